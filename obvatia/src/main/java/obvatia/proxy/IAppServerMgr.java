package obvatia.proxy;

import obvatia.bl.Version;
import obvatia.bl.applicationaccess.ReportServer;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.exceptions.ServerArchipelException;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Locale;

/** The application server itself: its versions, licences, statuses, shutdown and print jobs. */
public interface IAppServerMgr {
	/**
	 * Looks a workstation up by its station number alone; IConfigurationMgr.getWorkstation also
	 * lets the caller leave the ports out.
	 */
	Workstation getWorkstationByNumber(String stationNumber) throws ServerArchipelException;

	/**
	 * Returns only the ID; IDeliveryMgr.getStatus returns the whole status for a type and code,
	 * and takes no locale.
	 */
	long getStatusID(String type, String code, Locale locale) throws ServerArchipelException;

	Version getServerVer() throws ServerArchipelException;

	/** @return the version of the server's patch, null where it has none */
	Version getPatchServerVer() throws ServerArchipelException;

	String getDatabaseCode();

	/**
	 * Declares no checked exception, so ProxyAppServer.hasModule passes the answer straight on.
	 */
	boolean hasModule(String plantCode, String module);

	/** @return when the server shuts down next, null where it does not */
	Timestamp getServerShutDownTime() throws ServerArchipelException;

	/** Hands a report on to the report server, to be printed on the printer. */
	void printReport(ReportServer reportServer, String reportName, HashMap<String, Object> params, String printer)
			throws ServerArchipelException;
}
