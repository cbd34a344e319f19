package obvatia.proxy;

import obvatia.exceptions.ServerArchipelException;

import java.util.ArrayList;

/** Configuration lookups by key. */
public interface IConfigurationMgrHelper {
	/** @return the unique ID configurations of the package type for the business unit (-1: for all) */
	ArrayList getAllUniqueIdConfigurations(long businessUnitID, int packageType) throws ServerArchipelException;
}
