/*
 * Starts the TS program and builds a frame whose header holds the title, a station line and the
 * version, and whose centre is a CardLayout of screens. addScreen gives a screen this frame as its
 * parent and its number, and registers it both in allScreens and as a card named by that number.
 * showScreen closes the current screen, picks the new one, sets its mode and initial mode, and
 * flips the card. Closing the window goes through shoutDown. Each setter of the region, pc, user
 * or logged state rebuilds the station line.
 */
package obvatia.ts.UI;

import obvatia.ABSTSApplication;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.ts.MainApplicationTS1;
import obvatia.ts.newts.IMainApplicationNewTS;
import obvatia.ts.newts.IScreenTSNewTS;
import obvatia.ts.newts.TSSettingsNewTS;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

/**
 * The example of the new-TS library: a small new-TS main frame showing the clean-room scan
 * panel (screen 1), after the start-up and login of the TS programs, on their server.
 */
public class CleanRoomScanExample extends JFrame implements IMainApplicationNewTS {
	private CardLayout cards = new CardLayout();
	private JPanel screens = new JPanel(cards);
	private JPanel north = new JPanel(new BorderLayout());
	private JLabel lblHeader = new JLabel();
	private JLabel lblStation = new JLabel();
	private JLabel lblVersion = new JLabel(ABSUtil.getWeighUnitVersion());
	/**
	 * Keyed by the same number whose string is the screen's card name.
	 */
	private HashMap<Integer, IScreenTSNewTS> allScreens = new HashMap<Integer, IScreenTSNewTS>();
	private IScreenTSNewTS currentScreen;
	/**
	 * The mode given to the last showScreen; showScreen(int) passes 0.
	 */
	private int mode;
	private String regio = "";
	private String pc = "";
	private String user = "";
	private boolean logged;

	public static void main(String[] args) {
		try {
			// Any exception during start-up or while the frame is built is shown in a dialog, and
			// the program ends with status 1.
			MainApplicationTS1.initialize(args);
			new CleanRoomScanExample();
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
			System.exit(1);
		}
	}

	public CleanRoomScanExample() throws Exception {
		lblHeader.setFont(TSSettingsNewTS.TEXT_HEADER_FONT);
		north.add(lblHeader, BorderLayout.WEST);
		north.add(lblStation, BorderLayout.CENTER);
		north.add(lblVersion, BorderLayout.EAST);
		getContentPane().add(north, BorderLayout.NORTH);
		getContentPane().add(screens, BorderLayout.CENTER);
		// The window does not close by itself, so closing it goes only through shoutDown, which
		// closes the current screen before exiting.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				shoutDown();
			}
		});
		// Each setter rebuilds the station line; the logged state is set last, so the user's name
		// then shows.
		setUser(ProxyAppServer.getInstance().getSysUserProfile().getName());
		setPc(ABSSettings.getWorkstationSettings().getCode());
		setRegio(ABSSettings.getCurrentBusinessUnit().getDescription());
		setLoggedState(true);
		ProxyAppServer.getInstance().setMainFrame(this);
		ExceptionHandler.setParentFrame(this);
		addScreen(new CleanRoomScanPanelExample(this), 1);
		setSize(900, 750);
		setLocationRelativeTo(null);
		showScreen(1);
		setVisible(true);
		// The splash screen is hidden only after the frame is visible.
		ABSTSApplication.splashScreen.setVisible(false);
	}

	public void stateChanged(ChangeEvent ce) {
		if (currentScreen != null)
			currentScreen.stateChanged(ce);
	}

	public int getMode() {
		return mode;
	}

	public void shoutDown() {
		if (currentScreen != null)
			currentScreen.close();
		// The application's shutdown runs before the JVM exits with status 0.
		ABSTSApplication.shoutDown();
		System.exit(0);
	}

	public void showScreen(int screenNumber) {
		showScreen(screenNumber, 0);
	}

	public void showScreen(int screenNumber, int mode) {
		showScreen(screenNumber, mode, null);
	}

	/** @param screenNames the names to show in the header instead of the screens' titles, per number */
	public void showScreen(int screenNumber, int mode, HashMap screenNames) {
		// On the first call there is no screen to close.
		if (currentScreen != null)
			currentScreen.close();
		// The number must have been added by addScreen: otherwise this is null, and the getTitle
		// below throws a NullPointerException.
		currentScreen = allScreens.get(screenNumber);
		this.mode = mode;
		// get boxes the int to an Integer, so the map must be keyed by Integer. With {1: "Scan"},
		// screen 1 is titled Scan; screen 2, or a null map, takes the screen's own title.
		String name = screenNames == null ? null : (String) screenNames.get(screenNumber);
		setTitle(name != null ? name : currentScreen.getTitle());
		currentScreen.setMode(mode);
		currentScreen.setInitialMode();
		// The card name is the number as a string, matching addScreen.
		cards.show(screens, String.valueOf(screenNumber));
		validate();
		repaint();
	}

	public void addScreen(IScreenTSNewTS screen, int screenNumber) {
		screen.setTSParent(this);
		screen.setScreenNumber(screenNumber);
		allScreens.put(screenNumber, screen);
		// Each screen must be a Component to go into the card panel.
		screens.add((Component) screen, String.valueOf(screenNumber));
	}

	/** The title shows on the frame and in its header. */
	public void setTitle(String title) {
		super.setTitle(title);
		lblHeader.setText(title);
	}

	public void setWeighUnitVersionVisible(boolean visible) {
		lblVersion.setVisible(visible);
	}

	public void setCOMPanel(JPanel panel) {
		// The header is laid out again so that the added panel shows under it.
		north.add(panel, BorderLayout.SOUTH);
		validate();
	}

	public void removeCOMPanel(JPanel panel) {
		north.remove(panel);
		validate();
	}

	public IScreenTSNewTS getCurrentScreen() {
		return currentScreen;
	}

	public IScreenTSNewTS getScreen(int screenNumber) {
		return allScreens.get(screenNumber);
	}

	public void setRegio(String regio) {
		this.regio = regio;
		showStation();
	}

	public String getRegio() {
		return regio;
	}

	public void setPc(String pc) {
		this.pc = pc;
		showStation();
	}

	public String getPc() {
		return pc;
	}

	public void setUser(String user) {
		this.user = user;
		showStation();
	}

	public String getUser() {
		return user;
	}

	public void setLoggedState(boolean logged) {
		this.logged = logged;
		showStation();
	}

	public boolean getLoggedState() {
		return logged;
	}

	/** The header tells the business unit and station, and the user while one is logged in. */
	private void showStation() {
		// With region North, pc PC1, user U1 and logged in, the line reads "   North  PC1  U1";
		// when not logged in, the user is left out.
		lblStation.setText("   " + regio + "  " + pc + (logged ? "  " + user : ""));
	}
}
