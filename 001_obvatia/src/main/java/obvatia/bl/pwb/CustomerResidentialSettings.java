package obvatia.bl.pwb;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Customer;

/**
 * How a customer's clients are received: inactive clients (0 refused, 1 their items go to the
 * client being received, 2 to another client or the pool), pool clients (0 none, 1 the pool's
 * note, 2 residents without a room), items of other clients (1 and 2 may be left on the note),
 * bulk receiving (0 and 2 refused), presorting, the printing of the client delivery note (3 and 5
 * when the client is complete), and whether clients stop by their inactive date (1) or their death (0).
 */
public class CustomerResidentialSettings extends DescriptionObject {
	private Customer customer;
	private int allowInactiveClients;
	private int allowPoolClients;
	private int acceptOtherClients;
	private int inscanBulkAllowed;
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

	public void setAllowInactiveClients(int allowInactiveClients) {
		this.allowInactiveClients = allowInactiveClients;
	}

	public int getAllowPoolClients() {
		return allowPoolClients;
	}

	public void setAllowPoolClients(int allowPoolClients) {
		this.allowPoolClients = allowPoolClients;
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

	public void setCustomerClients(int customerClients) {
		this.customerClients = customerClients;
	}
}
