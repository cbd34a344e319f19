/*
 * The report server as a stored object: DescriptionObject gives it its ID and the equality by
 * class and ID, and this class adds where to reach it. The flag, the RMI port and the cluster have
 * setters only and are read here just by toString.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.DescriptionObject;

/** A report server: its host, its HTTP and RMI ports and its cluster. */
public class ReportServer extends DescriptionObject {
	private boolean active;
	private String hostName;
	private int portNumber;
	private int RMIPortNumber;
	private String reportServerCluster;

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public void setRMIPortNumber(int RMIPortNumber) {
		this.RMIPortNumber = RMIPortNumber;
	}

	public void setReportServerCluster(String reportServerCluster) {
		this.reportServerCluster = reportServerCluster;
	}

	/**
	 * Replaces DescriptionObject's text, so code and description do not show. For host "rs1", port
	 * 8080, RMI 1099, active and no cluster, the result is "rs1 http 8080 rmi 1099 active".
	 */
	public String toString() {
		return hostName + " http " + portNumber + " rmi " + RMIPortNumber + (active ? " active" : "")
				+ (reportServerCluster == null ? "" : " cluster " + reportServerCluster);
	}
}
