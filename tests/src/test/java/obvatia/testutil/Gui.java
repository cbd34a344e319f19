package obvatia.testutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the programs' windows in the tests, as a user would. */
public class Gui {

	/**
	 * @return a copy of the sample user folder, for one test class; its PortUniqueClient is a free
	 *         port, so that programs tried by hand on this machine don't stop the test's
	 */
	public static File copySampleUserFolder() throws Exception {
		// Each call makes a fresh temporary folder, so files written under one test class don't
		// reach the next. Only plain files are copied; subfolders are left out.
		Path dir = Files.createTempDirectory("user");
		File[] files = new File(System.getProperty("sample.user.folder")).listFiles();
		for (File f : files)
			if (f.isFile())
				Files.copy(f.toPath(), dir.resolve(f.getName()));
		Path client = dir.resolve("absclient.properties");
		// Port 0 has the system pick a free port. The socket is closed right after, so the started
		// program can bind that port.
		java.net.ServerSocket free = new java.net.ServerSocket(0);
		// Only an existing PortUniqueClient=<digits> entry is rewritten; a file without one is
		// written back unchanged.
		Files.write(client, new String(Files.readAllBytes(client)).replaceAll("PortUniqueClient=\\d+",
				"PortUniqueClient=" + free.getLocalPort()).getBytes());
		free.close();
		return dir.toFile();
	}

	/**
	 * Roots are searched in order, each depth-first. The first match wins, and the result is null
	 * when there is none.
	 */
	public static <T> T find(Object[] roots, Class<T> type) {
		for (Object root : roots) {
			T found = type.isInstance(root) ? type.cast(root)
					: root instanceof Container ? find((Container) root, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	public static <T> T find(Container root, Class<T> type) {
		return all(root, type).isEmpty() ? null : all(root, type).get(0);
	}

	public static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The root itself counts, so it comes before its children.
		if (type.isInstance(root))
			found.add(type.cast(root));
		for (Component c : root.getComponents())
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		return found;
	}

	public static List<String> labelTexts(Container root) {
		List<String> texts = new ArrayList<String>();
		for (JLabel l : all(root, JLabel.class))
			texts.add(l.getText());
		return texts;
	}

	/** Types the code into the field and presses Enter. */
	public static void scan(final JTextComponent field, final String code) {
		// Focus comes first: up to 100 tries 20 ms apart, then an IllegalStateException.
		focus(field);
		onEdt(() -> {
			field.setText(code);
			// The text and the Enter press run in one event-thread task, so no other event runs
			// between them.
			pressEnter(field);
		});
	}

	public static void focus(final JComponent c) {
		for (int i = 0; i < 100 && !c.isFocusOwner(); i++) {
			onEdt(() -> {
				SwingUtilities.getWindowAncestor(c).toFront();
				c.requestFocus();
			});
			sleep(20);
		}
		if (!c.isFocusOwner())
			throw new IllegalStateException("no focus for " + c);
	}

	/** Runs what the field's Enter key is bound to, as a key press would, focused or not. */
	public static void pressEnter(JComponent field) {
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		javax.swing.Action a = field.getActionMap().get(field.getInputMap().get(enter));
		// notifyAction does nothing and returns false where no enabled action is bound to Enter.
		SwingUtilities.notifyAction(a, enter, new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
				KeyEvent.VK_ENTER, '\n'), field, 0);
	}

	public static void onEdt(Runnable r) {
		try {
			// invokeAndWait throws when called on the event thread, so the task runs directly
			// there.
			if (SwingUtilities.isEventDispatchThread())
				r.run();
			else
				SwingUtilities.invokeAndWait(r);
		} catch (java.lang.reflect.InvocationTargetException e) {
			// Unwraps the task's exception, so assertion failures and exits thrown inside reach
			// the caller as thrown.
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
					: new RuntimeException(e.getCause());
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Waits, in another thread, for the next dialog that shows a button with the text, notes the
	 * dialog's texts and presses the button. @return the texts, set once the button is pressed
	 */
	public static AtomicReference<String> answerNextDialog(final String buttonText) {
		return inNextDialog(buttonText, null);
	}

	/** Runs the action, answering OK to a dialog it shows. @return the dialog's texts, "" where it showed none */
	public static String shownDialog(Runnable action) {
		AtomicReference<String> texts = answerNextDialog("OK");
		action.run();
		// Gives the dialog 200 ms to show. Setting "" also ends the watcher's loop, so a dialog
		// shown later is left unanswered.
		sleep(200);
		texts.compareAndSet(null, "");
		return texts.get();
	}

	/** Waits for the next find dialog, selects the row with the text in a cell and presses OK. */
	public static AtomicReference<String> chooseInNextDialog(final String cellText) {
		return inNextDialog("OK", cellText);
	}

	private static AtomicReference<String> inNextDialog(final String buttonText, final String cellText) {
		final AtomicReference<String> texts = new AtomicReference<String>();
		Thread t = new Thread(() -> {
			// Polls up to 200 × 50 ms = 10 s; after that the thread ends and texts stays null.
			for (int i = 0; i < 200 && texts.get() == null; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && (cellText == null || find(w, JTable.class) != null))
						for (final AbstractButton b : all(w, AbstractButton.class))
							if (buttonText.equals(b.getText())) {
								// The texts are read before the click, since the click may close
								// the dialog.
								StringBuilder sb = new StringBuilder();
								for (JTextComponent tc : all(w, JTextComponent.class))
									sb.append(tc.getText()).append('\n');
								for (JLabel l : all(w, JLabel.class))
									sb.append(l.getText()).append('\n');
								if (cellText != null)
									onEdt(() -> selectRow(find(w, JTable.class), cellText));
								onEdt(b::doClick);
								texts.set(sb.toString());
								return;
							}
				sleep(50);
			}
		});
		// A daemon thread, so a dialog that never shows doesn't keep the JVM alive.
		t.setDaemon(true);
		t.start();
		return texts;
	}

	private static void selectRow(JTable table, String cellText) {
		for (int row = 0; row < table.getRowCount(); row++)
			for (int col = 0; col < table.getColumnCount(); col++)
				if (cellText.equals(String.valueOf(table.getValueAt(row, col)))) {
					table.setRowSelectionInterval(row, row);
					return;
				}
		// Thrown on the event thread, this reaches the watcher through onEdt and ends it without a
		// click, leaving texts null.
		throw new IllegalStateException("no row " + cellText);
	}

	/** @return the value, once set (waits 10 s at most) */
	public static <T> T await(AtomicReference<T> ref) {
		for (int i = 0; i < 200 && ref.get() == null; i++)
			sleep(50);
		if (ref.get() == null)
			throw new IllegalStateException("nothing came");
		return ref.get();
	}

	/** Presses the enabled button with the text, in the window or panel. */
	public static void click(Container root, String text) {
		for (final AbstractButton b : all(root, AbstractButton.class))
			if (text.equals(b.getText()) && b.isEnabled() && b.isShowing()) {
				onEdt(b::doClick);
				return;
			}
		throw new IllegalStateException("no button " + text);
	}

	/** Touches the table's cell: it is selected, and clicked. */
	public static void touchCell(final JTable table, final int row, final int col) {
		onEdt(() -> {
			table.changeSelection(row, col, false, false);
			java.awt.Rectangle r = table.getCellRect(row, col, true);
			// The click point lies 2 px inside the cell's top-left corner.
			table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false));
		});
	}

