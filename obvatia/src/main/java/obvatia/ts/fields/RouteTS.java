package obvatia.ts.fields;

import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.EntityFieldTS;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.util.ArrayList;

/**
 * A route, by its number. Where a customer is set, only the routes that stop at the customer,
 * with a stop active at the route-stop date, and driving on the route day where one is set
 * (-1 or 0: any day).
 */
public class RouteTS extends EntityFieldTS {
	/**
	 * 1 by default, so the description follows the number.
	 */
	private int noOfRedisplays = 1;
	private Customer customer;
	private Date activeRouteStopDate;
	/**
	 * -1 means no driving-day condition.
	 */
	private int routeDay = -1;

	public RouteTS() {
		super(res.getString("lblRoute"), null);
	}

	/** @param noOfRedisplays 0 shows the route's number only, more its description too */
	public void setNoOfRedisplays(int noOfRedisplays) {
		this.noOfRedisplays = noOfRedisplays;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public void setActiveRouteStopDate(Date date) {
		activeRouteStopDate = date;
	}

	public void setRouteDay(int routeDay) {
		this.routeDay = routeDay;
	}

	protected ArrayList getCandidates() throws Exception {
		SelectionCriteria sc = new SelectionCriteria();
		// Only a positive day filters; 0 and -1 load routes of every day.
		if (routeDay > 0)
			sc.addCondition("drivingDay_id", SelectionCriteria.EQUAL, routeDay, SelectionCriteria.AND);
		ArrayList routes = ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(sc, Route.class);
		// Without a customer, every route of the first query is a candidate.
		if (customer == null)
			return routes;
		sc = new SelectionCriteria();
		sc.addCondition("customer_id", SelectionCriteria.EQUAL, customer.getID(), SelectionCriteria.AND);
		if (activeRouteStopDate != null) {
			// A stop counts when dateactive <= date <= dateinactive, both ends inclusive. Without
			// a date, all stops of the customer count.
			sc.addCondition("dateactive", SelectionCriteria.LESS_OR_EQUAL, activeRouteStopDate, SelectionCriteria.AND);
			sc.addCondition("dateinactive", SelectionCriteria.GREATER_OR_EQUAL, activeRouteStopDate, SelectionCriteria.AND);
		}
		ArrayList stops = ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(sc, RouteStop.class);
		ArrayList result = new ArrayList();
		for (int i = 0; i < stops.size(); i++) {
			Route route = ((RouteStop) stops.get(i)).getRoute();
			// Keeps only routes that also passed the day filter, each once, in the order of the
			// stops. Both checks use Route's equals.
			if (routes.contains(route) && !result.contains(route))
				result.add(route);
		}
		return result;
	}

	protected Object lookup(String text) throws Exception {
		// Candidates are loaded again on every lookup. The route number is matched ignoring case;
		// no match gives null.
		ArrayList routes = getCandidates();
		for (int i = 0; i < routes.size(); i++)
			if (text.equalsIgnoreCase(((Route) routes.get(i)).getRouteNumber()))
				return routes.get(i);
		return null;
	}

	protected String format(Object o) {
		Route route = (Route) o;
		return noOfRedisplays > 0 ? route.getRouteNumber() + " " + route.getDescription() : route.getRouteNumber();
	}
}
