package obvatia.newprintingengine;

import obvatia.bl.applicationaccess.ReportServer;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.proxy.ProxyAppServer;

import java.util.HashMap;

/**
 * Prints the client's reports: each job (the report, its parameters, the printer) is handed on
 * through the application server to the report server of the configuration.
 */
public class PrintingEngineManager {
	private static PrintingEngineManager instance;

	private ProxyAppServer server;
	private ReportServer reportServer;
	private DbLoggingInfo dbLoggingInfo;
	private String charset;
	private String workstationCluster;
	private Workstation workstation;
	private int zoom;
	private boolean closePreviewAfterPrint;

	/**
	 * Synchronized so two threads cannot each create an instance.
	 */
	public static synchronized PrintingEngineManager getInstance() {
		if (instance == null)
			instance = new PrintingEngineManager();
		return instance;
	}

	/** Who prints, for the report server's log. */
	public static class DbLoggingInfo {
		private String userName;
		private String workstationCode;
		private String businessUnitCode;

		public DbLoggingInfo(String userName, String workstationCode, String businessUnitCode) {
			this.userName = userName;
			this.workstationCode = workstationCode;
			this.businessUnitCode = businessUnitCode;
		}

		public String toString() {
			// Reads as userName@workstationCode/businessUnitCode.
			return userName + "@" + workstationCode + "/" + businessUnitCode;
		}
	}

	public void initializeConfiguration(ProxyAppServer server, int zoom, boolean clusterLogging, boolean dbLogging,
			String charset, DbLoggingInfo dbLoggingInfo, ReportServer reportServer, String host, int port) {
		this.server = server;
		this.zoom = zoom;
		this.charset = charset;
		// Without db logging, no LOGGING entry goes with the jobs.
		this.dbLoggingInfo = dbLogging ? dbLoggingInfo : null;
		this.reportServer = reportServer;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public void setClosePreviewAfterPrint(boolean close) {
		closePreviewAfterPrint = close;
	}

	public void setWorkstationCluster(String cluster) {
		workstationCluster = cluster;
	}

	public void setWorkstationCode(Workstation workstation) {
		this.workstation = workstation;
	}

	/** @return the report server cluster of the workstation, the default one where it has none */
	public String getDefaultReportServerCluster(int index) {
		// With no cluster set, index 2 gives "CLUSTER2".
		return workstationCluster != null ? workstationCluster : "CLUSTER" + index;
	}

	public void setReportServerName(String name) {
		// Needs initializeConfiguration first, since that sets the report server.
		reportServer.setHostName(name);
	}

	/** Hands the report on to be printed on the printer. */
	public void printReport(String reportName, HashMap<String, Object> params, String printer) throws Exception {
		// The caller's map is copied and left unchanged. The engine's keys below replace any
		// parameters of the same name.
		HashMap<String, Object> job = new HashMap<String, Object>(params);
		job.put("CHARSET", charset);
		// Null when no workstation was set.
		job.put("WORKSTATION", workstation == null ? null : workstation.getCode());
		job.put("PREVIEW_ZOOM", zoom);
		job.put("CLOSE_PREVIEW_AFTER_PRINT", closePreviewAfterPrint);
		if (dbLoggingInfo != null)
			job.put("LOGGING", dbLoggingInfo.toString());
		// Server and report server come from initializeConfiguration, so it must run before the
		// first print.
		server.getAppServerMgr().printReport(reportServer, reportName, job, printer);
	}
}
