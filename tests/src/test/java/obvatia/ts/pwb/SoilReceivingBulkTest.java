package obvatia.ts.pwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import obvatia.bl.pwb.Batch;
import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.bl.pwb.SoilCount;
import obvatia.proxy.ProxyAppServer;
import obvatia.testutil.Gui;

import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The bulk batch 502 received: two customers' items, refusals, products assigned, the full batch, counts, completion. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SoilReceivingBulkTest extends PWBTestBase {

	@Test
	public void a_itemsOfTwoClientsGoOnTheirNotesInTheBatch() throws Exception {
		chooseBatch("SR502", "Bulk");
		scan("10000001");
		assertTrue(answer("OK", () -> scan("10000010")).contains("Care home Elm: wash the wool apart."));
		ClientDeliveryNote anna = item(1).getClientDeliveryNote();
		ClientDeliveryNote hilde = item(10).getClientDeliveryNote();
		assertEquals(2, anna.getBatch().getID());
		assertEquals("Anna Smit", anna.getClient().getName());
		assertEquals(2, hilde.getBatch().getID());
		assertEquals("Hilde Aerts", hilde.getClient().getName());
		assertEquals(String.valueOf(hilde.getNoteNumber()), inscan.txtNoteNumber.getText());
		assertEquals("2", inscan.txtBatchTotal.getText());
	}

	@Test
	public void b_anUnknownIDIsRefused() {
		assertTrue(answer("OK", () -> scan("19999999")).contains("The ID code 19999999 is unknown."));
	}

	@Test
	public void c_anUnassignedItemGetsTheProductChosenAndModifyChangesIt() throws Exception {
		whenShown(w -> w instanceof DialogAssignProduct, w -> {
			button(w, "M FOLD").doClick();
			button(w, "OK").doClick();
		});
		scan("10000004");
		assertEquals("SHIRT", item(4).getProduct().getCode());
		assertEquals(item(1).getClientDeliveryNote(), item(4).getClientDeliveryNote());
		whenShown(w -> w instanceof DialogAssignProduct, w -> {
			button(w, "L HANG").doClick();
			button(w, "OK").doClick();
		});
		press("Modify");
		assertEquals("L", item(4).getSizeDefinition().getCode());
		assertEquals("HANG On hanger", inscan.txtFinishingMethod.getText());
	}

	@Test
	public void d_aFullBatchGetsABatchAddedAndTheItemIsScannedIntoIt() throws Exception {
		scan("10000003");
		answer("OK", () -> scan("10000011"));
		assertTrue(answer("OK", () -> scan("10000009")).contains("The maximum number of 4 washes of the batch is reached."));
		assertTrue(app.getCurrentScreen() instanceof ScreenAddBatch);
		press("Add batch");
		assertSame(inscan, app.getCurrentScreen());
		Batch added = item(9).getClientDeliveryNote().getBatch();
		assertEquals(2, added.getBulkMasterBatch().getID());
		assertEquals("Sew a name label in", Gui.find((Container) PWBSettings.messageFlagPane, JTextArea.class).getText());
		assertTrue(item(9).getFlags().isEmpty());
	}

	@Test
	public void e_countChoosesTheClientAndTheCountsReachTheServerWhenTheBatchIsComplete() throws Exception {
		press("Count");
		keypad("101");
		press("OK");
		JTable table = Gui.find((Container) app.getCurrentScreen(), JTable.class);
		Gui.onEdt(() -> table.setRowSelectionInterval(0, 0));
		keypad("3");
		press("OK");
		assertSame(inscan, app.getCurrentScreen());
		int reports = printed("reports.txt").size();
		press("Batch complete");
		assertTrue(app.getCurrentScreen() instanceof ScreenSelectBatch);
		assertTrue(printed("reports.txt").get(reports).contains(";BatchCards;"));
		assertTrue(PWBSettings.isBatchClosed(2));
		ArrayList counts = ProxyAppServer.getInstance().getPWBMgr().genericGetAll(null, SoilCount.class);
		SoilCount count = (SoilCount) counts.get(0);
		assertEquals(1, counts.size());
		assertEquals("SHIRT", count.getProduct().getCode());
		assertEquals(3, count.getQuantity());
		assertEquals(item(1).getClientDeliveryNote(), count.getClientDeliveryNote());
	}
}
