/*
 * Holds one quantity of pieces for a batch. The delivery note and the customer are kept side by
 * side, and nothing here requires one, the other or both to be set.
 */
package obvatia.bl.pwb;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Customer;

/** How many pieces came in a batch, for a client delivery note or for the customer. */
public class SoilCount extends DescriptionObject {
	private Batch batch;
	private ClientDeliveryNote clientDeliveryNote;
	private Customer customer;
	/**
	 * Starts at 0. No check keeps it from going negative.
	 */
	private int quantity;

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	public ClientDeliveryNote getClientDeliveryNote() {
		return clientDeliveryNote;
	}

	public void setClientDeliveryNote(ClientDeliveryNote clientDeliveryNote) {
		this.clientDeliveryNote = clientDeliveryNote;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
