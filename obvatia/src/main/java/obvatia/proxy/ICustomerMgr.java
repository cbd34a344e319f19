package obvatia.proxy;

import obvatia.bl.customer.Customer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

/** Customers, their departments, and the business units that serve them. */
public interface ICustomerMgr {
	/**
	 * Returns Object; the caller casts it to c. As with every manager, the one server API object
	 * implements it.
	 */
	Object genericLoad(long id, Class c) throws ServerArchipelException;

	ArrayList genericGetAll(SelectionCriteria sc, Class c) throws ServerArchipelException;

	/** @return the business unit that invoices the category to the customer, -1 for none */
	long getInvoiceBUForWeighingCategory(long customerID, long weighingCategoryID) throws ServerArchipelException;

	/** @return the business unit that processes the category internally for the customer, -1 for none */
	long getInternalBUForWeighingCategory(long businessUnitID, long customerID, long weighingCategoryID)
			throws ServerArchipelException;

	/** @return the business unit that invoices the activity to the customer, -1 for none */
	long getInvoiceBUForActivity(long customerID, long activityID) throws ServerArchipelException;

	/**
	 * Unlike genericLoad, the result is already typed as a Customer.
	 */
	Customer getCustomerInfo(long customerID) throws ServerArchipelException;

	/**
	 * Declares no checked exception, unlike the other lookups of this interface.
	 */
	Customer loadCustomerResidentialSettings(Customer customer);
}
