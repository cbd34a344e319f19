/*
 * Runs the offline outscan the way its users start it, once for the whole class, on a temporary
 * copy of the sample user folder. Port COM1 is pointed at a plain file in that folder, so
 * appending a line to the file stands in for the scanner. The tests share the frame and the scan
 * file and run in name order. The quit test comes last because answering Yes ends the program.
 * Each scan test counts the stored lines before and after, so it does not depend on what earlier
 * tests stored.
 */
package obvatia.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import obvatia.bl.applicationaccess.ComportConfiguration;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.scan.JIDCodeField;
import obvatia.swing.ABSSettings;
import obvatia.testutil.Gui;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The offline outscan, started as its users start it, with the sample user folder; quit comes last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OffLineOutscanTest {
	/**
	 * Holds the scan file and the com1 file, so every test reads and writes the same copy.
	 */
	private static File userDir;
	private static File com1;
	private static MainFrameOffLine frame;
	private static JIDCodeField idCodeField;

	@BeforeClass
	public static void start() throws Exception {
		userDir = Gui.copySampleUserFolder();
		com1 = new File(userDir, "com1");
		// This must be set before the program starts. Test d appends to this file and expects the
		// line to come back as a scan.
		System.setProperty("javax.comm.COM1", com1.getPath());
		// The program does not return its frame, so the frame and its ID field are looked up among
		// all open frames afterwards.
		MainFrameOffLine.mainFunction(new String[] { "-I", userDir.getPath() });
		frame = Gui.find(Frame.getFrames(), MainFrameOffLine.class);
		idCodeField = Gui.find(frame, JIDCodeField.class);
	}

	@Test
	public void a_startReadsThePropertiesIntoTheWorkstation() {
		assertTrue(frame.isShowing());
		assertEquals("101", MainFrameOffLine.stationNumber);
		assertEquals(1500, MainFrameOffLine.scanMsgTime);
		Workstation ws = ABSSettings.getWorkstationSettings();
		assertEquals("101", ws.getCode());
		ComportConfiguration cc = (ComportConfiguration) ws.getComportConfigurations().get(0);
		assertEquals(1, cc.getComport());
		assertEquals("SCANNER", cc.getSerialDevice().getDevicetype());
		assertEquals(9600, cc.getSerialDevice().getBaudrate());
		assertEquals(13, cc.getSerialDevice().getEndchar1());
		assertEquals(10, cc.getSerialDevice().getEndchar2());
		// Once the main frame is showing, the start screen must be hidden.
		assertFalse(Gui.find(Frame.getFrames(), obvatia.util.StartScreen.class).isShowing());
	}

	@Test
	public void b_aCodeOfAConfiguredLengthIsStored() throws Exception {
		int before = scans().size();
		Gui.scan(idCodeField, "123456789");
		List<String> scans = scans();
		assertEquals(before + 1, scans.size());
		// A stored line is station, then a yyyy-MM-dd HH:mm:ss time, then the code, separated by
		// semicolons.
		assertTrue(scans.get(before).matches("101;\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d;123456789"));
		// The label shows the total number of lines in the file, not the number scanned in this
		// run.
		assertTrue(Gui.labelTexts(frame).contains("Scans stored: " + scans.size()));
	}

	@Test
	public void c_aCodeOfAnotherLengthOrNoneIsRefused() throws Exception {
		int before = scans().size();
		// A 5-character code is refused, and the message gives the code and its length in
		// brackets. Neither this code nor the empty one adds a line.
		Gui.scan(idCodeField, "12345");
		assertTrue(Gui.labelTexts(frame).contains("Wrong length, refused: 12345 (5)"));
		Gui.scan(idCodeField, "");
		assertTrue(Gui.labelTexts(frame).contains("No ID code"));
		assertEquals(before, scans().size());
	}

	@Test
	public void d_aLineFromTheScannerPortIsTakenLikeATypedCode() throws Exception {
		int before = scans().size();
		// Appending keeps the file's earlier content. The scan arrives asynchronously, so the loop
		// polls up to 100 × 50 ms, about 5 s, and stops as soon as the file grows. If it never
		// grows, get(before) throws and the test fails.
		Files.write(com1.toPath(), "ABCDEFGHIJKL\r\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
		for (int i = 0; i < 100 && scans().size() == before; i++)
			Thread.sleep(50);
		assertTrue(scans().get(before).endsWith(";ABCDEFGHIJKL"));
	}

	@Test
	public void e_quitAsksFirst() throws Exception {
		// The watcher thread must be running before the closing event is sent, because onEdt waits
		// for that event's handling, which includes the dialog.
		Gui.answerNextDialog("No");
		Gui.onEdt(() -> frame.processWindowEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertTrue(frame.isShowing());
		// exitStatusOf turns the exit into an exception and records its status, so the test JVM
		// keeps running. Status 0 is expected.
		assertEquals(0, Gui.exitStatusOf(() -> {
			Gui.answerNextDialog("Yes");
			Gui.onEdt(() -> frame.processWindowEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		}));
	}

	/**
	 * Before the first scan the file may not exist yet; an empty list then counts as 0.
	 */
	private static List<String> scans() throws Exception {
		File f = new File(userDir, OffLineScanForm.SCAN_FILE_NAME);
		return f.exists() ? Files.readAllLines(f.toPath()) : new java.util.ArrayList<String>();
	}
}
