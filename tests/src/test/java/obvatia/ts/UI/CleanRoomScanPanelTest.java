/*
 * Starts the clean-room scan example the way its users start it, logged in as ADMIN, and checks
 * what the scan panel shows after codes are keyed on its keypad or typed into its ID field. Login
 * runs on a background thread started before main, because start-up waits for the modal login
 * dialog. Checks cover the label texts, the panel's dialogType and the field's background colour.
 * The 30 s timeout rule makes a dialog that nobody answers fail the test instead of hanging.
 * Before each code, the helpers wait for the field to clear, so a new code is not appended to the
 * previous one.
 */
package obvatia.ts.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import obvatia.testutil.Gui;
import obvatia.ts.newts.TSSettingsNewTS;

import java.awt.Frame;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The clean-room scan panel of the new-TS example, started as its users start it, logged in as ADMIN. */
public class CleanRoomScanPanelTest {
	private static CleanRoomScanPanelExample panel;
	/** a dialog nobody answers fails the test */
	@Rule
	public Timeout timeout = Timeout.seconds(30);

	@BeforeClass
	public static void start() throws Exception {
		// This must come before main: the thread waits for the login dialog that start-up shows
		// and blocks on.
		Gui.login("ADMIN", "4711");
		CleanRoomScanExample.main(new String[] { "-I", Gui.copySampleUserFolder().getPath() });
		// This assumes the screen current right after start-up is the scan panel.
		panel = (CleanRoomScanPanelExample) Gui.find(Frame.getFrames(), CleanRoomScanExample.class).getCurrentScreen();
	}

	@Test
	public void theKeypadKeysTheCodeAndItsOkScansIt() {
		key("C", "0", "0", "0", "2", "OK");
		assertTrue(Gui.labelTexts(panel).contains("C0002 Trolley 2"));
		// "<-" deletes the last character, so C0009 becomes C0001 before OK scans it.
		key("C", "0", "0", "0", "9", "<-", "1", "OK");
		assertEquals(45, panel.dialogType);
		assertTrue(Gui.labelTexts(panel).contains("C0001 Trolley 1"));
		assertEquals(TSSettingsNewTS.COLOR_LIGHT_GREEN, panel.IDCodeField.getBackground());
	}

	@Test
	public void theConfigurationTheCodeMatchesDecidesTheDialogType() {
		// Each code matches a different configuration, so each scan sets its own dialogType and
		// shows its own label.
		scan("OR000001");
		assertEquals(27, panel.dialogType);
		assertTrue(Gui.labelTexts(panel).contains("OR000001 OR pack hip surgery"));
		scan("PN00002");
		assertEquals(47, panel.dialogType);
		assertTrue(Gui.labelTexts(panel).contains("PN00002 Packing note Hotel Central"));
		scan("1000000002");
		assertEquals(46, panel.dialogType);
		assertTrue(Gui.labelTexts(panel).contains("1000000002 Scrub top L"));
	}

	@Test
	public void anItemShowsItsFlagsOfTheHighestPriorityAndThoseShownAlways() {
		// Only flags of the highest priority and those shown always appear. The assertions below
		// check that "To count" and "Logo faded" are left out.
		String shown = scanAnsweringDialog("1000000001");
		for (String text : new String[] { "To repair", "Stained", "Name tag missing",
				"Hospital North: fold the gowns per size." })
			assertTrue(shown.contains(text));
		assertFalse(shown.contains("To count"));
		assertFalse(shown.contains("Logo faded"));
		assertTrue(Gui.labelTexts(panel).contains("1000000001 Surgeon gown M"));
	}

	@Test
	public void unknownCodesAndRefusedScansShowTheirErrors() {
		assertTrue(scanAnsweringDialog("1000000099").contains("The ID code does not exist."));
		assertEquals(TSSettingsNewTS.COLOR_LIGHT_RED, panel.IDCodeField.getBackground());
		assertTrue(scanAnsweringDialog("XYZ").contains("Unknown ID code: XYZ"));
		// The first scan of PN00001 is accepted with no dialog; scanning it again is refused as
		// already processed.
		scan("PN00001");
		assertTrue(scanAnsweringDialog("PN00001").contains("Packing note PN00001 was processed here already."));
		assertEquals(TSSettingsNewTS.COLOR_LIGHT_RED, panel.IDCodeField.getBackground());
	}

	/** Presses the keys of the keypad once the last code is cleared from the field. */
	private static void key(String... keys) {
		waitTillCleared();
		for (String key : keys)
			Gui.click(panel, key);
	}

	/** Scans the code once the last one is cleared from the field. */
	private static void scan(String code) {
		waitTillCleared();
		Gui.scan(panel.IDCodeField, code);
	}

	private static void waitTillCleared() {
		// This waits at most 100 × 50 ms, about 5 s. If the field never clears, it returns without
		// failing and the next input goes into the uncleared field.
		for (int i = 0; i < 100 && panel.IDCodeField.getText().length() > 0; i++)
			Gui.sleep(50);
	}

	/** @return the texts of the dialog the scan shows, closed with its OK */
	private static String scanAnsweringDialog(String code) {
		// The watcher starts before the scan so it is already looking when the dialog appears.
		// await gives up after about 10 s with "nothing came".
		AtomicReference<String> texts = Gui.answerNextDialog("OK");
		scan(code);
		return Gui.await(texts);
	}
}
