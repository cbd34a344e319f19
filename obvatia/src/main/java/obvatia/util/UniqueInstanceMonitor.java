package obvatia.util;

import java.awt.Frame;
import java.net.InetAddress;
import java.net.ServerSocket;

/** Keeps a second client of the station from starting: the first one holds a port of this machine. */
public class UniqueInstanceMonitor {
	private static ServerSocket lock;

	public static void monitor(String port, Frame parent, IABSDialogError errorDlg) {
		try {
			// Binds only on the loopback address; the socket is kept in a static field, so the
			// port stays taken while this JVM runs.
			lock = new ServerSocket(Integer.parseInt(port), 1, InetAddress.getLoopbackAddress());
		} catch (Exception e) {
			// Any failure here, including a port text that is not a number, is treated as another
			// running instance, and the program exits with status 0.
			ExceptionHandler.addToLog("Port " + port + " is taken: " + e);
			errorDlg.showError(parent, "The application is running already on this station.", e);
			System.exit(0);
		}
	}
}
