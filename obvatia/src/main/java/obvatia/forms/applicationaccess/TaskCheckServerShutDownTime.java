package obvatia.forms.applicationaccess;

import obvatia.proxy.ProxyAppServer;
import obvatia.util.ExceptionHandler;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.TimerTask;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Checks the server's shutdown time each time it runs; in the last quarter of an hour before it,
 * warns the user once: on the status label where there is one, else in a message.
 */
public class TaskCheckServerShutDownTime extends TimerTask {
	/**
	 * 15 * 60 * 1000 = 900000 ms, a quarter of an hour.
	 */
	private static final long WARNING_TIME = 15 * 60 * 1000L;

	private JFrame frame;
	private JLabel statusLabel;
	private Timestamp warnedFor;

	public TaskCheckServerShutDownTime(JFrame frame, JLabel statusLabel) {
		this.frame = frame;
		this.statusLabel = statusLabel;
	}

	public void run() {
		try {
			if (ProxyAppServer.getInstance() == null)
				return;
			Timestamp shutdown = ProxyAppServer.getInstance().getAppServerMgr().getServerShutDownTime();
			long left = shutdown == null ? -1 : shutdown.getTime() - System.currentTimeMillis();
			// No shutdown time gives -1, which returns before equals is reached. warnedFor lets
			// each shutdown time warn once, and a new time warns again.
			if (left < 0 || left > WARNING_TIME || shutdown.equals(warnedFor))
				return;
			warnedFor = shutdown;
			final String message = "The server shuts down at " + new SimpleDateFormat("HH:mm").format(shutdown)
					+ ". Please finish your work.";
			// The timer runs on its own thread, so the label or dialog is touched only on the
			// event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (statusLabel != null)
						statusLabel.setText(message);
					else
						JOptionPane.showMessageDialog(frame, message, "Warning", JOptionPane.WARNING_MESSAGE);
				}
			});
		} catch (Exception e) {
			// Catching here keeps the timer alive, since an exception escaping a TimerTask ends
			// its Timer.
			ExceptionHandler.handleWithLogOnly(e, "Checking the server's shutdown time");
		}
	}
}
