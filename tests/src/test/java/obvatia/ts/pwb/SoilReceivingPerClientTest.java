/*
 * Receives batch SR501 of Care home Oak per client on the shared program, with tests in name order
 * each continuing from the screen the last one left. The tests cover choosing a client and its
 * note, taking an item of another client onto that client's note, refusals, special scans, pick-up
 * days, and a batch closed from another station. Refusal and prompt texts are looked up in the
 * TSPWB_Res bundle by key, so the checks follow that bundle's wording. Server settings are changed
 * in the store's private map and reset in finally blocks.
 */
package obvatia.ts.pwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import obvatia.testutil.Gui;
import obvatia.ts.fields.PickUpDayTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;

import java.awt.Container;
import java.awt.Window;
import java.sql.Date;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Batch 501 of Care home Oak received per client: notes, other clients, refusals, counts, special scans, pick-up days. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SoilReceivingPerClientTest extends PWBTestBase {
	/**
	 * Messages are compared through their bundle keys rather than as fixed text.
	 */
	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");

	@Test
	public void a_theClientChosenIsReceivedOnItsNote() throws Exception {
		chooseBatch("SR501", "Per client");
		keypad("101");
		press("OK");
		assertSame(inscan, app.getCurrentScreen());
		// No client note dialog may remain displayable after client 101 is chosen.
		for (Window w : Window.getWindows())
			assertFalse(w instanceof DialogSelectClientDeliveryNote && w.isDisplayable());
		scan("10000001");
		assertEquals(7001, item(1).getClientDeliveryNote().getNoteNumber());
	}

	@Test
	public void b_anItemOfAnotherClientGoesOnThatClientsNoteOnYes() throws Exception {
		int reports = printed("reports.txt").size();
		// Answering Yes puts item 3 on note 7003 of client 102 and prints a report line naming
		// delivery note id 1.
		assertTrue(answer("Yes", () -> scan("10000003")).contains(
				"The item belongs to client 102 Bert Jansen. Add it to delivery note 7003"));
		assertEquals(7003, item(3).getClientDeliveryNote().getNoteNumber());
		assertTrue(printed("reports.txt").get(reports).contains("CLIENTDELIVERYNOTE_ID=1,"));
	}

	@Test
	public void c_itemsOfAnotherCustomerInactiveOrDeceasedClientsWrongFinishingOrNoPresortAreRefused()
			throws Exception {
		// Each pair is a code and the bundle key of the refusal it must show.
		String[][] refusals = { { "10000010", "Item_belongs_to_a" }, { "10000006", "msgClientNotActive" },
				{ "10000005", "msgServicesStopped" }, { "10000008", "msgNotCorrectFinishingMethod" },
				{ "10000007", "msgClientPresortZero" } };
		for (String[] r : refusals) {
			assertTrue(r[0], answer("OK", () -> scan(r[0])).contains(res.getString(r[1])));
			// The item id is the code less 10000000. A refused item stays without a note.
			assertNull(item(Long.parseLong(r[0]) - 10000000L).getClientDeliveryNote());
		}
	}

	@Test
	public void d_aClientWithTwoNotesInTheBatchChoosesOne() throws Exception {
		// Client 102 has two notes in this batch, so a choice dialog appears, answered with its
		// 7002 button.
		press("Client complete");
		answer("7002", () -> {
			keypad("102");
			press("OK");
		});
		assertSame(inscan, app.getCurrentScreen());
		assertEquals(7002, PWBSettings.clientDeliveryNote.getNoteNumber());
	}

	@Test
	public void e_specialScansWhereLicensedListTheBatchesOnScreen18AndBackReturnsToTheInscan() throws Exception {
		// The setting is Y only while the screen is built, so the shared inscan and later tests
		// see N.
		setting("RESERVEBOXFORSPECIALSCAN", "Y");
		ScreenSoilReceivingInscan screen = licensedInscan("hasSpecialResidentialScans");
		setting("RESERVEBOXFORSPECIALSCAN", "N");
		Gui.onEdt(() -> {
			screen.setMode(ScreenSoilReceivingInscan.MODE_PER_CLIENT);
			screen.setInitialMode();
		});
		// Special scans replaces the current screen with a list of two batches. Cancel returns to
		// the shared inscan, not to this new screen, still in per-client mode.
		Gui.onEdt(toolButton(screen, "Special scans")::doClick);
		ListModel scans = Gui.find((Container) app.getCurrentScreen(), JList.class).getModel();
		assertEquals(2, scans.getSize());
		assertEquals("10000005, 103 Carl Peeters", scans.getElementAt(1));
		press("Cancel");
		assertSame(inscan, app.getCurrentScreen());
		assertEquals(ScreenSoilReceivingInscan.MODE_PER_CLIENT, inscan.getMode());
	}

	@Test
	public void f_withBatchPickUpTheNewNoteGetsThePickUpDayChosen() throws Exception {
		// BATCHPICKUP is reset to 0 in finally, even when an assertion fails.
		setting("BATCHPICKUP", "1");
		try {
			// Client complete and Cancel lead back to the batch list, so the batch is chosen again
			// with pick-up on.
			press("Client complete");
			press("Cancel");
			chooseBatch("SR501", "Per client");
			keypad("107");
			assertTrue(answer("OK", () -> press("OK")).contains(res.getString("msgSelectPickUpDay")));
			// The watcher presses the first enabled button containing " 20", a date, then Cancel.
			// The "..." button pressed below is the last one in component order.
			AtomicReference<String> day = pressInNext(DialogSelectPickUpDay.class, " 20", "Cancel");
			Gui.onEdt(Gui.all(app, AbstractButton.class).stream().filter(b -> "...".equals(b.getText()))
					.reduce((first, second) -> second).get()::doClick);
			assertTrue(day.get(), day.get().contains(" 20"));
			// A new dialog is built just to check that every button is enabled or has its
			// background set; it is then disposed.
			Gui.onEdt(() -> {
				DialogSelectPickUpDay days = new DialogSelectPickUpDay(app, new PickUpDayTS());
				for (AbstractButton b : Gui.all(days, AbstractButton.class))
					assertTrue(b.isEnabled() || b.isBackgroundSet());
				days.dispose();
			});
			press("OK");
			assertEquals("Gerd Vos", PWBSettings.clientDeliveryNote.getClient().getName());
			// The day the server derives for batch 1 and client 101 must be in the chosen button's
			// text and must be ABS day 7.
			Date sunday = new Date(server().determinePickUpDateForBPU(1, 101));
			assertTrue(day.get().contains(sunday.toString()));
			assertEquals(7, ABSUtil.getABSDayOfWeek(sunday));
			assertTrue(answer("OK", () -> press("Client complete")).contains(res.getString("Batch_is_full_It_is1")));
			assertTrue(app.getCurrentScreen() instanceof ScreenSelectBatch);
		} finally {
			setting("BATCHPICKUP", "0");
		}
	}

	@Test
	public void g_aBatchCompletedOnAnotherStationSendsBackToScreen1() throws Exception {
		chooseBatch("SR501", "Per client");
		keypad("101");
		press("OK");
		// Completing batch 1 on the server, as another station would, makes the next scan be
		// refused. The program returns to batch selection, and item 2 stays without a note.
		server().setBatchComplete(1, true);
		assertTrue(answer("OK", () -> scan("10000002")).contains(res.getString("msgBatchClosedByOtherUser")));
		assertTrue(app.getCurrentScreen() instanceof ScreenSelectBatch);
		assertNull(item(2).getClientDeliveryNote());
	}
}
