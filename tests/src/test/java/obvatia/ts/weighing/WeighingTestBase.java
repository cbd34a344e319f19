package obvatia.ts.weighing;

import obvatia.testutil.Gui;
import obvatia.ts.MainApplicationTS;

import java.io.File;

import org.junit.Rule;
import org.junit.rules.Timeout;

/** Starts the weighing program once for a test class, as its users start it. */
public abstract class WeighingTestBase {
	/**
	 * Static: one program per test class, shared by its tests.
	 */
	protected static File userDir;
	protected static TSAppWeighingTicket app;
	/** The scale on the station's COM2: what is written to it, the scale sends. */
	protected static File scale;

	/** A dialog nobody answers fails the test, not the build. */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/** Starts it logged in as ADMIN, with the options (-CLEAN) after the user folder. */
	protected static void start(String... options) throws Exception {
		Gui.login("ADMIN", "4711");
		launch(options);
	}

	/** Starts it; the login dialog is to be answered. */
	protected static void launch(String... options) throws Exception {
		userDir = Gui.copySampleUserFolder();
		scale = new File(userDir, "scale");
		// COM2 is the scale file, so writing to the file is what the scale sends.
		System.setProperty("javax.comm.COM2", scale.getPath());
		// The arguments are -I and the user folder, then the options: start("-CLEAN") gives {"-I",
		// path, "-CLEAN"}.
		String[] args = java.util.Arrays.copyOf(new String[] { "-I", userDir.getPath() }, 2 + options.length);
		System.arraycopy(options, 0, args, 2, options.length);
		TSAppWeighingTicket.main(args);
		app = (TSAppWeighingTicket) MainApplicationTS.getInstance();
	}
}
