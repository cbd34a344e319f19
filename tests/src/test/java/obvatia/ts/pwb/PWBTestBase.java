package obvatia.ts.pwb;

import static org.junit.Assert.assertEquals;

import obvatia.bl.pwb.SoilCount;
import obvatia.bl.pwb.UniqueResidentialItemProduct;
import obvatia.proxy.IPWBMgr;
import obvatia.proxy.ProxyAppServer;
import obvatia.server.Store;
import obvatia.testutil.Gui;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JList;

import org.junit.BeforeClass;

/** Starts the soil-receiving program for a test class as its users do, logged in as ADMIN; drives it as the operator does. */
public abstract class PWBTestBase {
	protected static TSAppSoilReceiving app;
	protected static ScreenSoilReceivingInscan inscan;

	@BeforeClass
	public static void start() throws Exception {
		File userDir = Gui.copySampleUserFolder();
		// The login watcher starts before main, which waits for the modal login dialog.
		Gui.login("ADMIN", "4711");
		TSAppSoilReceiving.main(new String[] { "-I", userDir.getPath() });
		// app is shared by all subclasses. The window not yet held is taken, so a later test class
		// skips the app an earlier one started.
		for (Window w : Window.getWindows())
			if (w instanceof TSAppSoilReceiving && w != app)
				app = (TSAppSoilReceiving) w;
		inscan = (ScreenSoilReceivingInscan) app.getScreen(19);
	}

	/** Chooses the batch on screen 1 and presses Bulk or Per client. */
	protected static void chooseBatch(String code, String mode) {
		JList list = Gui.find(app, JList.class);
		Gui.onEdt(() -> {
			// The loop doesn't break, so the last entry starting with the code stays selected.
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (list.getModel().getElementAt(i).toString().startsWith(code))
					list.setSelectedIndex(i);
		});
		press(mode);
	}

	protected static void press(String text) {
		// Buttons are looked for only in the content pane's third component.
		Gui.click((Container) app.getContentPane().getComponent(2), text);
	}

	protected static void scan(String code) {
		Gui.scan(inscan.IDCodeField, code);
	}

	protected static void keypad(String text) {
		Gui.keypad(app.getKeypad(), text);
	}

	/** Presses the enabled buttons holding the parts in the next window of the type. @return their texts */
	protected static AtomicReference<String> pressInNext(Class<? extends Window> type, String... parts) {
		AtomicReference<String> pressed = new AtomicReference<String>();
		Thread t = new Thread(() -> {
			// Waits up to 200 × 50 ms = 10 s for the window to show.
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows())
					if (w.isShowing() && type.isInstance(w)) {
						Gui.onEdt(() -> {
							String texts = "";
							// For each part, in order, the first enabled button containing it is
							// pressed, and a part with no button is skipped. The texts are joined
							// without a separator, giving "" when nothing was pressed.
							for (String part : parts)
								for (AbstractButton b : Gui.all(w, AbstractButton.class))
									if (b.isEnabled() && b.getText() != null && b.getText().contains(part)) {
										texts += b.getText();
										b.doClick();
										break;
									}
							pressed.set(texts);
						});
						return;
					}
				Gui.sleep(50);
			}
		});
		t.setDaemon(true);
		t.start();
		return pressed;
	}

	/** Runs the action, answering the dialog it shows with the button. @return the dialog's texts */
	protected static String answer(String button, Runnable action) {
		// The watcher starts before the action, which may not return while its dialog is open.
		AtomicReference<String> texts = Gui.answerNextDialog(button);
		action.run();
		return Gui.await(texts);
	}

	/** @return a new inscan behind the licence: the flags it derives from it set, its toolbar built */
	protected static ScreenSoilReceivingInscan licensedInscan(String... flags) {
		ScreenSoilReceivingInscan[] screen = new ScreenSoilReceivingInscan[1];
		Gui.onEdt(() -> {
			try {
				screen[0] = new ScreenSoilReceivingInscan(app);
				for (String flag : flags) {
					// Fields are looked up by name; a name that doesn't exist ends in a
					// RuntimeException through onEdt.
					Field f = ScreenSoilReceivingInscan.class.getDeclaredField(flag);
					f.setAccessible(true);
					f.setBoolean(screen[0], true);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// The parent is set and the flags are in place before getToolBar is called, so the
			// toolbar is built with them.
			screen[0].setTSParent(app);
			screen[0].getToolBar();
		});
		return screen[0];
	}

	/** @return the toolbar's button with the text */
	protected static AbstractButton toolButton(ScreenSoilReceivingInscan screen, String text) {
		for (AbstractButton b : Gui.all(screen.getToolBar(), AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		return null;
	}

	protected static IPWBMgr server() {
		return ProxyAppServer.getInstance().getPWBMgr();
	}

	@SuppressWarnings("unchecked")
	protected static void setting(String name, String value) throws Exception {
		// The server store's settings map is changed in place and stays changed for the rest of
		// the JVM.
		Field settings = Store.class.getDeclaredField("settings");
		settings.setAccessible(true);
		((HashMap<String, String>) settings.get(server())).put(name, value);
	}

	protected static UniqueResidentialItemProduct item(long id) throws Exception {
		return (UniqueResidentialItemProduct) server().genericLoad(id, UniqueResidentialItemProduct.class);
	}

	protected static SoilCount soilCount() throws Exception {
		ArrayList counts = server().genericGetAll(null, SoilCount.class);
		// Exactly one soil count must exist in the store, or the assertion fails.
		assertEquals(1, counts.size());
		return (SoilCount) counts.get(0);
	}

	/** @return the lines printed to the file of the print folder */
	protected static List<String> printed(String file) throws Exception {
		// The print folder is resolved relative to the working directory.
		File f = new File("print", file);
		return f.exists() ? Files.readAllLines(f.toPath()) : new ArrayList<String>();
	}
}
