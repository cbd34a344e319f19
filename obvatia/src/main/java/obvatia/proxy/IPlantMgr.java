package obvatia.proxy;

import obvatia.bl.plant.BusinessUnitActivities;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

/** The plants, their business units and employees. */
public interface IPlantMgr {
	/**
	 * The same genericLoad as the other managers', since one server API object implements them
	 * all.
	 */
	Object genericLoad(long id, Class c) throws ServerArchipelException;

	ArrayList genericGetAll(SelectionCriteria sc, Class c) throws ServerArchipelException;

	/** @return the business unit's activity, null where it does not do it */
	BusinessUnitActivities getBusinessUnitActivity(long activityID, long businessUnitID)
			throws ServerArchipelException;
}
