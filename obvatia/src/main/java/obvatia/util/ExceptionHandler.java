/*
 * Keeps static logging state: the log file, the working mode, the error dialog and its parent,
 * each set through a setter that must run before errors arrive to take effect. Every handle method
 * logs a timestamped line and the stack trace, and handleWithDialog then shows the error through
 * the configured dialog on the Swing thread.
 */
package obvatia.util;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.SwingUtilities;

/**
 * Writes the application's log file and shows errors. Working mode 0 is the debug mode:
 * everything logged is printed on the console too.
 */
public class ExceptionHandler {
	private static int workingMode = 1;
	private static File errorLog;
	private static IABSDialogError dialogError = new DlgError();
	private static Component parentFrame;

	public static void setWorkingMode(int mode) {
		workingMode = mode;
	}

	public static boolean isDebugWorkingMode() {
		return workingMode == 0;
	}

	public static void setLogFileName(String folder, String fileName) {
		// The folder is created first so that appending to the log can succeed; the file gets the
		// .log suffix.
		new File(folder).mkdirs();
		errorLog = new File(folder, fileName + ".log");
	}

	public static File getErrorLog() {
		return errorLog;
	}

	public static void setDialogError(IABSDialogError dlg) {
		dialogError = dlg;
	}

	public static void setParentFrame(Component parent) {
		parentFrame = parent;
	}

	public static synchronized void addToLog(String text) {
		// Before a log file is set, text goes to the console only.
		if (isDebugWorkingMode() || errorLog == null)
			System.out.println(text);
		if (errorLog == null)
			return;
		try {
			// Opened in append mode and closed for each entry, so every line is on disk at once;
			// if writing fails, the text goes to standard error instead.
			PrintWriter pw = new PrintWriter(new FileWriter(errorLog, true));
			pw.println(text);
			pw.close();
		} catch (IOException e) {
			System.err.println(text);
		}
	}

	public static void addToLogNoDialogMessage(String text) {
		addToLog(text);
	}

	public static void handle(Throwable thr) {
		handleWithLogOnly(thr, null);
	}

	public static void handle(Throwable thr, String message) {
		handleWithLogOnly(thr, message);
	}

	public static synchronized void handleWithLogOnly(Throwable thr, String message) {
		// A null message logs the timestamp alone.
		addToLog(ABSUtil.getDateTime() + " " + (message == null ? "" : message));
		if (thr == null)
			return;
		java.io.StringWriter sw = new java.io.StringWriter();
		thr.printStackTrace(new PrintWriter(sw));
		addToLog(sw.toString());
	}

	/** Logs the error and shows it: the message, or the error's own message where none is given. */
	public static void handleWithDialog(Throwable thr, String message) {
		handleWithLogOnly(thr, message);
		// A non-empty message is shown, else the throwable's message, else its string form, so a
		// null throwable shows "null".
		final String text = message != null && message.length() > 0 ? message
				: thr != null && thr.getMessage() != null ? thr.getMessage() : String.valueOf(thr);
		final Throwable error = thr;
		Runnable show = new Runnable() {
			public void run() {
				dialogError.showError(parentFrame, text, error);
			}
		};
		// On the event thread the dialog runs directly, because invokeAndWait throws there; other
		// threads wait until the dialog has been shown and, when it is modal, closed.
		if (SwingUtilities.isEventDispatchThread())
			show.run();
		else {
			try {
				SwingUtilities.invokeAndWait(show);
			} catch (Exception e) {
				addToLog(e.toString());
			}
		}
	}
}
