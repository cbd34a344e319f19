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

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the programs' windows in the tests, as a user would. */
public class Gui {

	/** @return a copy of the sample user folder, for one test class */
	public static File copySampleUserFolder() throws Exception {
		Path dir = Files.createTempDirectory("user");
		File[] files = new File(System.getProperty("sample.user.folder")).listFiles();
		for (File f : files)
			if (f.isFile())
				Files.copy(f.toPath(), dir.resolve(f.getName()));
		return dir.toFile();
	}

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
		focus(field);
		onEdt(() -> {
			field.setText(code);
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
		SwingUtilities.notifyAction(a, enter, new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
				KeyEvent.VK_ENTER, '\n'), field, 0);
	}

	public static void onEdt(Runnable r) {
		try {
			if (SwingUtilities.isEventDispatchThread())
				r.run();
			else
				SwingUtilities.invokeAndWait(r);
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
					: new RuntimeException(e.getCause());
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits for the next dialog that shows a button with the text and presses it. */
	public static void answerNextDialog(final String buttonText) {
		Thread t = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing())
						for (final AbstractButton b : all((Container) w, AbstractButton.class))
							if (buttonText.equals(b.getText())) {
								SwingUtilities.invokeLater(b::doClick);
								return;
							}
				sleep(50);
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Logs in as the user in the login dialog that the start-up is about to show (in another
	 * thread: the start-up waits for the modal dialog).
	 */
	public static void login(final String user, final String password) {
		Thread t = new Thread(() -> {
			for (int i = 0; i < 400; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof obvatia.ts.search.DialogLogin && w.isShowing()) {
						List<obvatia.ts.newts.JKeyFieldNewTS> fields = all((Container) w,
								obvatia.ts.newts.JKeyFieldNewTS.class);
						onEdt(() -> {
							fields.get(0).setText(user);
							fields.get(1).setText(password);
						});
						for (AbstractButton b : all((Container) w, AbstractButton.class))
							if ("Login".equals(b.getText()))
								onEdt(b::doClick);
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
			if (!(e.getCause() instanceof SecurityException))
				throw e;
		} finally {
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
