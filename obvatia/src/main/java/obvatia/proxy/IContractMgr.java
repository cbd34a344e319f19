package obvatia.proxy;

import obvatia.bl.customer.WeighingCategoryPerCustomer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

/** The customers' contracts: their weighing categories and delivery days. */
public interface IContractMgr {
	/**
	 * Every manager interface is cast from the one server API object in ProxyAppServer. This
	 * genericGetAll and those of the other managers therefore reach one implementation. The list
	 * is raw, so callers cast each element to c.
	 */
	ArrayList genericGetAll(SelectionCriteria sc, Class c) throws ServerArchipelException;

	/** @return the customer's weighing categories processed by the business unit */
	ArrayList getAllWeighingCategoryPerCustomersByBU(long customerID, long businessUnitID)
			throws ServerArchipelException;

	/** @return those of them that the business unit invoiceBUID invoices */
	ArrayList getAllWeighingCategoryPerCustomersByBU(long customerID, long businessUnitID, long invoiceBUID)
			throws ServerArchipelException;

	/**
	 * @param activeOnly only those active today
	 * @param allBusinessUnits those of every business unit
	 */
	ArrayList getAllWeighingCategoryPerCustomersByBU(long customerID, long businessUnitID, boolean activeOnly,
			boolean allBusinessUnits) throws ServerArchipelException;

	/** @return the customer's contract line of the category that holds on the date, null for none */
	WeighingCategoryPerCustomer getWeighingCategoryPerCustomerAndActivePrice(long customerID,
			long weighingCategoryID, long date) throws ServerArchipelException;

	/** @return the first date from the date on when the route stop delivers on the day of the week */
	long getNextDeliveryDateForRouteStop(long date, long routeStopID, int javaDayOfWeek, long customerID)
			throws ServerArchipelException;
}
