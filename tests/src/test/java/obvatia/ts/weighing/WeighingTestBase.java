package obvatia.ts.weighing;

import obvatia.testutil.Gui;
import obvatia.ts.MainApplicationTS1;

import java.io.File;

import org.junit.Rule;
import org.junit.rules.Timeout;

/** Starts the weighing program once for a test class, as its users start it. */
public abstract class WeighingTestBase {
	protected static File userDir;
	protected static TSAppWeighingTicket app;
	/** The scale on the station's COM2: what is written to it, the scale sends. */
	protected static File scale;

	/** A dialog nobody answers fails the test, not the build. */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/** Starts it logged in as ADMIN. */
	protected static void start(boolean soil) throws Exception {
		Gui.login("ADMIN", "4711");
		launch(soil);
	}

	/** Starts it; the login dialog is to be answered. */
	protected static void launch(boolean soil) throws Exception {
		userDir = Gui.copySampleUserFolder();
		scale = new File(userDir, "scale");
		System.setProperty("javax.comm.COM2", scale.getPath());
		MainApplicationTS1.initialize(new String[] { "-I", userDir.getPath() });
		Gui.onEdt(() -> {
			app = new TSAppWeighingTicket(soil);
			app.complete();
		});
	}
}
