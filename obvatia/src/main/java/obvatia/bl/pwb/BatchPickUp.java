/*
 * Records the day of one pickup by joining a batch, a customer and a date, each a plain reference
 * that starts null. The customer here is held separately from the batch's own customer field.
 */
package obvatia.bl.pwb;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Customer;

import java.sql.Date;

/** The day a customer's soil of a batch was picked up. */
public class BatchPickUp extends DescriptionObject {
	private Batch batch;
	private Customer customer;
	private Date pickUpDate;

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Date getPickUpDate() {
		return pickUpDate;
	}

	public void setPickUpDate(Date pickUpDate) {
		this.pickUpDate = pickUpDate;
	}
}
