/*
 * Holds one customer's reception rules as integer codes plus one flag. No value is checked here,
 * so any int can be stored in a code field.
 */
package obvatia.bl.pwb;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Customer;

/**
 * How a customer's clients are received: inactive ones (0 refused), pool clients (0 none), others'
 * items on a note (1, 2 allowed), in bulk (0, 2 refused), presorted, the note printed (3, 5).
 */
public class CustomerResidentialSettings extends DescriptionObject {
	private Customer customer;
	/**
	 * This field, allowPoolClients and customerClients have no setter in this class. An instance
	 * built here therefore reads 0 for all three, which by the codes above means inactive clients
	 * are refused and pool clients are not accepted.
	 */
	private int allowInactiveClients;
	private int allowPoolClients;
	private int acceptOtherClients;
	private int inscanBulkAllowed;
	/**
	 * A plain flag that is false until it is set.
	 */
	private boolean presortCustomer;
	private int printClientDeliveryNote;
	private int customerClients;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public int getAllowInactiveClients() {
		return allowInactiveClients;
	}

	public int getAllowPoolClients() {
		return allowPoolClients;
	}

	public int getAcceptOtherClients() {
		return acceptOtherClients;
	}

	public void setAcceptOtherClients(int acceptOtherClients) {
		this.acceptOtherClients = acceptOtherClients;
	}

	public int getInscanBulkAllowed() {
		return inscanBulkAllowed;
	}

	public void setInscanBulkAllowed(int inscanBulkAllowed) {
		this.inscanBulkAllowed = inscanBulkAllowed;
	}

	public boolean isPresortCustomer() {
		return presortCustomer;
	}

	public void setPresortCustomer(boolean presortCustomer) {
		this.presortCustomer = presortCustomer;
	}

	public int getPrintClientDeliveryNote() {
		return printClientDeliveryNote;
	}

	public void setPrintClientDeliveryNote(int printClientDeliveryNote) {
		this.printClientDeliveryNote = printClientDeliveryNote;
	}

	public int getCustomerClients() {
		return customerClients;
	}
}
