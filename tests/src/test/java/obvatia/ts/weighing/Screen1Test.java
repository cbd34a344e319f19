/*
 * Tests screen 1 of the soil weighing: adding, opening, modifying and cancelling a ticket, the
 * date rules, and screens built with modules switched on. The methods run in name order because
 * the later tests build on the earlier ones. For example, c, d and e all work on ticket 1, and e
 * leaves it cancelled. The program and the screen field are shared by every test, so any test that
 * switches a module flag or replaces the server puts the old value back in a finally block.
 */
package obvatia.ts.weighing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import obvatia.bl.delivery.WeighingTicket;
import obvatia.forms.scan.ContainerInscanDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JIDCodeField;
import obvatia.testutil.Gui;
import obvatia.ts.ButtonTS;
import obvatia.ts.IScreenTS;
import obvatia.ts.MainApplicationTS1;
import obvatia.ts.TextFieldTS;
import obvatia.ts.fields.DateTS;
import obvatia.util.ABSUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Screen 1 of the soil weighing: the ticket header, in the order a day's work goes. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Screen1Test extends WeighingTestBase {
	/**
	 * The screen 1 of the running program, fetched once after the start. The toolbar lookups in
	 * button read from it.
	 */
	private static Screen1 screen;

	@BeforeClass
	public static void startSoil() throws Exception {
		start();
		screen = (Screen1) app.getScreen(1);
	}

	@Before
	public void onScreen1() {
		// Each test starts from screen 1, whatever screen the test before it left open.
		Gui.onEdt(() -> app.setCurrentScreen(1));
	}

	/**
	 * Loads the ticket again through the delivery manager, so assertions check the stored state
	 * rather than the object held by the screen.
	 */
	static WeighingTicket stored(long id) throws Exception {
		return (WeighingTicket) ProxyAppServer.getInstance().getDeliveryMgr().genericLoad(id, WeighingTicket.class);
	}

	/**
	 * Finds a toolbar button by its exact text. If no button matches, it throws with the missing
	 * text, so a renamed button fails loudly instead of returning null.
	 */
	private static ButtonTS button(String text) {
		for (ButtonTS b : Gui.all(screen.getToolBar(), ButtonTS.class))
			if (text.equals(b.getText()))
				return b;
		throw new IllegalStateException(text);
	}

	/**
	 * Adds a ticket: Add, the customer (its instructions answered), the employee: screen 2, whose
	 * first line gets the container type chosen (or none: null).
	 */
	static WeighingTicket addTicket(String customer, String employee, String containerType) throws Exception {
		Gui.click(app, "Add");
		// Only for customer 1001 is an instructions dialog expected. In that case the answer is
		// set up before the code is typed and awaited after it; any other code is just typed.
		if (customer.equals("1001")) {
			AtomicReference<String> instructions = Gui.answerNextDialog("OK");
			Gui.keypad(app.getKeypad(), customer);
			Gui.await(instructions);
		} else
			Gui.keypad(app.getKeypad(), customer);
		// The container-type choice is set up before the employee is entered, because that entry
		// leads on to screen 2 and its dialog. It is awaited only after the entry.
		AtomicReference<String> chosen = chooseContainerType(containerType);
		Gui.keypad(app.getKeypad(), employee);
		Gui.await(chosen);
		return (WeighingTicket) app.getDataObject();
	}

	/** Chooses the container type in the dialog screen 2 opens for a new ticket, or cancels it. */
	static AtomicReference<String> chooseContainerType(String containerType) {
		// Null means no type is chosen and the dialog is answered with Cancel, which leaves the
		// first line without a container type.
		return containerType == null ? Gui.answerNextDialog("Cancel") : Gui.chooseInNextDialog(containerType);
	}

	@Test
	public void a_aTicketIsAddedForACustomerAndGoesToScreen2() throws Exception {
		WeighingTicket wt = addTicket("1001", "11", null);
		assertTrue(app.getCurrentScreen() instanceof Screen2);
		WeighingTicket stored = stored(wt.getID());
		// A newly added ticket is stored with status 20, and its weighing date must compare equal
		// to today.
		assertEquals("20", stored.getStatus().getCode());
		assertEquals("1001", stored.getCustomer().getCode());
		assertEquals("11", stored.getEmployee().getCode());
		assertTrue(stored.isSoilTicket());
		assertEquals(0, ABSUtil.compareSQLDates(new Date(System.currentTimeMillis()), stored.getWeighingDate()));
	}

	@Test
	public void b_anEmptyCustomerIsRefusedAndQuitGoesBackToTheStart() {
		Gui.click(app, "Add");
		AtomicReference<String> error = Gui.answerNextDialog("OK");
		Gui.keypad(app.getKeypad(), "");
		// An empty entry for the customer brings up the required-value error. After Cancel, both
		// Add and Quit must be enabled again.
		assertTrue(Gui.await(error).contains("Customer: a value is required."));
		Gui.click(app, "Cancel");
		assertTrue(button("Add").isEnabled() && button("Quit").isEnabled());
	}

	@Test
	public void c_aTicketIsOpenedByItsNumberOrFound() {
		// Typing 1 opens ticket 1 directly. It can then be modified and cancelled but not
		// reprinted.
		Gui.keypad(app.getKeypad(), "1");
		assertEquals(1L, ((WeighingTicket) app.getDataObject()).getID());
		assertTrue(button("Modify").isEnabled() && button("Cancel ticket").isEnabled());
		assertFalse(button("Reprint").isEnabled());
		Gui.onEdt(() -> app.setCurrentScreen(1));
		assertFalse(button("Modify").isEnabled());
		// The choice of ticket 1 is set up before the "..." button opens the search dialog.
		Gui.chooseInNextDialog("1");
		Gui.click(Gui.find(app, Screen1.class), "...");
		assertEquals(1L, ((WeighingTicket) app.getDataObject()).getID());
		assertTrue(button("Modify").isEnabled());
	}

	@Test
	public void d_aTicketIsModified() throws Exception {
		Gui.keypad(app.getKeypad(), "1");
		Gui.click(app, "Modify");
		// The empty entries keep a field's current value. Only the customer changes, to 1002, and
		// that change must be the one stored for ticket 1.
		Gui.keypad(app.getKeypad(), "");
		Gui.keypad(app.getKeypad(), "1002");
		AtomicReference<String> cancelled = chooseContainerType(null);
		Gui.keypad(app.getKeypad(), "");
		Gui.await(cancelled);
		assertTrue(app.getCurrentScreen() instanceof Screen2);
		assertEquals("1002", stored(1).getCustomer().getCode());
	}

	@Test
	public void e_aTicketIsCancelledAfterConfirmation() throws Exception {
		Gui.keypad(app.getKeypad(), "1");
		// Answering No leaves the status at 20. Only after Yes does it become 40, and then Modify
		// is disabled.
		Gui.answerNextDialog("No");
		Gui.click(app, "Cancel ticket");
		assertEquals("20", stored(1).getStatus().getCode());
		Gui.answerNextDialog("Yes");
		Gui.click(app, "Cancel ticket");
		assertEquals("40", stored(1).getStatus().getCode());
		assertFalse(button("Modify").isEnabled());
	}

	@Test
	public void g_theDateMayNotGoBeforeThisWeekAndTakesATwoDigitYear() throws Exception {
		Gui.click(app, "Add");
		// Touches the text field at index 1, the one that takes the date in this test.
		Gui.touch(Gui.all(screen, TextFieldTS.class).get(1));
		AtomicReference<String> error = Gui.answerNextDialog("OK");
		Gui.keypad(app.getKeypad(), "01.01.2000");
		assertTrue(Gui.await(error).startsWith("The date must be between"));
		error = Gui.answerNextDialog("OK");
		// A four-digit entry such as 3112 is refused as not a date. The range check applies only
		// to text that parses.
		Gui.keypad(app.getKeypad(), "3112");
		assertTrue(Gui.await(error).startsWith("Not a date: 3112"));
		Gui.click(app, "Cancel");
		Date today = new Date(System.currentTimeMillis());
		Method lookup = DateTS.class.getDeclaredMethod("lookup", String.class);
		lookup.setAccessible(true);
		// Calls the private lookup by reflection with today written as six ddMMyy digits. The date
		// it returns must be today, so a two-digit year is read in the current century.
		Object typed = lookup.invoke(new DateTS(), new java.text.SimpleDateFormat("ddMMyy").format(today));
		assertEquals(0, ABSUtil.compareSQLDates(today, (Date) typed));
	}

	/**
	 * Starts past the licence check: the program as it is with the soil-to-delivery-note module; the
	 * screen's keys stay whole in the frame.
	 */
	@Test
	public void h_theSoilToDeliveryNoteFieldsBehindTheLicence() throws Exception {
		// The module flag is switched on before the screen is built, and it is reset in finally
		// because the program is shared by all tests.
		app.hasSoilToDeliveryNoteModule = true;
		try {
			Screen1 s = newScreen1();
			Gui.onEdt(() -> app.validate());
			// Every keypad button's visible rectangle must equal its size, meaning no key is
			// clipped by the frame.
			for (JButton key : Gui.all(app.getKeypad(), JButton.class))
				assertEquals(key.getSize(), key.getVisibleRect().getSize());
			AtomicReference<String> instructions = Gui.answerNextDialog("OK");
			Gui.onEdt(() -> s.keypadTextEntered("1001"));
			Gui.await(instructions);
			Gui.onEdt(() -> s.keypadTextEntered("11"));
			AtomicReference<String> error = Gui.answerNextDialog("OK");
			Date tomorrow = ABSUtil.getDatePlusDays(new Date(System.currentTimeMillis()), 1);
			// Tomorrow's date is refused. The empty entry after it keeps the default date.
			Gui.onEdt(() -> s.keypadTextEntered(new java.text.SimpleDateFormat("dd.MM.yyyy").format(tomorrow)));
			assertTrue(Gui.await(error).startsWith("The date must be between"));
			Gui.onEdt(() -> s.keypadTextEntered(""));
			AtomicReference<String> cancelled = chooseContainerType(null);
			Gui.onEdt(() -> s.keypadTextEntered(""));
			Gui.await(cancelled);
			WeighingTicket wt = stored(((WeighingTicket) app.getDataObject()).getID());
			// The last-in date's day of the week must equal the driving day ID of the last-in
			// route, and in this data that day is 1, 3 or 5.
			int day = ABSUtil.getABSDayOfWeek(wt.getLastInDate());
			assertEquals(wt.getLastInRoute().getDrivingDay().getID(), day);
			assertTrue(day == 1 || day == 3 || day == 5);
			assertNotNull(wt.getDeliveryDate());
		} finally {
			app.hasSoilToDeliveryNoteModule = false;
		}
	}

	/** Starts past the licence check: the program as it is with the container module (KNT); closed by its window, the dialog is disposed. */
	@Test
	public void i_containersAreScannedInBehindTheLicence() throws Exception {
		// The dialog is found and driven from a separate thread, while the action runs on the
		// event thread. The thread polls the open windows every 50 ms until a container scan
		// dialog is showing. It then scans one container that exists and one that does not, and
		// collects the label texts and list entries.
		app.containerRecording = true;
		try {
			AtomicReference<List<String>> scanned = new AtomicReference<List<String>>();
			AtomicReference<ContainerInscanDialog> shown = new AtomicReference<ContainerInscanDialog>();
			new Thread(() -> {
				ContainerInscanDialog dialog = null;
				while (dialog == null || !dialog.isShowing()) {
					Gui.sleep(50);
					dialog = Gui.find(java.awt.Window.getWindows(), ContainerInscanDialog.class);
				}
				JIDCodeField field = Gui.find(dialog, JIDCodeField.class);
				Gui.scan(field, "C0001");
				Gui.scan(field, "C0009");
				List<String> texts = Gui.labelTexts(dialog);
				javax.swing.ListModel list = Gui.find(dialog, javax.swing.JList.class).getModel();
				for (int i = 0; i < list.getSize(); i++)
					texts.add(String.valueOf(list.getElementAt(i)));
				scanned.set(texts);
				shown.set(dialog);
				// The dialog is closed with a WINDOW_CLOSING event, as its window's close button
				// would do. The test then checks that the dialog is no longer displayable, that
				// is, it was disposed.
				Gui.onEdt(() -> shown.get().dispatchEvent(new java.awt.event.WindowEvent(shown.get(),
						java.awt.event.WindowEvent.WINDOW_CLOSING)));
			}).start();
			Gui.onEdt(() -> screen.getActionOption(4).actionPerformed(null));
			assertTrue(Gui.await(scanned).contains("C0001 Trolley 1"));
			assertTrue(scanned.get().contains("Container C0009 does not exist."));
			assertFalse(shown.get().isDisplayable());
			// Scanning C0001 in must have marked container 1 as in the plant.
			assertTrue(((obvatia.bl.delivery.Container) ProxyAppServer.getInstance().getDeliveryMgr().genericLoad(1,
					obvatia.bl.delivery.Container.class)).isInPlant());
		} finally {
			app.containerRecording = false;
		}
	}

	/** Starts past the licence check: Screen 1 as it is made with the INTERNALCALC licence finds only the customers processed here. */
	@Test
	public void j_withInternalCalculationOnlyTheCustomersProcessedHereAreFound() throws Exception {
		// Swaps the proxy's private server field for a dynamic proxy that implements every
		// interface of the server's class and its superclasses. The proxy answers true to
		// hasModule when the second argument is INTERNALCALC and passes every other call to the
		// real server. Exceptions thrown inside a call are unwrapped so callers see the original
		// one.
		Field api = ProxyAppServer.class.getDeclaredField("serverAPI");
		api.setAccessible(true);
		Object server = api.get(ProxyAppServer.getInstance());
		List<Class<?>> types = new ArrayList<Class<?>>();
		for (Class<?> c = server.getClass(); c != null; c = c.getSuperclass())
			types.addAll(Arrays.asList(c.getInterfaces()));
		api.set(ProxyAppServer.getInstance(), Proxy.newProxyInstance(server.getClass().getClassLoader(),
				types.toArray(new Class<?>[0]), (proxy, method, args) -> {
					if (method.getName().equals("hasModule") && args[1].equals("INTERNALCALC"))
						return true;
					try {
						return method.invoke(server, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				}));
		try {
			Screen1 s = newScreen1();
			AtomicReference<String> error = Gui.answerNextDialog("OK");
			Gui.onEdt(() -> s.keypadTextEntered("1002"));
			assertTrue(Gui.await(error).contains("1002: not found."));
			AtomicReference<String> instructions = Gui.answerNextDialog("OK");
			Gui.onEdt(() -> s.keypadTextEntered("1001"));
			Gui.await(instructions);
			Gui.click(app, "Cancel");
		} finally {
			// The real server is put back in finally, so later tests never run against the proxy.
			api.set(ProxyAppServer.getInstance(), server);
		}
	}

	/** @return a new Screen 1, made as the program makes it, shown in Screen 1's place with Add pressed */
	private static Screen1 newScreen1() {
		// A one-element array lets the lambda hand the screen it builds on the event thread back
		// to the caller.
		Screen1[] s = new Screen1[1];
		Gui.onEdt(() -> {
			s[0] = new Screen1();
			try {
				// The private addScreen is called by reflection to register the new screen at
				// index 9. The screen is shown there and then given screen number 1, so that it
				// behaves as screen 1.
				Method add = MainApplicationTS1.class.getDeclaredMethod("addScreen", IScreenTS.class, int.class);
				add.setAccessible(true);
				add.invoke(app, s[0], 9);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			app.showScreen(9, 0);
			s[0].setScreenNumber(1);
			s[0].getActionOption(1).actionPerformed(null);
		});
		return s[0];
	}
}
