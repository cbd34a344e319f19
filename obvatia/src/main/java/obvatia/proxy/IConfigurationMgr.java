package obvatia.proxy;

import obvatia.bl.applicationaccess.Workstation;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

/** The configuration: workstations and system settings. */
public interface IConfigurationMgr {
	/** @param withComports false leaves the workstation's ports out */
	Workstation getWorkstation(String stationNumber, boolean withComports) throws ServerArchipelException;

	/** @throws IllegalArgumentException where the setting is not defined */
	String getSettingValue(String name);

	/**
	 * Returns a raw list; JIDCodeField casts each element of such a list to UniqueIdConfiguration.
	 */
	ArrayList getAllUniqueIdConfigurations(SelectionCriteria sc) throws ServerArchipelException;
}
