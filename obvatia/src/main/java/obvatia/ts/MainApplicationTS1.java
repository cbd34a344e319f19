/*
 * Builds and runs the client's main window. The static initialize routine checks the classpath,
 * logs in, loads settings and configures the printing engine from absclient.properties; after
 * that, the frame is constructed and complete makes it visible. Screens sit in a card layout keyed
 * by integer ID, each with an optional toolbar card under the same key. showScreen moves the
 * shared numeric keypad, the title text and the mode to the chosen screen, then pushes named
 * parameters into it through its setters. A daemon timer checks a server shutdown time every
 * minute, and shoutDown ends the process after an optional confirmation.
 */
package obvatia.ts;

import obvatia.ABSTSApplication;
import obvatia.bl.VersionEnum;
import obvatia.bl.applicationaccess.ReportServer;
import obvatia.forms.applicationaccess.TaskCheckServerShutDownTime;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSFaddingLabel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.LastUserProperties;
import obvatia.util.PropertiesChecked;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;

public class MainApplicationTS1 extends JFrame implements WindowListener,
IMainApplicationTS {
	static {
		// Set in a static initializer, so it is in place before initialize or the constructor run.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
	}

	public static void initialize(String[] args) throws Exception {
		try {
			System.setProperty("swing.noxp", "true");
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
			// Startup order matters: startUp must run before the classpath checks and login, login
			// before the library version check, and retrieveSettings before the workstation and
			// business-unit settings are read below.
			ABSTSApplication.startUp(args, new DialogErrorTS());

			if (ABSTSApplication.getManualAbsVersion() == null)
				checkServerJarIncludes();

			String classPath = System.getProperty("java.class.path", ".");

			// The match is lower-cased and backslash-separated, so only a Windows-style path
			// ending in server.jar, in any letter case, triggers the exit.
			if (classPath.toLowerCase().contains("\\server.jar")) {
				JOptionPane
						.showMessageDialog(
								null,
								"Server.jar should NOT be included in CLASSPATH !",
								"Error", JOptionPane.ERROR_MESSAGE);
				System.exit(1);
			}

			// Skipped when a manual version is set, just like the class-load check and the library
			// version check.
			if (ABSTSApplication.getManualAbsVersion() == null
					&& classPath.toLowerCase().indexOf(VersionEnum.SERVER_API.getLibraryName()) == -1) {
				JOptionPane.showMessageDialog(null,
						VersionEnum.SERVER_API.getLibraryName() + " should be included in CLASSPATH !",
						"Error", JOptionPane.ERROR_MESSAGE);
				System.exit(1);
			}

			boolean noRevision = false;
			// Any argument equal to -NOREVISION or /NOREVISION, ignoring case, sets the flag; it
			// is only consumed by checkLibrariesVersion.
			for (int i = 0; i < args.length; i++) {
				if (args[i].equalsIgnoreCase("-NOREVISION")
						|| args[i].equalsIgnoreCase("/NOREVISION")) {
					noRevision = true;
				}
			}
			ABSTSApplication.login();
			if (ABSTSApplication.getManualAbsVersion() == null) {
				if (!ABSTSApplication.checkLibrariesVersion(noRevision))
					System.exit(1);
			}
			ABSTSApplication.retrieveSettings();

			PropertiesChecked prop = new PropertiesChecked(null);
			// A missing or unreadable file throws an IO exception that is neither of the caught
			// types, so it leaves initialize through its throws clause.
			FileInputStream propIn = new FileInputStream(ABSTSApplication.getFolders()
					.getUserConfigFolder()
					+ "absclient.properties");
			prop.load(propIn);
			propIn.close();
			// Failures from here on are reported by ExceptionHandler.handle and startup goes on. A
			// bad port number, for example, stops the rest of the printing setup but not the
			// application.
			try {
				PrintingEngineManager.getInstance().setZoom(
						LastUserProperties.getZoomLevelPreviewerNew());
				String rptSrvClusterLogging = prop.getProperty(
						"ReportServerLogging",
						"false", false);

				boolean rptSrvClusterLoggingEnabled = "true"
						.equalsIgnoreCase(rptSrvClusterLogging);
				PrintingEngineManager.getInstance()
						.setClosePreviewAfterPrint(true);

				int asciiCharset = -1;
				try {
					// Any failure reading the setting leaves -1, which is what
					// getCharsetForSystemSetting receives.
					asciiCharset = ProxyAppServer.getInstance()
							.getIntegerSettingValue("EXPORTCHARSET");
				} catch (Exception e) {
					asciiCharset = -1;
				}
				ReportServer rs = new ReportServer();
				rs.setActive(false);
				// Host comes from NSReportServerHost, falling back to NSServer; the description
				// simply repeats the host.
				rs.setHostName(prop.getProperty(
						"NSReportServerHost", prop
								.getProperty("NSServer",
										false)));
				rs.setDescription(rs.getHostName());
				// parseInt throws on a non-numeric value, which jumps to the outer catch. Example:
				// NSReportServerHTTPPort=abc skips everything below.
				rs.setPortNumber(Integer.parseInt(prop.getProperty(
						"NSReportServerHTTPPort", "9000")));
				// Three-level fallback: NSReportServerRMIPort, then NSRMIreportport, then 2004.
				rs.setRMIPortNumber(Integer.parseInt(prop.getProperty(
						"NSReportServerRMIPort", prop
								.getProperty("NSRMIreportport", "2004"))));
				PrintingEngineManager.DbLoggingInfo dbl = new PrintingEngineManager.DbLoggingInfo(
						ProxyAppServer.getInstance().getSysUserProfile()
								.getName(), ABSSettings
								.getWorkstationSettings().getCode(),
						ABSSettings.getCurrentBusinessUnit().getCode());

				PrintingEngineManager.getInstance().initializeConfiguration(
						ProxyAppServer.getInstance(),
						LastUserProperties.getZoomLevelPreviewer(),
						rptSrvClusterLoggingEnabled,
						true,
						ABSUtil.getCharsetForSystemSetting(asciiCharset), dbl,
						rs, rs.getHostName(), rs.getPortNumber());

			  	PrintingEngineManager.getInstance().setWorkstationCluster(ABSSettings.getWorkstationSettings().getReportServerCluster());
				PrintingEngineManager.getInstance().setWorkstationCode(ABSSettings.getWorkstationSettings());
				
			    // Done after initializeConfiguration, because the default cluster is read from the
			    // manager that call configures.
			    rs.setReportServerCluster(PrintingEngineManager.getInstance().getDefaultReportServerCluster(0));

				String reportServerName = null;
				// Same host fallback as above, but it goes through the two-argument getProperty
				// with flags false and then true.
				reportServerName = prop.getProperty("NSReportServerHost", false);
				if (reportServerName == null)
					reportServerName = prop.getProperty("NSServer", true);
				PrintingEngineManager.getInstance().setReportServerName(reportServerName);
				
				Integer reportServerPort = null;
				
				try {
				  // Unlike the parseInt calls above, a bad value here is only logged and replaced
				  // by 9000, without aborting the printing setup.
				  reportServerPort = Integer.valueOf(prop.getProperty("NSReportServerHTTPPort", false));
				} catch (Exception ex) {
					ExceptionHandler.addToLog("Cast exception of port. Please check the configuration. \n\n" + ex.toString());
					reportServerPort = 9000;
				}

			} catch (Exception exc) {
				ExceptionHandler.handle(exc,
						"There was a problem when setting printing engine configuration. Please check.");
			}

		} catch (MissingResourceException mre) {
			// Raised when a resource bundle cannot be found; the user is told, the cause is logged
			// without a dialog, and the process exits with status 0.
			JOptionPane.showMessageDialog(null,
					"Resources.jar should be included in classpath!", "Error",
					JOptionPane.ERROR_MESSAGE);
			ExceptionHandler
					.addToLogNoDialogMessage("ERROR: "
							+ mre.getMessage()
							+ "\nCheck if resources.jar is included in classpath.");
			System.exit(0);
		}
	}

	/**
	 * Must run after the constructor and after initialize. It registers this frame as the parent
	 * for the proxy and error dialogs, sizes it after pack, centers it, shows it, and only then
	 * hides the splash screen.
	 */
	public void complete() {
		ProxyAppServer.getInstance().setMainFrame(this);
		ExceptionHandler.setParentFrame(this);
		pack();
		if (ABSSettings.getWorkstationSettings().isStartClientMaximized()) {
			setExtendedState(JFrame.MAXIMIZED_BOTH);
		} else {
			setSize(800, 600);
		}
		ABSTSApplication.centerApplication(this);
		setVisible(true);
		ABSTSApplication.splashScreen.setVisible(false);
	}

	/**
	 * Resource bundle loaded lazily by setTitle, setVersion or shoutDown, whichever runs first.
	 */
	private ABSResourceBundle res;
	protected JABSFaddingLabel titleLabel;
	protected JLabel lblVersion;

	protected KeypadNumeric keypad;

	private CardLayout cardLayout;
	private JPanel screenPanel;
	/**
	 * Maps the Integer screen ID to the screen; it is created on the first addScreen, so getScreen
	 * and showScreen need at least one registered screen.
	 */
	private Hashtable allScreens;
	private IScreenTS currentScreen;

	private CardLayout cardLayoutToolBar;
	private JPanel toolBarPanel;
	private JPanel toolBar;

	/**
	 * Holds each screen's own toolbar, or null when it has none; showScreen uses that null to hide
	 * the toolbar strip.
	 */
	private HashMap<Integer, Box> screenToolbars;


	/**
	 * Parts of the frame title, which is composed as title + super_Title resource + version.
	 */
	private String title = null;
	private String version = null;

	protected transient Timer timerServerShutDownTime;

	public MainApplicationTS1() {
		screenToolbars = new HashMap<Integer, Box>();
		currentScreen = null;
		ABSSettings.setDeliveryNoteFont();

		String clientVersion = null;
		// The version is read from the specification version of the package named obvatia.ts. It
		// stays null in debug mode or when no such package is found.
		if (!ExceptionHandler.isDebugWorkingMode()) {
			Package[] packages = Package.getPackages();
			for (int i = 0; i < packages.length; i++) {
				if (packages[i].getName().equals("obvatia.ts")) {
					clientVersion = packages[i].getSpecificationVersion();
					break;
				}
			}
		}
		this.setVersion(clientVersion);
		createAndLayoutComponents();
		addWindowListener(this);
		setIconImage(Toolkit.getDefaultToolkit().createImage(
				getClass().getResource("/obvatia/icons/abslogo.png")));
		// Closing the window does nothing by itself and windowClosing is empty, so the process
		// only ends through shoutDown or a System.exit elsewhere.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		initializeTimerForServerShutdownCheck();
	}

	/**
	 * Lays out the title at the top, the screen cards in the center and the toolbar at the bottom.
	 * The toolbar is a spacer label, the toolbar cards and a 130x20 rigid area stacked vertically.
	 * The keypad is created here but not placed in this layout.
	 */
	private void createAndLayoutComponents() {
		titleLabel = new JABSFaddingLabel();
		titleLabel.setFont(TSSettings.TITLE_LABEL_FONT);
		lblVersion = new JLabel();
		lblVersion.setText(ABSUtil.getWeighUnitVersion());
		lblVersion.setForeground(Color.white);

		titleLabel.getEastPanel().setLayout(new BorderLayout());
		titleLabel.getEastPanel().add(lblVersion, BorderLayout.NORTH);

		cardLayout = new CardLayout();
		screenPanel = new JPanel();
		screenPanel.setLayout(cardLayout);

		cardLayoutToolBar = new CardLayout();
		toolBarPanel = new JPanel();
		toolBarPanel.setLayout(cardLayoutToolBar);

		initializeKeypad();

		JLabel dummyLabel1 = new JLabel();
		dummyLabel1.setPreferredSize(new Dimension(5, 5));

		ABSGridBagPanel gbPanel = new ABSGridBagPanel();
		toolBar = new JPanel();
		toolBar.setLayout(new BorderLayout());
		JABSFaddingLabel dummy = new JABSFaddingLabel();
		dummy.setText("  ");
		toolBar.add(dummy, BorderLayout.NORTH);
		toolBar.add(toolBarPanel, BorderLayout.CENTER);
		toolBar.add(Box.createRigidArea(new Dimension(130, 20)),
				BorderLayout.SOUTH);

		getContentPane().add(titleLabel, BorderLayout.NORTH);
		getContentPane().add(screenPanel, BorderLayout.CENTER);
		getContentPane().add(toolBar, BorderLayout.SOUTH);

	}

	/**
	 * titleLabel is created in the constructor, so calling this earlier fails. The frame title
	 * gets the suffix and version, while the label shows only the bare title.
	 */
	public void setTitle(String title) {
		this.title = title;
		if (res == null) {
			res = ABSResourceBundle.getBundle("TSGeneral_Res");
		}

		super.setTitle(title + res.getString("super_Title") + version);
		titleLabel.setText(title);
	}

	public void setVersion(String version) {
		this.version = version;
		if (res == null) {
			res = ABSResourceBundle.getBundle("TSGeneral_Res");
		}
		super.setTitle(title + res.getString("super_Title") + version);
	}

	public void setWeighUnitVersionVisible(boolean value) {
		lblVersion.setVisible(value);
	}

	/**
	 * Null is ignored; the panel goes below the version label in the title's east panel.
	 */
	public void setCOMPanel(JPanel panel) {
		if (panel != null) {
			titleLabel.getEastPanel().add(panel, BorderLayout.SOUTH);
		}
	}

	public void removeCOMPanel(JPanel panel) {
		if (panel != null) {
			titleLabel.getEastPanel().remove(panel);
		}
	}

	/**
	 * The screen panel and the toolbar panel both name the card String.valueOf(ID), so showScreen
	 * can switch both with one key. A screen without a toolbar gets an empty horizontal box as its
	 * card, but null is still recorded for it.
	 */
	protected void addScreen(IScreenTS screen, int ID) {
		screen.setTSParent(this);
		if (allScreens == null) {
			allScreens = new Hashtable();
		}
		allScreens.put(ID, screen);
		screenPanel.add((JPanel) screen, String.valueOf(ID));
		screen.setScreenNumber(ID);

		Box localToolBar = screen.getToolBar();
		toolBarPanel.add(localToolBar == null ? Box.createHorizontalBox()
				: localToolBar, String.valueOf(ID));
		screenToolbars.put(ID, localToolBar);
	}

	/**
	 * ID must have been registered through addScreen. The keypad is detached from the old screen
	 * and the old screen is closed before the new one takes it, so only one screen listens at a
	 * time.
	 */
	public void showScreen(int ID, int mode, HashMap params) {
		if (currentScreen != null) {
			keypad.removeKeypadListener(currentScreen);
			currentScreen.removeKeyadNumeric(keypad);
			currentScreen.close();
		}
		keypad.clear();

		IScreenTS screen = (IScreenTS) allScreens.get(ID);

		currentScreen = screen;
		screen.addKeyadNumeric(keypad);
		cardLayout.show(screenPanel, String.valueOf(ID));

		if (screenToolbars.get(ID) != null) {
			toolBar.setVisible(true);
			cardLayoutToolBar.show(toolBarPanel, String.valueOf(ID));
		} else {
			toolBar.setVisible(false);
		}

		validate();
		repaint();
		keypad.addKeypadListener(currentScreen);
		// Example: title "Weighing" and screen title "Tare" give "Weighing - Tare".
		if (currentScreen.getTitle() != null) {
			titleLabel.setText(title + " - " + currentScreen.getTitle());
		} else {
			titleLabel.setText(title);
		}
		// Mode and initial mode are set before params are applied, so the setters called through
		// setField run on a screen already in its mode.
		currentScreen.setMode(mode);
		currentScreen.setInitialMode();

		if (params != null) {
			Set keys = params.keySet();
			Iterator it = keys.iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				Object val = params.get(key);
				setField(screen, key, val);
			}
		}
	}

	/**
	 * Calls the public setter named after the parameter. For example, key "weight" with Integer 5
	 * invokes setWeight(int) with 5. Integer, Boolean and Long map to primitive parameter types;
	 * any other value needs a setter whose parameter is exactly the value's runtime class. A null
	 * value is skipped, and every failure is shown in a dialog.
	 */
	public void setField(Object screen, String paramName, Object paramValue) {
		try {
			Class cls = screen.getClass();
			if (paramValue == null)
				return;
			Class paramClass = paramValue.getClass();
			if (paramValue instanceof Integer)
				paramClass = Integer.TYPE;
			else if (paramValue instanceof Boolean)
				paramClass = Boolean.TYPE;
			else if (paramValue instanceof Long)
				paramClass = Long.TYPE;
			Class params[] = new Class[1];
			params[0] = paramClass;
			String methodName = "set"
					+ Character.toUpperCase(paramName.charAt(0))
					+ paramName.substring(1);
			Method m = cls.getMethod(methodName, params);
			Object args[] = new Object[1];
			args[0] = paramValue;
			m.invoke(screen, args);
		} catch (Exception ex) {
			ExceptionHandler.handleWithDialog(ex, "Method set: " + paramName);
		}
	}

	/**
	 * Overloads with no params and mode 0.
	 */
	public void showScreen(int ID, int mode) {
		showScreen(ID, mode, null);

	}

	public void showScreen(int ID) {
		showScreen(ID, 0);
	}

	public void windowOpened(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {

	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
		repaint();
	}

	public void windowDeactivated(WindowEvent e) {
	}

	/**
	 * Always 1.
	 */
	public int getMode() {
		return 1;
	}

	public void setKeypadEnabled(boolean enabled) {
		keypad.setEnabled(enabled);
	}

	public void setKeypadType(int type) {
		keypad.setType(type);
	}

	/**
	 * Forwarded only when a screen is showing; otherwise the event is dropped.
	 */
	public void stateChanged(ChangeEvent e) {
		if (currentScreen != null) {
			currentScreen.stateChanged(e);
		}
	}

	/**
	 * Asks for confirmation only when the workstation setting requires it. Any answer other than
	 * yes returns without effect, while a confirmed close runs the application shutdown, stops the
	 * timer and exits with status 0.
	 */
	public void shoutDown() {
		if (res == null) {
			res = ABSResourceBundle.getBundle("TSGeneral_Res");
		}
		boolean close = !ABSSettings.getWorkstationSettings()
				.isConfirmClosingClient();
		if (!close) {
			close = JOptionPane.YES_OPTION == OptionPaneTS.showConfirmDialog(this, res
					.getString("Are_you_sure_you_want"), res
					.getString("Warning"), JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
		}
		if (close) {
			ABSTSApplication.shoutDown();
			this.stopTimerServerShutdownCheck();
			System.exit(0);
		}
	}

	/**
	 * Nulling the field makes a second call a no-op.
	 */
	private void stopTimerServerShutdownCheck() {
		if (timerServerShutDownTime != null) {
			timerServerShutDownTime.cancel();
			timerServerShutDownTime = null;
		}
	}

	protected void initializeKeypad() {
		keypad = new KeypadNumeric();
	}

	public KeypadNumeric getKeypad() {
		return keypad;
	}

	public IScreenTS getCurrentScreen() {
		return currentScreen;
	}

	/**
	 * Tries to load the server API's class by name. If it cannot be loaded, it shows an error and
	 * exits with status 0.
	 */
	private static void checkServerJarIncludes() {
		boolean hasMissingJars = false;
		try {
			Class.forName(VersionEnum.SERVER_API.getClassToInstantiate());
		} catch (ClassNotFoundException cnfe) {
			hasMissingJars = true;
		}
		if (hasMissingJars) {
			JOptionPane.showMessageDialog(null,
					VersionEnum.SERVER_API.getLibraryName()
							+ " should be included in classpath!", "Error",
					JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}

	public IScreenTS getScreen(int ID) {
		return (IScreenTS) allScreens.get(ID);
	}

	/**
	 * Creates the timer only once. The timer thread is a daemon so it does not keep the JVM alive;
	 * the first check runs after 10 seconds and then every 60 seconds.
	 */
	private void initializeTimerForServerShutdownCheck() {
		if (timerServerShutDownTime == null) {
			timerServerShutDownTime = new Timer(true);
			TimerTask timerTask = new TaskCheckServerShutDownTime(this, null);

			timerServerShutDownTime.schedule(timerTask, 10000, 60000);
		}
	}
}
