/*
 * Supplies the rows of a code-and-description find dialog for departments, limited to one customer
 * and to active ones, fetched from the customer manager.
 */
package obvatia.ts.search;

import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.Frame;
import java.util.ArrayList;

/** Finds an active department of the customer. */
public class DialogFindDepartment extends DialogFindPOCodeMLDescription {
	private Customer customer;

	public DialogFindDepartment(Frame parent) {
		super(parent);
		setTitleDialog(ABSResourceBundle.getBundle("TSGeneral_Res").getString("Find_Department"));
	}

	/**
	 * Must be called before a search, because the selection reads this customer's ID.
	 */
	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	protected ArrayList getDataArrayForSelection(SelectionCriteria sc) throws Exception {
		if (sc == null)
			sc = new SelectionCriteria();
		// Both conditions are joined with AND onto the given criteria, changing that set in place,
		// after a null set has been replaced by a new one.
		sc.addCondition("customer_id", SelectionCriteria.EQUAL, customer.getID(), SelectionCriteria.AND);
		sc.addCondition("active", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
		return ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, Department.class);
	}
}
