/*
 * A customer's department: equality by ID, the owning Customer and an active flag.
 */
package obvatia.bl.customer;

import obvatia.bl.DescriptionObject;

/** A department of a customer. */
public class Department extends DescriptionObject {
	/**
	 * The owning customer. Weighing lines point at departments, which reach the customer through
	 * this field.
	 */
	private Customer customer;
	private boolean active;


	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
