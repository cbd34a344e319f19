/*
 * Starts the weighing program after a refused login and checks its main frame, the single-start
 * rule, the library version check and quitting. The tests run in name order, and the one that
 * quits the program comes last. The class start queues a wrong password and a background thread
 * waits for the error dialog before queueing the right one, so launch completes on the second try.
 */
package obvatia.ts.weighing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import obvatia.ABSTSApplication;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.testutil.Gui;
import obvatia.ts.MainApplicationTS1;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.concurrent.atomic.AtomicReference;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The start of the weighing program: login, checks, its main frame; quit comes last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WeighingStartTest extends WeighingTestBase {
	/**
	 * The answer to the wrong-password error. It is set up in the class start and checked by the
	 * first test.
	 */
	private static AtomicReference<String> wrongPassword;

	@BeforeClass
	public static void startWithAWrongPasswordFirst() throws Exception {
		Gui.login("ADMIN", "0000");
		wrongPassword = Gui.answerNextDialog("OK");
		// This thread waits until the error has been answered and only then queues the correct
		// login, which the login dialog takes on its retry.
		new Thread(() -> {
			Gui.await(wrongPassword);
			Gui.login("ADMIN", "4711");
		}).start();
		launch();
	}

	@Test
	public void a_aWrongPasswordIsRefusedAndTheRightOneTaken() {
		assertTrue(Gui.await(wrongPassword).contains("Wrong user code or password."));
		assertEquals("ADMIN", ProxyAppServer.getInstance().getSysUserProfile().getCode());
		assertEquals("101", ABSSettings.getWorkstationSettings().getCode());
		assertEquals("BU1", ABSSettings.getCurrentBusinessUnit().getCode());
		assertTrue(app.isShowing());
		assertTrue(app.getCurrentScreen() instanceof Screen1);
		assertEquals("Soil weighing - Obvatia TS " + System.getProperty("abs.version"), app.getTitle());
		assertTrue(Gui.labelTexts(app).contains("V " + System.getProperty("abs.version")));
	}

	@Test
	public void b_aSecondStartOnTheStationIsRefused() {
		AtomicReference<String> refused = Gui.answerNextDialog("OK");
		// A second initialize on the same user folder must be refused with a dialog and end with
		// exit status 0.
		assertEquals(0, Gui.exitStatusOf(() -> {
			try {
				MainApplicationTS1.initialize(new String[] { "-I", userDir.getPath() });
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}));
		assertTrue(Gui.await(refused).contains("The application is running already on this station."));
		// Hides the splash screen that the refused second start left visible.
		Gui.onEdt(() -> ABSTSApplication.splashScreen.setVisible(false));
	}

	@Test
	public void c_aLibraryOfAnotherVersionFailsTheCheck() throws Exception {
		File patch = new File(userDir, "tspatch.jar");
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		Attributes ts = new Attributes();
		ts.put(Attributes.Name.SPECIFICATION_VERSION, "6.2.2.0");
		mf.getEntries().put("obvatia/ts/", ts);
		new JarOutputStream(new FileOutputStream(patch), mf).close();
		ClassLoader before = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { patch.toURI().toURL() }, before));
		try {
			AtomicReference<String> error = Gui.answerNextDialog("OK");
			assertFalse(ABSTSApplication.checkLibrariesVersion(false));
			assertTrue(Gui.await(error).contains("Invalid ts.jar version."));
		} finally {
			// Once the previous loader is restored, the same check passes again.
			Thread.currentThread().setContextClassLoader(before);
		}
		assertTrue(ABSTSApplication.checkLibrariesVersion(false));
	}

	@Test
	public void d_quitAsksFirstWhereTheWorkstationSaysSo() {
		// Answering No to the quit question keeps the frame showing. Answering Yes ends the
		// program with exit status 0.
		Gui.answerNextDialog("No");
		Gui.click(app, "Quit");
		assertTrue(app.isShowing());
		assertEquals(0, Gui.exitStatusOf(() -> {
			Gui.answerNextDialog("Yes");
			Gui.click(app, "Quit");
		}));
	}
}
