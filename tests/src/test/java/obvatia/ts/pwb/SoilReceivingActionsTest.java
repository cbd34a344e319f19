package obvatia.ts.pwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.testutil.Gui;
import obvatia.util.ABSResourceBundle;

import java.awt.Color;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The inscan's actions on the last item, in bulk batch 502 after Anna Smit's shirt: labels, flags, counters, instructions, images. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SoilReceivingActionsTest extends PWBTestBase {
	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");

	@BeforeClass
	public static void scanAnItem() {
		chooseBatch("SR502", "Bulk");
		scan("10000001");
	}

	private static String lastLabel() throws Exception {
		List<String> labels = printed("labels.txt");
		return labels.get(labels.size() - 1);
	}

	@Test
	public void a_reLabelPrintsTheLastItemsLabel() throws Exception {
		press("Re-label");
		assertTrue(lastLabel().endsWith(";LP101;10000001;101 Anna Smit;SHIRT M FOLD;"
				+ item(1).getClientDeliveryNote().getNoteNumber()));
	}

	@Test
	public void b_reLabelFailsWithoutALabelPrinter() throws Exception {
		LabelPrinter printer = PWBSettings.labelPrinter;
		PWBSettings.labelPrinter = null;
		try {
			assertTrue(answer("OK", () -> press("Re-label")).contains(res.getString("Failed_to_reprint")));
		} finally {
			PWBSettings.labelPrinter = printer;
		}
	}

	@Test
	public void c_newLabelAsksTheClientInBulkAndPrintsTheNewItemsLabel() throws Exception {
		Gui.chooseInNextDialog("Bert Jansen");
		whenShown(w -> w instanceof DialogAssignProduct, w -> {
			button(w, "Pullover").doClick();
			button(w, "OK").doClick();
		});
		press("New label");
		assertTrue(lastLabel().endsWith(";LP101;10000013;102 Bert Jansen;PULL M FOLD;"));
		assertEquals("10000013", item(13).getCode());
		assertEquals("Bert Jansen", item(13).getClient().getName());
	}

	@Test
	public void d_aFlagPutOnTheItemShowsOnItsNextScan() throws Exception {
		answer("<html><center>Repair the seam</center></html>", () -> press("Flag"));
		assertEquals("REPAIR", ((obvatia.bl.garment.Flag) item(1).getFlags().get(0)).getCode());
		scan("10000001");
		assertEquals("Repair the seam", Gui.find((Container) PWBSettings.messageFlagPane, JTextArea.class).getText());
	}

	@Test
	public void e_theCountersAreResetAndTheInstructionsShown() {
		press("Reset");
		assertEquals("0", inscan.txtDayTotal.getText());
		assertEquals("0", inscan.txtBatchTotal.getText());
		answer("OK", () -> scan("10000010"));
		assertEquals("1", inscan.txtDayTotal.getText());
		assertTrue(answer("OK", () -> press("Instructions")).contains("Care home Elm: wash the wool apart."));
	}

	@Test
	public void f_theItemsImagesShowWhereTheImageViewerIsLicensed() throws Exception {
		ScreenSoilReceivingInscan[] screen = new ScreenSoilReceivingInscan[1];
		Gui.onEdt(() -> {
			try {
				screen[0] = new ScreenSoilReceivingInscan(app);
				Field viewer = ScreenSoilReceivingInscan.class.getDeclaredField("hasImageViewer");
				viewer.setAccessible(true);
				viewer.setBoolean(screen[0], true);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			screen[0].getToolBar();
			screen[0].scanPerformed(new obvatia.scan.ScanEvent("10000001", true, null));
		});
		AbstractButton image = null;
		for (AbstractButton b : Gui.all(screen[0].getToolBar(), AbstractButton.class))
			if ("Image".equals(b.getText()))
				image = b;
		assertTrue(image.isEnabled());
		AbstractButton viewer = image;
		String shown = answer("OK", () -> Gui.onEdt(viewer::doClick));
		assertTrue(shown.contains("images/10000001-front.jpg\nimages/10000001-back.jpg"));
		assertEquals(Color.BLUE, image.getForeground());
	}
}
