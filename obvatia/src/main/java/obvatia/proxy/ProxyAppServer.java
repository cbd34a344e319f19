/*
 * Holds one static instance that stays null until startClientApplication loads the server API
 * class by reflection. Each get...Mgr method casts that single object to a different manager
 * interface, so the loaded class has to implement all of them or the cast fails. The instance also
 * keeps session state set by callers: the profile set by login and cleared by logout, plus the
 * business unit, language and main frame. Settings are read as strings, and the typed getters
 * parse them.
 */
package obvatia.proxy;

import obvatia.bl.VersionEnum;
import obvatia.bl.applicationaccess.ReportServer;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSUtil;
import obvatia.util.ServerConfiguration;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.JFrame;

/**
 * The client's one door to the application server: the server API (the class that
 * VersionEnum.SERVER_API names) holds the managers; the door keeps the session: the user
 * logged in, the business unit and the language.
 */
public class ProxyAppServer {
	/**
	 * Null until startClientApplication runs; TaskCheckServerShutDownTime checks for null before
	 * it uses it.
	 */
	private static ProxyAppServer instance;

	private Object serverAPI;
	private SysUserProfile sysUserProfile;
	private BusinessUnit currentBusinessUnit;
	private Language currentLanguage;
	private JFrame mainFrame;

	private ProxyAppServer(Object serverAPI) {
		this.serverAPI = serverAPI;
	}

	/**
	 * Returns what startClientApplication last stored; it creates nothing itself.
	 */
	public static ProxyAppServer getInstance() {
		return instance;
	}

	/** Writes the servers the client will work with to the health-check log. */
	public static void logApplicationServers(String healthCheckFileName, ArrayList<ServerConfiguration> servers,
			ReportServer reportServer) throws Exception {
		// The FileWriter opens in append mode, so each call adds two timestamped lines at the end
		// of the file and keeps earlier entries; the server list and the report server print
		// through their toString.
		PrintWriter log = new PrintWriter(new FileWriter(healthCheckFileName, true));
		log.println(ABSUtil.getDateTime() + " application servers: " + servers);
		log.println(ABSUtil.getDateTime() + " report server: " + reportServer);
		log.close();
	}

	public static void startClientApplication(ArrayList<ServerConfiguration> servers) throws Exception {
		// newInstance needs an accessible no-argument constructor on the named class; a missing
		// class or constructor throws out of this method before the assignment, so any earlier
		// instance stays.
		instance = new ProxyAppServer(Class.forName(VersionEnum.SERVER_API.getClassToInstantiate()).newInstance());
	}

	public IAppServerMgr getAppServerMgr() {
		return (IAppServerMgr) serverAPI;
	}

	public IApplicationAccessMgr getApplicationAccessMgr() {
		return (IApplicationAccessMgr) serverAPI;
	}

	public IConfigurationMgr getConfigurationMgr() {
		return (IConfigurationMgr) serverAPI;
	}

	public ICustomerMgr getCustomerMgr() {
		return (ICustomerMgr) serverAPI;
	}

	public IConfigurationMgrHelper getConfigurationMgrHelper() {
		return (IConfigurationMgrHelper) serverAPI;
	}

	public IContractMgr getContractMgr() {
		return (IContractMgr) serverAPI;
	}

	public IDeliveryMgr getDeliveryMgr() {
		return (IDeliveryMgr) serverAPI;
	}

	public IPlantMgr getPlantMgr() {
		return (IPlantMgr) serverAPI;
	}

	public IProductMgr getProductMgr() {
		return (IProductMgr) serverAPI;
	}

	public IPWBMgr getPWBMgr() {
		return (IPWBMgr) serverAPI;
	}

	public IGarmentMgr getGarmentMgr() {
		return (IGarmentMgr) serverAPI;
	}

	public IApplicationAccessHelperMgr getApplicationAccessHelperMgr() {
		return (IApplicationAccessHelperMgr) serverAPI;
	}

	public IScanMgr getScanMgr() {
		return (IScanMgr) serverAPI;
	}

	/** Logs the user in. @throws ServerArchipelException for a wrong user code or password */
	public void login(String userCode, String password) throws ServerArchipelException {
		// If the login throws, the assignment never runs and the previous profile stays in place.
		sysUserProfile = getApplicationAccessMgr().login(userCode, password);
	}

	public void logout() {
		sysUserProfile = null;
	}

	public SysUserProfile getSysUserProfile() {
		return sysUserProfile;
	}

	public String getStringSettingValue(String name) {
		return getConfigurationMgr().getSettingValue(name);
	}

	public int getIntegerSettingValue(String name) {
		// Throws NumberFormatException for a value that is not a plain integer, e.g. "12 " with
		// its trailing space.
		return Integer.parseInt(getStringSettingValue(name));
	}

	public boolean getBooleanSettingValue(String name) {
		String value = getStringSettingValue(name);
		// Y or true in any case, or exactly 1, read as true; any other value, e.g. "yes" or "0",
		// reads as false.
		return value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("true") || value.equals("1");
	}

	public String getDatabaseCode() {
		return getAppServerMgr().getDatabaseCode();
	}

	/** @return whether the plant holds a licence for the module */
	public boolean hasModule(String plantCode, String module) {
		return getAppServerMgr().hasModule(plantCode, module);
	}

	public void setMainFrame(JFrame mainFrame) {
		this.mainFrame = mainFrame;
	}

	public void setCurrentBusinessUnit(BusinessUnit bu) {
		currentBusinessUnit = bu;
	}

	public void setCurrentLanguage(Language language) {
		currentLanguage = language;
	}
}
