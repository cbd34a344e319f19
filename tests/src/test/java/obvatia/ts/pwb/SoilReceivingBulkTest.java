/*
 * Receives bulk batch SR502 on the one program that PWBTestBase starts, with tests in name order
 * each continuing from the state the last left. Test a chooses the batch, and d leaves item
 * 10000009 as the last scan, which e to g act on. Test j counts and completes the batch. The tests
 * scan codes, answer dialogs through background watcher threads, and check the result in three
 * places: items loaded through the server proxy, lines printed under the print folder, and the
 * inscan's text fields. Where a test changes server data, a private field or a static setting, it
 * restores it in a finally block so later tests see the original.
 */
package obvatia.ts.pwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.Flag;
import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.bl.pwb.CustomerResidentialSettings;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ScanEvent;
import obvatia.testutil.Gui;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Bulk batch 502 received: items, refusals, products, the full batch; the actions on the last item; counts. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SoilReceivingBulkTest extends PWBTestBase {

	/**
	 * This is the text of the text area in the message flag pane, which shows the last scanned
	 * item's flags.
	 */
	private static String flagPane() {
		return Gui.find(PWBSettings.messageFlagPane, JTextArea.class).getText();
	}

	/**
	 * If nothing has been printed yet, get(-1) throws.
	 */
	private static String lastLabel() throws Exception {
		List<String> labels = printed("labels.txt");
		return labels.get(labels.size() - 1);
	}

	@Test
	public void a_itemsOfTwoClientsGoOnTheirNotesAnUnknownIDIsRefused() throws Exception {
		// The batch is picked by the prefix of its list entry. In bulk mode, items of different
		// clients are taken into the same batch.
		chooseBatch("SR502", "Bulk");
		scan("10000001");
		assertTrue(answer("OK", () -> scan("10000010")).contains("Care home Elm: wash the wool apart."));
		// Item ids here are the code less 10000000, so item(10) is code 10000010.
		ClientDeliveryNote hilde = item(10).getClientDeliveryNote();
		assertEquals("Anna Smit", item(1).getClientDeliveryNote().getClient().getName());
		assertEquals("Hilde Aerts", hilde.getClient().getName());
		assertEquals(2, hilde.getBatch().getID());
		// The note number field follows the note of the last scanned item, here Hilde's.
		assertEquals(String.valueOf(hilde.getNoteNumber()), inscan.txtNoteNumber.getText());
		assertTrue(answer("OK", () -> scan("19999999")).contains("The ID code 19999999 is unknown."));
	}

	@Test
	public void b_anItemIsTakenWithoutItsCustomersResidentialSettingsAndWithPickUpDaysInABatchWithoutCustomer()
			throws Exception {
		// Residential settings 1 are moved to customer 102 for this test only, so the item's
		// customer has none. The finally block moves them back.
		CustomerResidentialSettings oak = (CustomerResidentialSettings) server().genericLoad(1,
				CustomerResidentialSettings.class);
		Customer owner = oak.getCustomer();
		oak.setCustomer((Customer) server().genericLoad(102, Customer.class));
		ProxyAppServer.getInstance().getDeliveryMgr().genericUpdate(oak);
		// The private settingBatchPickUp of the shared inscan is set through reflection and reset
		// to 0 in finally.
		Field pickUp = ScreenSoilReceivingInscan.class.getDeclaredField("settingBatchPickUp");
		pickUp.setAccessible(true);
		pickUp.setInt(inscan, 1);
		try {
			// shownDialog returns "" when no dialog shows within 200 ms, so the item must be taken
			// silently.
			assertEquals("", Gui.shownDialog(() -> scan("10000002")));
			assertEquals("Anna Smit", item(2).getClientDeliveryNote().getClient().getName());
			assertEquals("not specified", inscan.txtPickUpDate.getText());
		} finally {
			pickUp.setInt(inscan, 0);
			oak.setCustomer(owner);
			ProxyAppServer.getInstance().getDeliveryMgr().genericUpdate(oak);
		}
	}

	@Test
	public void c_anUnassignedItemGetsTheProductChosenAndModifyChangesIt() throws Exception {
		// The watcher is started before the scan. For each part, in order, it presses the first
		// enabled button whose text contains it, so M FOLD is chosen and then OK.
		pressInNext(DialogAssignProduct.class, "M FOLD", "OK");
		scan("10000004");
		assertEquals("SHIRT", item(4).getProduct().getCode());
		assertEquals(item(1).getClientDeliveryNote(), item(4).getClientDeliveryNote());
		// Modify opens the same dialog again, and L HANG changes the item's size and finishing
		// method.
		pressInNext(DialogAssignProduct.class, "L HANG", "OK");
		press("Modify");
		assertEquals("L", item(4).getSizeDefinition().getCode());
		assertEquals("HANG On hanger", inscan.txtFinishingMethod.getText());
	}

	@Test
	public void d_aFullBatchGetsABatchAddedAndTheItemIsScannedIntoItWithItsFlag() throws Exception {
		// After scanning items 3 and 11, scanning item 9 is refused with the maximum-washes
		// message, and the program switches to ScreenAddBatch.
		scan("10000003");
		answer("OK", () -> scan("10000011"));
		assertTrue(answer("OK", () -> scan("10000009")).contains("The maximum number of 4 washes"));
		assertTrue(app.getCurrentScreen() instanceof ScreenAddBatch);
		press("Add batch");
		// The added batch has batch 2 as its bulk master, and item 9 is put on a note in it.
		assertEquals(2, item(9).getClientDeliveryNote().getBatch().getBulkMasterBatch().getID());
		// The pane shows the flag text even though the item holds no flags.
		assertEquals("Sew a name label in", flagPane());
		assertTrue(item(9).getFlags().isEmpty());
	}

	@Test
	public void e_reLabelPrintsTheLastItemsLabelAndFailsWithoutALabelPrinter() throws Exception {
		press("Re-label");
		// Only the end of the label line is compared: printer, code, client, product with size and
		// finishing, and note number.
		assertTrue(lastLabel().endsWith(";LP101;10000009;107 Gerd Vos;TROUS L FOLD;"
				+ item(9).getClientDeliveryNote().getNoteNumber()));
		// The static printer is removed so that printing fails, and restored in finally so later
		// tests can print.
		LabelPrinter printer = PWBSettings.labelPrinter;
		PWBSettings.labelPrinter = null;
		try {
			assertTrue(answer("OK", () -> press("Re-label")).contains("The label could not be printed."));
		} finally {
			PWBSettings.labelPrinter = printer;
		}
	}

	@Test
	public void f_newLabelAsksTheClientInBulkAndPrintsTheNewItemsLabel() throws Exception {
		// Two watchers run before New label: the first selects Hilde Aerts in the client table
		// dialog and presses OK, the second picks the product.
		Gui.chooseInNextDialog("Hilde Aerts");
		pressInNext(DialogAssignProduct.class, "Pullover", "OK");
		press("New label");
		assertTrue(lastLabel().endsWith(";LP101;10000012;201 Hilde Aerts;PULL L FOLD;"));
		assertEquals("10000012", item(12).getCode());
	}

	@Test
	public void g_aFlagPutOnTheItemShowsOnItsNextScan() throws Exception {
		// The button text is HTML, and the watcher compares whole texts, so the full string is
		// given.
		answer("<html><center>Repair the seam</center></html>", () -> press("Flag"));
		assertEquals("SEAM", ((Flag) item(9).getFlags().get(0)).getCode());
		scan("10000009");
		assertEquals("Repair the seam", flagPane());
	}

	@Test
	public void h_theCountersAreResetAndTheInstructionsShown() {
		// Reset sets the batch total to 0 and the day total to 0 or below. After one scan the day
		// total reads 1.
		Gui.click(app, "Reset");
		assertEquals("0", inscan.txtBatchTotal.getText());
		assertTrue(answer("OK", () -> scan("10000012")).contains("Care home Elm"));
		assertEquals("1", inscan.txtDayTotal.getText());
		assertTrue(answer("OK", () -> Gui.click(app, "Instructions")).contains("Care home Elm: wash the wool apart."));
	}

	@Test
	public void i_theItemsImagesShowWhereTheImageViewerIsLicensed() throws Exception {
		// licensedInscan builds a separate screen with the private hasImageViewer set. The scan is
		// sent to it directly on the EDT, leaving the shared inscan untouched.
		ScreenSoilReceivingInscan screen = licensedInscan("hasImageViewer");
		Gui.onEdt(() -> screen.scanPerformed(new ScanEvent("10000001", true, null)));
		AbstractButton image = toolButton(screen, "Image");
		// The dialog lists the item's image paths, one per line.
		assertTrue(answer("OK", () -> Gui.onEdt(image::doClick)).contains(
				"images/10000001-front.jpg\nimages/10000001-back.jpg"));
		assertEquals(Color.BLUE, image.getForeground());
	}

	@Test
	public void j_countChoosesTheClientRefusesWhatItCantHoldAndReachesTheServerWithItsNotesBatchAtCompletion() throws Exception {
		// Count takes the client 101 on the keypad, OK, then the quantity 3. The 11-digit value is
		// refused, and 3 stays, as the checks at the end of this test show.
		press("Count");
		keypad("101");
		press("OK");
		keypad("3");
		assertTrue(answer("OK", () -> keypad("99999999999")).contains("Not a count the field can hold: 99999999999"));
		press("OK");
		assertSame(inscan, app.getCurrentScreen());
		// The number of report lines before completion is the index where the new line must
		// appear.
		int reports = printed("reports.txt").size();
		press("Batch complete");
		assertTrue(app.getCurrentScreen() instanceof ScreenSelectBatch);
		assertTrue(printed("reports.txt").get(reports).contains(";BatchCards;"));
		assertTrue(PWBSettings.isBatchClosed(2));
		// soilCount asserts there is exactly one count on the server before returning it.
		assertEquals(3, soilCount().getQuantity());
		assertEquals(item(1).getClientDeliveryNote(), soilCount().getClientDeliveryNote());
		assertEquals(2, soilCount().getBatch().getID());
	}
}
