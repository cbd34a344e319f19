package obvatia.bl.delivery;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Day;

/** A route of the trucks: its number and the day it drives. */
public class Route extends DescriptionObject {
	/**
	 * The route number is a field of its own, apart from the code.
	 */
	private String routeNumber;
	/**
	 * A route has one driving day only.
	 */
	private Day drivingDay;


	public String getRouteNumber() {
		return routeNumber;
	}

	public void setRouteNumber(String routeNumber) {
		this.routeNumber = routeNumber;
	}

	public Day getDrivingDay() {
		return drivingDay;
	}

	public void setDrivingDay(Day drivingDay) {
		this.drivingDay = drivingDay;
	}
}