	/** Presses the mouse on the component. */
	public static void touch(final Component c) {
		onEdt(() -> c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, 2, 2, 1, false)));
	}

	/** Types the text on the keypad and presses its OK. */
	public static void keypad(final obvatia.ts.KeypadNumeric keypad, final String text) {
		onEdt(() -> find(keypad, JTextField.class).setText(text));
		click(keypad, "OK");
	}

	/**
	 * Logs in as the user in the login dialog that the start-up is about to show (in another
	 * thread: the start-up waits for the modal dialog).
	 */
	public static void login(final String user, final String password) {
		Thread t = new Thread(() -> {
			// Waits up to 400 × 50 ms = 20 s for the login dialog to show.
			for (int i = 0; i < 400; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof obvatia.ts.search.DialogLogin && w.isShowing()) {
						// The first key field takes the user and the second the password, in
						// component order.
						List<obvatia.ts.newts.JKeyFieldNewTS> fields = all(w,
								obvatia.ts.newts.JKeyFieldNewTS.class);
						onEdt(() -> {
							fields.get(0).setText(user);
							fields.get(1).setText(password);
						});
						for (AbstractButton b : all(w, AbstractButton.class))
							if ("Login".equals(b.getText()))
								SwingUtilities.invokeLater(b::doClick);
						return;
					}
				sleep(50);
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** @return the status that the action asked the program to exit with, -1 where it did not */
	@SuppressWarnings("removal")
	public static int exitStatusOf(Runnable action) {
		final int[] status = { -1 };
		SecurityManager before = System.getSecurityManager();
		// Every permission passes; only exit is intercepted. Its status is noted and an exception
		// thrown back, so System.exit never ends the JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int s) {
				status[0] = s;
				throw new SecurityException("exit " + s);
			}
		});
		try {
			action.run();
		} catch (SecurityException e) {
			// the exit asked for
		} catch (RuntimeException e) {
			// Also takes an exit that arrives wrapped in another runtime exception.
			if (!(e.getCause() instanceof SecurityException))
				throw e;
		} finally {
			// Restored in finally, so later code can exit normally.
			System.setSecurityManager(before);
		}
		return status[0];
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
