/*
 * Bootstraps the touch-screen client. startUp reads command-line switches, resolves the folder
 * layout, wires ExceptionHandler logging and its error dialog, configures log4j, shows a splash
 * screen, loads absclient.properties, starts the unique-instance monitor and starts the
 * application server proxy. login and retrieveSettings then use that proxy to fetch the
 * workstation, business unit, language, locale and time zone named by the StationNumber property.
 * All state is static (prop, folders, splashScreen, manualAbsVersion, versionTs), so startUp must
 * run before login, getStationNumber or retrieveSettings, which read prop. checkLibrariesVersion
 * checks that the local jars and the remote server agree on versions.
 */
package obvatia;

import obvatia.bl.Version;
import obvatia.bl.VersionEnum;
import obvatia.bl.applicationaccess.ReportServer;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.exceptions.ExhaustedResultSetException;
import obvatia.exceptions.JarNotFoundException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.ts.DialogErrorTS;
import obvatia.ts.TSSettings;
import obvatia.ts.search.DialogLogin;
import obvatia.util.ABSFolders;
import obvatia.util.ABSUtil;
import obvatia.util.ABSVersions;
import obvatia.util.ExceptionHandler;
import obvatia.util.IABSDialogError;
import obvatia.util.LastUserProperties;
import obvatia.util.PropertiesChecked;
import obvatia.util.SelectionCriteria;
import obvatia.util.ServerConfiguration;
import obvatia.util.StartScreen;
import obvatia.util.UniqueInstanceMonitor;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ABSTSApplication {
	/**
	 * Created in startUp; it is the parent frame for ExceptionHandler dialogs, for
	 * PropertiesChecked and for the login dialog.
	 */
	public static StartScreen splashScreen = null;
	/**
	 * Filled only by checkVersions, from the first ts version entry; null until that point is
	 * reached.
	 */
	public static String versionTs = null;

	/**
	 * Null until startUp loads absclient.properties from the user config folder.
	 */
	private static PropertiesChecked prop = null;

	/**
	 * Created eagerly; startUp applies default settings first and reapplies them only when
	 * -Install or -J overrides are given.
	 */
	private static ABSFolders folders = new ABSFolders();

	private static final String resourcesJar = "resources.jar";
	public final static String LOG4J_CONFIG_FILE_NAME = "log4j.properties";
	/**
	 * Assigned in startUp only after the log4j configuration is loaded, so it is null before that.
	 */
	public static Logger logger = null;

	/**
	 * Set from an -ABSVERSION: argument; reset to null when that argument cannot be parsed.
	 */
	private static Version manualAbsVersion = null;

	/**
	 * Uses DialogErrorTS as the error dialog and goes straight from start-up to the login dialog.
	 */
	public static void startUpAndLogin(String[] args) throws Exception {
		startUp(args, new DialogErrorTS());
		login();
	}

	/**
	 * Gets called once at the start
	 */
	public static void startUp(String[] args, IABSDialogError errorDlg) throws Exception {

		// Each stays null unless its switch appears with a following value.
		String installDirFromUserPath = null;
		String absHomeDir = null;
		String userDir = null;

		folders.initFolderSettings();

		// Working mode passed to ExceptionHandler.setWorkingMode: 1 by default, 0 when any debug
		// switch is present.
		int work = 1;

		if (args != null) {

			for (int arg = 0; arg < args.length; arg++) {

				// A value switch that is the last argument is ignored. Because arg is advanced to
				// the value inside the same iteration, that value is then also tested by the
				// checks below, so "-I -D" makes "-D" the user dir and also turns on debug mode.
				if ((args[arg].equalsIgnoreCase("-Install") || args[arg].equalsIgnoreCase("-I"))
						&& args.length > (arg + 1)) {
					arg++;
					userDir = args[arg];
					installDirFromUserPath = folders.getInstallDirFromUserPath(userDir, "client");
				}

				if (args[arg].equalsIgnoreCase("-DEBUG") || args[arg].equalsIgnoreCase("/DEBUG")
						|| args[arg].equalsIgnoreCase("-D") || args[arg].equalsIgnoreCase("/D")) {
					work = 0;
				}

				if ((args[arg].equalsIgnoreCase("-JInstall") || args[arg].equalsIgnoreCase("/JInstall")
						|| args[arg].equalsIgnoreCase("-J") || args[arg].equalsIgnoreCase("/J"))
						&& args.length > (arg + 1)) {
					arg++;
					absHomeDir = args[arg];
				}

				// Matches any argument containing "-absversion:" in any case; the second test
				// matches only the exact text "/-absversion:".
				if (args[arg].toLowerCase().contains("-ABSVERSION:".toLowerCase())
						|| args[arg].toLowerCase().equalsIgnoreCase("/-ABSVERSION:".toLowerCase())) {

					try {

						String tempAbs = args[arg].substring(args[arg].indexOf(":"), args[arg].length());

						int indexFirstDot = tempAbs.indexOf(".");
						manualAbsVersion = new Version();
						manualAbsVersion.setMajor(tempAbs.substring(1, indexFirstDot));

						int indexSecondDot = tempAbs.indexOf(".", indexFirstDot + 1);
						manualAbsVersion.setMinor(tempAbs.substring(indexFirstDot + 1, indexSecondDot));

						int indexThirdDot = tempAbs.indexOf(".", indexSecondDot + 1);
						manualAbsVersion.setMicro(tempAbs.substring(indexSecondDot + 1, indexThirdDot));

						// This search starts at the third dot itself, so it finds that same dot
						// and the release is everything after it ("7" in the example). With fewer
						// than three dots an index is -1 and substring throws, which lands in the
						// catch below.
						int indexFourthDot = tempAbs.indexOf(".", indexThirdDot);
						manualAbsVersion.setRelease(tempAbs.substring(indexFourthDot + 1, tempAbs.length()));

						Version.setManualVersionArgument(manualAbsVersion);

					} catch (Exception e) {
						manualAbsVersion = null;
						ExceptionHandler.handleWithLogOnly(e, "ABSVersion argument was not used correctly");
					}
				}

			}

		}

		// Folders are rebuilt only when an override was given; otherwise the defaults from the
		// first initFolderSettings call stay.
		if (installDirFromUserPath != null || absHomeDir != null) {
			folders.initFolderSettings(installDirFromUserPath, absHomeDir, userDir);
		}

		// These depend on the final folder layout, so they must follow the override step.
		ExceptionHandler.setLogFileName(folders.getUserLogFolder(), "TSErrorLog");
		ExceptionHandler.setDialogError(errorDlg);
		LastUserProperties.setPath(folders.getUserConfigFolder());

		ExceptionHandler.setWorkingMode(work);

		// Fails with a RuntimeException before InitLoggerClient or Logger are touched when the
		// log4j classes cannot be loaded.
		checkLog4JJarIncludes();

		InitLoggerClient.initLogger(folders.getUserConfigFolder() + LOG4J_CONFIG_FILE_NAME);
		logger = Logger.getLogger(ABSTSApplication.class);
		// Forces DEBUG for this class's logger whatever the configuration file says.
		logger.setLevel(Level.DEBUG);

		ExceptionHandler.addToLog(" ");

		ExceptionHandler.addToLog("isInstalled()=" + folders.isInstalled());
		ExceptionHandler.addToLog("installDir=" + folders.getInstallDir());
		ExceptionHandler.addToLog("parentInstallDir=" + folders.getParentInstallDir());
		ExceptionHandler.addToLog("folderUSER=" + folders.getUserFolder());
		ExceptionHandler.addToLog("getBinFolder=" + folders.getBinFolder());
		ExceptionHandler.addToLog("getCrreportsFolder=" + folders.getCrreportsFolder());
		ExceptionHandler.addToLog("getUserLogFolder=" + folders.getUserLogFolder());
		ExceptionHandler.addToLog("getUserConfigFolder=" + folders.getUserConfigFolder());
		ExceptionHandler.addToLog("getPropertyFileName=" + folders.getUserConfigFolder() + "absclient.properties");
		ExceptionHandler.addToLog(" ");

		// Splash Screen
		splashScreen = new StartScreen();
		splashScreen.setVisible(true);
		splashScreen.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// From here on, error dialogs open over the splash screen.
		ExceptionHandler.setParentFrame(splashScreen);

		prop = new PropertiesChecked(splashScreen);
		// A missing properties file throws FileNotFoundException out of startUp, after the splash
		// screen is already visible.
		FileInputStream propIn = new FileInputStream(folders.getUserConfigFolder() + "absclient.properties");
		prop.load(propIn);
		propIn.close();

		UniqueInstanceMonitor.monitor(prop.getProperty("PortUniqueClient", true),splashScreen,errorDlg);

		ArrayList<ServerConfiguration> availableServers = MainFrame.getAvailableServers(prop);
		// Describes the report server for the health-check log only; it is marked inactive and not
		// handed to startClientApplication.
		ReportServer rptSrv = new ReportServer();
		rptSrv.setActive(false);
		// Host falls back to NSServer when NSReportServerHost is absent.
		rptSrv.setHostName(prop.getProperty("NSReportServerHost", prop.getProperty("NSServer", false)));
		rptSrv.setDescription(rptSrv.getHostName());
		rptSrv.setPortNumber(Integer.parseInt(prop.getProperty("NSReportServerHTTPPort", "9000")));
		// RMI port falls back to NSRMIreportport, then to 2004; a non-numeric value in any of
		// these port properties throws NumberFormatException.
		rptSrv.setRMIPortNumber(
				Integer.parseInt(prop.getProperty("NSReportServerRMIPort", prop.getProperty("NSRMIreportport", "2004"))));

		// Initialize the application server proxy so we can start working with it
		String healthCheckFileName = folders.getUserLogFolder() + File.separator + "ABSHealthCheckTS.log";
		// The proxy must be started here, because login, retrieveSettings and checkVersions all go
		// through ProxyAppServer.getInstance().
		ProxyAppServer.logApplicationServers(healthCheckFileName,availableServers,rptSrv);
		ProxyAppServer.startClientApplication(availableServers);

		new ABSSettings();

	}

	public static void login() throws ServerArchipelException {
		// Basic option-pane UI while the login dialog is built; the custom ABSOptionPaneUI is put
		// back once the dialog constructor returns.
		UIManager.put("OptionPaneUI", "javax.swing.plaf.basic.BasicOptionPaneUI");

		String stationNumber = "";
		stationNumber = prop.getProperty("StationNumber", false);

		Workstation ws = null;
		try {
			// A station number unknown to the server surfaces as ServerArchipelException rather
			// than ExhaustedResultSetException.
			ws = ProxyAppServer.getInstance().getAppServerMgr().getWorkstationByNumber(stationNumber);
		} catch (ExhaustedResultSetException erse) {
			throw new ServerArchipelException("Station Number defined in absclient.properties does not exist!",
					erse.getMessage());
		}

		String buDesc = "";
		String wsDesc = "";

		// A null workstation or business unit leaves the matching description empty instead of
		// failing.
		if (ws != null && ws.getBusinessUnit() != null) {

			buDesc = ws.getBusinessUnit().getDescription();

		}

		if (ws != null) {

			// For code "07" and description "Packing" this gives "07 (Packing)".
			wsDesc = ws.getCode() + " (" + ws.getDescription() + ")";

		}

		new DialogLogin(splashScreen, prop.getProperty("StationNumber", true),
				Integer.parseInt(prop.getProperty("PortUniqueClient", true)), buDesc, wsDesc);

		UIManager.put("OptionPaneUI", "obvatia.util.ABSOptionPaneUI");

	}

	public static String getStationNumber() {

		return prop.getProperty("StationNumber", false);
	}

	/**
	 * The jbcl check always runs and throws a RuntimeException on mismatch; the full jar and
	 * server comparison runs only outside debug mode, and debug mode always returns true.
	 */
	public static boolean checkLibrariesVersion(boolean noRevision) {

		checkLibraryVersion(false, "jbcl.jar", "com.borland.jbcl.layout", "com.borland.jbcl.layout.VerticalFlowLayout",
				ABSVersions.getJbclVersion());

		if (!ExceptionHandler.isDebugWorkingMode()) {

			return checkVersions(noRevision);
		}

		return true;

	}

	/**
	 * Probes for the log4j Logger class by name and throws a RuntimeException when it is absent.
	 */
	private static void checkLog4JJarIncludes() {
		boolean hasMissingJars = false;

		try {
			Class.forName("org.apache.log4j.Logger");

		} catch (ClassNotFoundException cnfe) {
			hasMissingJars = true;
		}

		if (hasMissingJars)
			throw new RuntimeException("Library log4j-1.2.15.jar should be included in CLASSPATH");

	}

	/**
	 * Loading classToInstantiate proves the jar is on the classpath; the package version, read
	 * according to the specification flag, must then equal requiredVersion exactly, and a null
	 * version also fails.
	 */
	private static void checkLibraryVersion(boolean specification, String libraryName, String packageToCheck,
			String classToInstantiate, String requiredVersion) {

		try {

			Class.forName(classToInstantiate);

			String jarVersion = ABSUtil.getVersionPackage(packageToCheck, specification);

			if (jarVersion == null || !jarVersion.equals(requiredVersion))
				throw new RuntimeException("Invalid " + libraryName + " version.\n" + "Existing: " + jarVersion + "\n"
						+ "Required: " + requiredVersion);

		} catch (ClassNotFoundException cnfe) {
			throw new RuntimeException("Library " + libraryName + " should be included in CLASSPATH");
		}
	}

	/**
	 * Retrieve additional parameters
	 */
	public static void retrieveSettings() throws Exception {

		String stationNumber = "";
		stationNumber = prop.getProperty("StationNumber", false);

		// Unlike login, this shows an error dialog before rethrowing the unknown station number as
		// ServerArchipelException.
		try {
			ABSSettings.setWorkstationSettings(
					ProxyAppServer.getInstance().getConfigurationMgr().getWorkstation(stationNumber, false));

			// TSSettings.Mode is 1 when the workstation reports a connected touch screen,
			// otherwise 0.
			TSSettings.Mode = ABSSettings.getWorkstationSettings().isTouchScreenConnected() ? 1 : 0;

		} catch (ExhaustedResultSetException erse) {
			ExceptionHandler.handleWithDialog(erse, "Station Number defined in absclient.properties does not exist!");
			throw new ServerArchipelException("Station Number defined in absclient.properties does not exist!",
					erse.getMessage());

		}

		// The business unit is reloaded by ID through the plant manager, stored in ABSSettings
		// first, then handed from there to the proxy.
		ABSSettings.setCurrentBusinessUnit((BusinessUnit) ProxyAppServer.getInstance().getPlantMgr().genericLoad(
				ABSSettings.getWorkstationSettings().getBusinessUnit().getID(), BusinessUnit.class));
		ProxyAppServer.getInstance().setCurrentBusinessUnit(ABSSettings.getCurrentBusinessUnit());
		// The profile language is reloaded by ID into a full Language before it sets the menu
		// language and the JVM default Locale.
		Language lang = ProxyAppServer.getInstance().getSysUserProfile().getLanguage();
		lang = (Language) ProxyAppServer.getInstance().getCustomerMgr().genericLoad(lang.getID(), Language.class);
		ABSSettings.setCurrentLanguageForMenu(lang);
		Locale.setDefault(lang.getLocale());
		// The proxy gets ABSSettings.getCurrentLanguage() rather than lang directly.
		ProxyAppServer.getInstance().setCurrentLanguage(ABSSettings.getCurrentLanguage());
		// TimeZone.getTimeZone falls back to GMT for an unrecognised ID, so a bad workstation time
		// zone does not throw here.
		TimeZone tz = TimeZone.getTimeZone(ABSSettings.getWorkstationSettings().getTimezone());
		TimeZone.setDefault(tz);

		ABSSettings.setShowToolbarText(true);

		SelectionCriteria sc = new SelectionCriteria();

		// Only languages whose useforsystemuser column equals "Y" are offered in the menu.
		sc.addCondition("useforsystemuser", SelectionCriteria.EQUAL, "Y", SelectionCriteria.AND);

		ArrayList languages = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, Language.class);

		ABSSettings.setAllConfiguredLanguagesForMenu(languages);

	}

	/**
	 * Ends the session by logging out through the proxy.
	 */
	public static void shoutDown() {
		ProxyAppServer.getInstance().logout();
	}

	public static ABSFolders getFolders(){
		return folders;
	}

	/**
	 * Each local list holds a base version at index 0 and, when present, a patch at index 1. Any
	 * mismatch throws a RuntimeException that the catch below turns into an error dialog and a
	 * false result, so the first failing check decides the message.
	 */
	private static boolean checkVersions(boolean noRevision) {

		ArrayList<Version> tsVersion = null;
		ArrayList<Version> commApiVersion = null;
		ArrayList<Version> iconsVersion = null;
		@SuppressWarnings("unused")
		ArrayList<Version> reportServerVersion = null;
		ArrayList<Version> serverApiVersion = null;
		Version resourcesVersion = null;
		Version remoteServerVersion = null;
		Version remoteServerPatchVersion = null;

		try {
			tsVersion = Version.fillVersion(ExceptionHandler.getErrorLog(), 5);

			// Removes the text "revision: 0" from the display string wherever it occurs.
			versionTs = tsVersion.get(0).toString().contains("revision: 0")
					? tsVersion.get(0).toString().replace("revision: 0", "") : tsVersion.get(0).toString();

			resourcesVersion = Version.fillResourcesVersion(ExceptionHandler.getErrorLog());

			commApiVersion = Version.fillVersion(ExceptionHandler.getErrorLog(), 11);

			iconsVersion = Version.fillVersion(ExceptionHandler.getErrorLog(), 12);

			serverApiVersion = Version
					.fillServerApiVersion(ExceptionHandler.getErrorLog());

			remoteServerVersion = ProxyAppServer.getInstance().getAppServerMgr().getServerVer();

			remoteServerPatchVersion = ProxyAppServer.getInstance().getAppServerMgr().getPatchServerVer();

			// Built in the same base-then-patch shape as the local lists so the same comparison
			// helpers apply.
			ArrayList<Version> remoteServerVerArray = new ArrayList<Version>(2);
			remoteServerVerArray.add(remoteServerVersion);
			if (remoteServerPatchVersion != null)
				remoteServerVerArray.add(remoteServerPatchVersion);

			// The remote server's base and patch revisions must equal those of the local
			// server-api before any jar is compared.
			if (remoteServerVerArray.get(0).getRevision() != serverApiVersion.get(0).getRevision()
					|| remoteServerVerArray.get(0).getRevisionOfPatch() != serverApiVersion.get(0).getRevisionOfPatch()) {

				throw new RuntimeException("Invalid " + VersionEnum.SERVER_API.getPatchJarName() + " version." + "\n"
						+ "TouchScreen " + VersionEnum.SERVER_API.getLibraryName() + "version:" + " "
						+ serverApiVersion.get(0).getRevision()
						+ VersionEnum.SERVER_API.getLibraryName() + "version: "
						+ serverApiVersion.get(0).getRevisionOfPatch() + "\n" + "Server "
						+ VersionEnum.SERVER_API.getLibraryName() + ": " + remoteServerVerArray.get(0).getRevision()
						+ VersionEnum.SERVER_API.getPatchJarName() + " version: "
						+ remoteServerVerArray.get(0).getRevisionOfPatch());
			}

			if (!Version.compareBaseAndPatchVersions(tsVersion, noRevision))
				throw new RuntimeException(
						"Invalid ts.jar version.\n" + "TouchScreen version: "
								+ tsVersion.get(0).toString() + "\n" + "TouchScreen patch version:" + " "
								+ tsVersion.get(1).toString());

			// Reads as: resources differs from the ts base, or (revisions count and the two
			// revisions differ).
			if (!resourcesVersion.equals(tsVersion.get(0))
					|| !(noRevision) && (resourcesVersion.getRevision() != tsVersion.get(0).getRevision()))
				throw new RuntimeException("Invalid resources.jar version.\n"
						+ "Resources version: " + resourcesVersion.toString() + "\n" + "TouchScreen version:" + " "
						+ tsVersion.get(0).toString());

			if (!Version.compareBaseAndPatchVersions(commApiVersion, noRevision))
				throw new RuntimeException(
						"Invalid ABSCommAPI.jar version.\n" + "ABSCommAPI version: "
								+ commApiVersion.get(0).toString() + "\n" + "ABSCommAPI patch version:" + " "
								+ commApiVersion.get(1).toString());

			if (!Version.compareVersions(tsVersion, commApiVersion, noRevision)) {
				// Patch lines are added to the message only when both lists hold a patch entry.
				boolean displayPatchInfo = (tsVersion.size() == 2 && commApiVersion.size() == 2);
				throw new RuntimeException("Invalid ABSCommAPI.jar version.\n"
						+ "ABSCommAPI version: " + commApiVersion.get(0).toString()
						+ ((displayPatchInfo) ? "\nABSCommAPI patch version: "
								+ commApiVersion.get(1).toString() : "")
						+ "\n" + "TouchScreen version:" + " " + tsVersion.get(0).toString()
						+ ((displayPatchInfo) ? "\nTouchScreen patch version: " + tsVersion.get(1).toString() : ""));
			}

			if (!Version.compareBaseAndPatchVersions(iconsVersion, noRevision))
				throw new RuntimeException("Invalid icons.jar version.\n"
						+ "Icons version: "
						+ iconsVersion.get(0).toString() + "\n"
						+ "Icons patch version:"
						+ " " + iconsVersion.get(1).toString());

			if (!Version.compareVersions(tsVersion, iconsVersion, noRevision)) {
				boolean displayPatchInfo = (tsVersion.size() == 2 && iconsVersion.size() == 2);
				throw new RuntimeException("Invalid icons.jar version.\n"
						+ "Icons version: "
						+ iconsVersion.get(0).toString()
						+ ((displayPatchInfo)
						? "\nIcons patch version: "
								+ iconsVersion.get(1).toString() : "")
						+ "\n" + "TouchScreen version:" + " " + tsVersion.get(0).toString()
						+ ((displayPatchInfo) ? "\nTouchScreen patch version: " + tsVersion.get(1).toString() : ""));
			}

			// Server-Api
			if (!Version.compareBaseAndPatchVersions(serverApiVersion, noRevision))
				throw new RuntimeException(
						"Invalid " + VersionEnum.SERVER_API.getLibraryName() + " version." + "\n"
								+ "Server-api version:" + " " + serverApiVersion.get(0).toString() + "\n"
								+ "Server-api patch version:" + " " + serverApiVersion.get(1).toString());

			if (!Version.compareVersions(tsVersion, serverApiVersion, noRevision)) {
				boolean displayPatchInfo = (tsVersion.size() == 2 && serverApiVersion.size() == 2);
				throw new RuntimeException(
						"Invalid " + VersionEnum.SERVER_API.getLibraryName() + " or " + VersionEnum.TS.getLibraryName()
								+ " version." + "\n" + "Server-api version:" + " "
								+ serverApiVersion.get(0).toString()
								+ ((displayPatchInfo)
								? "\nServer-api patch version: " + serverApiVersion.get(1).toString() : "")
								+ "\n" + "TouchScreen version:" + " " + tsVersion.get(0).toString()
								+ ((displayPatchInfo) ? "\nTouchScreen patch version: " + tsVersion.get(1).toString()
										: ""));
			}

			if (!Version.compareBaseAndPatchVersions(remoteServerVerArray, noRevision))
				throw new RuntimeException("Invalid remote " + VersionEnum.SERVER_API.getLibraryName() + " version." + "\n"
						+ "Remote server version:" + " " + remoteServerVerArray.get(0).toString() + "\n"
						+ "Remote server patch version:" + " " + remoteServerVerArray.get(1).toString());

			if (!Version.compareVersions(serverApiVersion, remoteServerVerArray, noRevision)) {
				boolean displayPatchInfo = (serverApiVersion.size() == 2 && remoteServerVerArray.size() == 2);
				throw new RuntimeException("Invalid remote " + VersionEnum.SERVER_API.getLibraryName() + " version." + "\n"
						+ "Remote server-api version:" + " " + remoteServerVerArray.get(0).toString()
						+ ((displayPatchInfo)
						? "\nRemote server-api patch version: " + remoteServerVerArray.get(1).toString() : "")
						+ "\n" + "Server-api version:" + " "
						+ serverApiVersion.get(0).toString()
						+ ((displayPatchInfo) ? "\nServer-api patch version: "
						+ serverApiVersion.get(1).toString() : ""));

			}

		} catch (JarNotFoundException jnfe) {

			// Uses the exception's message, or its original message when that is null or empty.
			ExceptionHandler.handleWithDialog(jnfe,
					((jnfe.getMessage() != null && !jnfe.getMessage().isEmpty()) ? jnfe.getMessage()
							: jnfe.getOriginalMessage()));

			return false;
		}

		catch (Exception e) {
			// Also catches the RuntimeExceptions thrown above, so a version mismatch yields a
			// dialog and false rather than propagating.
			ExceptionHandler.handleWithDialog(e, e.getMessage());
			return false;
		}

		return true;

	}

	public static void centerApplication(JFrame f) {
		Point p = new Point(0, 0);
		Dimension df = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dthis = f.getSize();
		// Each axis is offset by half the free space. On a 1920x1080 screen an 800x600 frame lands
		// at (560, 240); a window larger than the screen gets a negative offset.
		p.move((int) (df.getWidth() - dthis.getWidth()) / 2, (int) (df.getHeight() - dthis.getHeight()) / 2);
		f.setLocation(p);

	}

	/**
	 * Same centering arithmetic as the JFrame overload, applied to a dialog.
	 */
	public static void centerApplication(JDialog d) {
		Point p = new Point(0, 0);
		Dimension df = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dthis = d.getSize();
		p.move((int) (df.getWidth() - dthis.getWidth()) / 2, (int) (df.getHeight() - dthis.getHeight()) / 2);
		d.setLocation(p);
	}

	/**
	 * Null unless startUp parsed a valid -ABSVERSION: argument.
	 */
	public static Version getManualAbsVersion() {
		return manualAbsVersion;
	}

}
