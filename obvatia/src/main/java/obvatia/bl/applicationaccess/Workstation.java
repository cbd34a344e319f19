/*
 * A station as a stored object: DescriptionObject gives it equality by class and ID, and this
 * class holds the settings the client reads for it. It links to its business unit, its department
 * and a list of its serial ports. The flags are plain booleans that start false, and the default
 * department and category are kept as codes, not objects.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.DescriptionObject;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.PlantDepartment;

import java.util.ArrayList;

/**
 * A station of the plant: its number is the code. Its serial ports; and how the TS programs work
 * on it: the weighing date may be changed (this week, or back to last week's Monday), the
 * employee who weighs is recorded, tickets are processed without printing, quitting asks first;
 * the department and weighing category a first weighing line gets.
 */
public class Workstation extends DescriptionObject {
	/**
	 * A raw ArrayList, so nothing here limits what it holds. The getter hands out this very list,
	 * not a copy, so a change made through it changes the station.
	 */
	private ArrayList comportConfigurations;
	private BusinessUnit businessUnit;
	private boolean active;
	/**
	 * A time zone kept as text; nothing here parses or checks it.
	 */
	private String timezone;
	private boolean touchScreenConnected;
	/**
	 * This field has a getter but no setter here, so a station built by this class reads false.
	 */
	private boolean startClientMaximized;
	private boolean confirmClosingClient;
	private String printerName;
	/**
	 * The cluster as text. ReportServer carries a cluster string of the same kind, which lets a
	 * caller match the two.
	 */
	private String reportServerCluster;
	/**
	 * With weightChangePast below, these two flags set how far the weighing date may move. The
	 * class only stores them; the rules for the weeks are applied elsewhere.
	 */
	private boolean weightChangeDate;
	private boolean weightChangePast;
	private boolean weightRecEmployeeNo;
	private boolean weightOnlyProcessing;
	private boolean allowScanContainers;
	/**
	 * The department and weighing category a first line gets, both stored as codes. A caller must
	 * look up the matching Department and WeighingCategory objects itself.
	 */
	private String defaultDeptNo;
	private String defaultWeighingCategCode;
	private PlantDepartment plantDepartment;

	public ArrayList getComportConfigurations() {
		return comportConfigurations;
	}

	public void setComportConfigurations(ArrayList comportConfigurations) {
		this.comportConfigurations = comportConfigurations;
	}
	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public boolean isTouchScreenConnected() {
		return touchScreenConnected;
	}

	public void setTouchScreenConnected(boolean touchScreenConnected) {
		this.touchScreenConnected = touchScreenConnected;
	}

	public boolean isStartClientMaximized() {
		return startClientMaximized;
	}

	public boolean isConfirmClosingClient() {
		return confirmClosingClient;
	}

	public void setConfirmClosingClient(boolean confirmClosingClient) {
		this.confirmClosingClient = confirmClosingClient;
	}

	public String getPrinterName() {
		return printerName;
	}

	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}

	public String getReportServerCluster() {
		return reportServerCluster;
	}

	public void setReportServerCluster(String reportServerCluster) {
		this.reportServerCluster = reportServerCluster;
	}

	public boolean isWeightChangeDate() {
		return weightChangeDate;
	}

	public void setWeightChangeDate(boolean weightChangeDate) {
		this.weightChangeDate = weightChangeDate;
	}

	public boolean isWeightChangePast() {
		return weightChangePast;
	}

	public void setWeightChangePast(boolean weightChangePast) {
		this.weightChangePast = weightChangePast;
	}

	public boolean isWeightRecEmployeeNo() {
		return weightRecEmployeeNo;
	}

	public void setWeightRecEmployeeNo(boolean weightRecEmployeeNo) {
		this.weightRecEmployeeNo = weightRecEmployeeNo;
	}

	public boolean isWeightOnlyProcessing() {
		return weightOnlyProcessing;
	}

	public void setWeightOnlyProcessing(boolean weightOnlyProcessing) {
		this.weightOnlyProcessing = weightOnlyProcessing;
	}

	public boolean isAllowScanContainers() {
		return allowScanContainers;
	}

	public void setAllowScanContainers(boolean allowScanContainers) {
		this.allowScanContainers = allowScanContainers;
	}

	public String getDefaultDeptNo() {
		return defaultDeptNo;
	}

	public void setDefaultDeptNo(String defaultDeptNo) {
		this.defaultDeptNo = defaultDeptNo;
	}

	public String getDefaultWeighingCategCode() {
		return defaultWeighingCategCode;
	}

	public void setDefaultWeighingCategCode(String defaultWeighingCategCode) {
		this.defaultWeighingCategCode = defaultWeighingCategCode;
	}

	/** @return the department of the plant the station works in */
	public PlantDepartment getPlantDepartment() {
		return plantDepartment;
	}

	public void setPlantDepartment(PlantDepartment plantDepartment) {
		this.plantDepartment = plantDepartment;
	}
}
