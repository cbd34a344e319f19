/*
 * One stop on a route for one customer, with a return route and a span of dates. All its fields
 * are plain references, held with equality by ID from DescriptionObject.
 */
package obvatia.bl.delivery;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Customer;

import java.sql.Date;

/** A customer on a route, and the route the laundry goes back on. */
public class RouteStop extends DescriptionObject {
	private Route route;
	/**
	 * May be a Route other than route; nothing here links the two.
	 */
	private Route returnRoute;
	private Customer customer;
	/**
	 * These dates are only stored; no method here tests a date against them.
	 */
	private Date dateActive;
	private Date dateInactive;


	public Route getRoute() {
		return route;
	}

	public void setRoute(Route route) {
		this.route = route;
	}

	public Route getReturnRoute() {
		return returnRoute;
	}

	public void setReturnRoute(Route returnRoute) {
		this.returnRoute = returnRoute;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Date getDateActive() {
		return dateActive;
	}

	public void setDateActive(Date dateActive) {
		this.dateActive = dateActive;
	}

	public Date getDateInactive() {
		return dateInactive;
	}

	public void setDateInactive(Date dateInactive) {
		this.dateInactive = dateInactive;
	}
}
