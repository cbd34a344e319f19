package obvatia.ts.weighing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import obvatia.bl.delivery.WeighingTicket;
import obvatia.bl.delivery.WeighingTicketLine;
import obvatia.proxy.ProxyAppServer;
import obvatia.testutil.Gui;
import obvatia.ts.ButtonTS;
import obvatia.ts.LabelWarningTS;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Screen 2 of the soil weighing: the lines of a ticket of Hotel Central, weighed one by one. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Screen2Test extends WeighingTestBase {
	private static Screen2 screen;
	private static JTable table;
	private static long ticket;

	@BeforeClass
	public static void aTicketOnScreen2() throws Exception {
		start();
		// One ticket for customer 1002 with container type BAG is shared by every test, in name
		// order.
		ticket = Screen1Test.addTicket("1002", "11", "BAG").getID();
		screen = (Screen2) app.getScreen(2);
		table = Gui.find(screen, JTable.class);
	}

	/**
	 * Reloaded from the server on each call.
	 */
	private static ArrayList lines() throws Exception {
		return Screen1Test.stored(ticket).getWeighingTicketLines();
	}

	private static WeighingTicketLine lastLine() throws Exception {
		return (WeighingTicketLine) lines().get(lines().size() - 1);
	}

	/** Touches the cell and chooses the item in the find dialog that opens. */
	private static void choose(String item, int row, int col) {
		// Registered before the touch that opens the find dialog.
		AtomicReference<String> chosen = Gui.chooseInNextDialog(item);
		Gui.touchCell(table, row, col);
		Gui.await(chosen);
	}

	private static List<String> totals() {
		List<String> texts = new ArrayList<String>();
		for (JTextField f : Gui.all(screen, JTextField.class))
			texts.add(f.getText());
		return texts;
	}

	@Test
	public void a_aLineIsWeighedOnTheKeypadAndTheNextTakesItsValues() throws Exception {
		Gui.keypad(app.getKeypad(), "20");
		WeighingTicketLine wtl = lastLine();
		assertEquals(20, wtl.getGrossWeight(), 0.001);
		assertEquals(0.5, wtl.getTareWeight(), 0.001);
		assertEquals("BAG", wtl.getContainerType().getCode());
		assertEquals("Rooms", wtl.getDepartment().getDescription());
		assertEquals("FLAT", wtl.getWeighingCategory().getCode());
		// One line: gross 20.00, BAG tare 0.50, net 20 − 0.5 = 19.50.
		assertTrue(totals().containsAll(java.util.Arrays.asList("1", "20.00", "0.50", "19.50")));
		assertEquals(2, table.getRowCount());
		// The new row takes the values of the line before it, so it starts as BAG.
		assertEquals("BAG", String.valueOf(table.getValueAt(1, 1)).substring(0, 3));
	}

	@Test
	public void b_thePickersSetTheColumnsAndTheFirstCategoryTheBusinessUnits() throws Exception {
		choose("FLAT", 0, 3);
		// Choosing FLAT for the first line sets the internal processing business unit to BU2.
		assertEquals("BU2", Screen1Test.stored(ticket).getInternalProcessingBu().getCode());
		choose("D2", 1, 2);
		choose("WORK", 1, 3);
		Gui.keypad(app.getKeypad(), "30");
		assertEquals("Restaurant", lastLine().getDepartment().getDescription());
		assertEquals("WORK", lastLine().getWeighingCategory().getCode());
		// A WORK line makes the ticket a transfer and shows the warning label.
		assertTrue(Screen1Test.stored(ticket).isTransfer());
		assertTrue(Gui.find(app, LabelWarningTS.class).isVisible());
	}

	@Test
	public void c_aGrossBelowTheTareIsRefused() throws Exception {
		int before = lines().size();
		AtomicReference<String> error = Gui.answerNextDialog("OK");
		// 0.2 is below BAG's tare of 0.5.
		Gui.keypad(app.getKeypad(), "0.2");
		assertTrue(Gui.await(error).contains("The gross weight should not be lower than the tare weight."));
		assertEquals(before, lines().size());
	}

	@Test
	public void d_aZeroTareMovesOnToTheTareColumnWhichTakesADecimalComma() throws Exception {
		choose("BOX", table.getRowCount() - 1, 1);
		int before = lines().size();
		// With a zero tare, keying the gross moves to tare column 5 without storing a line. The
		// decimal comma in "1,5" is accepted with no dialog.
		Gui.keypad(app.getKeypad(), "12");
		assertEquals(5, table.getSelectedColumn());
		assertEquals(before, lines().size());
		assertEquals("", Gui.shownDialog(() -> Gui.keypad(app.getKeypad(), "1,5")));
		assertEquals(12, lastLine().getGrossWeight(), 0.001);
		assertEquals(1.5, lastLine().getTareWeight(), 0.001);
	}

	@Test
	public void e_aWeightOver9999IsRefused() throws Exception {
		int before = lines().size();
		Gui.keypad(app.getKeypad(), "10000");
		AtomicReference<String> error = Gui.answerNextDialog("OK");
		Gui.keypad(app.getKeypad(), "10");
		assertTrue(Gui.await(error).contains("The gross weight should not be over 9999.99."));
		assertEquals(before, lines().size());
	}

	@Test
	public void f_aLineIsDeleted() throws Exception {
		int before = lines().size();
		long first = ((WeighingTicketLine) lines().get(0)).getID();
		Gui.onEdt(() -> table.changeSelection(0, 0, false, false));
		Gui.answerNextDialog("Yes");
		Gui.click(app, "Delete");
		assertEquals(before - 1, lines().size());
		assertFalse(((WeighingTicketLine) lines().get(0)).getID() == first);
	}

	@Test
	public void g_inCreditModeTheWeightsCountNegative() throws Exception {
		// Kept so its background can be checked.
		ButtonTS credit = null;
		for (ButtonTS b : Gui.all(screen.getToolBar(), ButtonTS.class))
			if ("Credit".equals(b.getText()))
				credit = b;
		Gui.click(screen.getToolBar(), "Credit");
		assertEquals(Color.YELLOW, credit.getBackground());
		choose("BAG", table.getRowCount() - 1, 1);
		Gui.keypad(app.getKeypad(), "5");
		// In credit mode, a gross of 5 and BAG's tare of 0.5 are stored negative.
		assertEquals(-5, lastLine().getGrossWeight(), 0.001);
		assertEquals(-0.5, lastLine().getTareWeight(), 0.001);
		Gui.click(screen.getToolBar(), "Normal");
		assertFalse(Color.YELLOW.equals(credit.getBackground()));
	}

	@Test
	public void h_theScaleWeighsOnRequest() throws Exception {
		int before = lines().size();
		Gui.click(app, "Weigh");
		// Weigh sends "S\r\n" to the scale, which the test writes to scale.out.
		assertEquals("S\r\n", new String(Files.readAllBytes(new File(scale.getPath() + ".out").toPath())));
		Files.write(scale.toPath(), "15.5 kg\r\n".getBytes(), StandardOpenOption.APPEND);
		// Waits up to 100 × 50 ms = 5 s for the reading to become a line.
		for (int i = 0; i < 100 && lines().size() == before; i++)
			Gui.sleep(50);
		assertEquals(15.5, lastLine().getGrossWeight(), 0.001);
		assertNotNull(lastLine().getWeighingSequenceNr());
	}

	/** Starts past the licence check: the lines as they are with the container module (KNT) and its settings. */
	@Test
	public void i_aContainerKeyedOnALineIsItsContainerBehindTheLicence() throws Exception {
		containerRecording(true);
		try {
			int before = lines().size();
			Gui.touchCell(table, table.getRowCount() - 1, 1);
			AtomicReference<String> error = Gui.answerNextDialog("OK");
			Gui.keypad(app.getKeypad(), "5009");
			assertTrue(Gui.await(error).contains("Container 5009: not found."));
			Gui.keypad(app.getKeypad(), "5001");
			assertEquals(4, table.getSelectedColumn());
			Gui.keypad(app.getKeypad(), "40");
			assertEquals(before + 1, lines().size());
			assertEquals("5001", lastLine().getContainer().getCode());
		} finally {
			containerRecording(false);
		}
	}

	private static void containerRecording(boolean on) throws Exception {
		// The flag is set by reflection on both the screen and the table model, and the scale is
		// then marked attached on the EDT.
		for (Object o : new Object[] { screen, table.getModel() }) {
			Field f = o.getClass().getDeclaredField("containerRecording");
			f.setAccessible(true);
			f.setBoolean(o, on);
		}
		Gui.onEdt(() -> screen.setWeighingScaleAttached(true));
	}

	@Test
	public void j_theTicketIsProcessedAndPrintedThenReopensForReprintOnly() throws Exception {
		File reports = new File(ProxyAppServer.getInstance().getStringSettingValue("PRINTFOLDER"), "reports.txt");
		// Lines printed before, so the new job is the line at this index.
		int printed = reports.exists() ? Files.readAllLines(reports.toPath()).size() : 0;
		Gui.click(app, "Process");
		// Processing sets status 30 and returns to Screen 1.
		assertEquals("30", Screen1Test.stored(ticket).getStatus().getCode());
		assertTrue(app.getCurrentScreen() instanceof Screen1);
		for (int i = 0; i < 100 && (!reports.exists() || Files.readAllLines(reports.toPath()).size() == printed); i++)
			Gui.sleep(50);
		assertTrue(Files.readAllLines(reports.toPath()).get(printed).contains("REPRINT=false, WEIGHINGTICKET_ID=" + ticket));
		Gui.keypad(app.getKeypad(), String.valueOf(ticket));
		assertEquals(ticket, ((WeighingTicket) app.getDataObject()).getID());
		// Modify may exist, but never enabled and showing at once.
		assertFalse(Gui.all(app, ButtonTS.class).stream().anyMatch(b -> "Modify".equals(b.getText()) && b.isEnabled()
				&& b.isShowing()));
		Gui.click(app, "Reprint");
		List<String> jobs = Files.readAllLines(reports.toPath());
		assertTrue(jobs.get(jobs.size() - 1).matches(".*;localhost:9000;SoilWeighingTicket;PRN-WEIGH-1;.*REPRINT=true.*WEIGHINGTICKET_ID="
				+ ticket + ",.*"));
	}
}
