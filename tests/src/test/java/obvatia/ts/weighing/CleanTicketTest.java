/*
 * Starts the weighing program with -CLEAN and, in one test, adds a ticket for customer 1002 and
 * then refuses a line that has no container type. The program is started once for the class by
 * startClean. The test drives it through clicks, keypad entries and dialog answers, and each
 * answer is set up before the entry that brings up its dialog.
 */
package obvatia.ts.weighing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import obvatia.bl.delivery.WeighingTicket;
import obvatia.testutil.Gui;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/** The clean weighing: a ticket of Hotel Central, whose first line has no container type yet. */
public class CleanTicketTest extends WeighingTestBase {

	@BeforeClass
	public static void startClean() throws Exception {
		start("-CLEAN");
	}

	@Test
	public void aCleanTicketIsAddedAndALineWithoutContainerTypeRefused() throws Exception {
		assertEquals("Clean weighing - Obvatia TS " + System.getProperty("abs.version"), app.getTitle());
		Gui.click(app, "Add");
		AtomicReference<String> instructions = Gui.answerNextDialog("OK");
		Gui.keypad(app.getKeypad(), "1002");
		assertTrue(Gui.await(instructions).contains("Hotel linen: check the folding."));
		AtomicReference<String> cancelled = Screen1Test.chooseContainerType(null);
		Gui.keypad(app.getKeypad(), "12");
		Gui.await(cancelled);
		// The ticket is reloaded by its ID so the checks see what was saved, not the object on
		// screen. Here it must not be a soil ticket.
		WeighingTicket wt = Screen1Test.stored(((WeighingTicket) app.getDataObject()).getID());
		assertFalse(wt.isSoilTicket());
		assertEquals("1002", wt.getCustomer().getCode());

		// Touches column 4 of row 0 in screen 2's table, then types 25 and 1. The error answer is
		// set up between the two entries, so the entry of 1 is the one expected to bring up the
		// refusal, and after it the stored ticket must still have no lines.
		Gui.touchCell(Gui.find((Screen2) app.getScreen(2), JTable.class), 0, 4);
		Gui.keypad(app.getKeypad(), "25");
		AtomicReference<String> error = Gui.answerNextDialog("OK");
		Gui.keypad(app.getKeypad(), "1");
		assertTrue(Gui.await(error).contains("The container type should be filled in."));
		assertTrue(Screen1Test.stored(wt.getID()).getWeighingTicketLines().isEmpty());
	}
}
