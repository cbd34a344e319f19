package obvatia.proxy;

import obvatia.bl.delivery.Container;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.delivery.Status;
import obvatia.bl.delivery.WeighingTicket;
import obvatia.bl.delivery.WeighingTicketLine;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.sql.Timestamp;
import java.util.ArrayList;

/** Deliveries: weighing tickets and their lines, routes, containers. */
public interface IDeliveryMgr {
	/**
	 * The same genericLoad as the other managers', since one server API object implements them
	 * all; cast the result to c.
	 */
	Object genericLoad(long id, Class c) throws ServerArchipelException;

	ArrayList genericGetAll(SelectionCriteria sc, Class c) throws ServerArchipelException;

	/**
	 * Returns nothing, unlike updateWeighingTicketLineRetTimestamp, which hands back the line's
	 * new timestamp.
	 */
	void genericUpdate(Object o) throws ServerArchipelException;

	/**
	 * Takes no locale and returns the whole status, unlike IAppServerMgr.getStatusID, which
	 * returns only the ID.
	 */
	Status getStatus(String type, String code) throws ServerArchipelException;

	/** @return the number of the new ticket */
	long addWeighingTicket(WeighingTicket wt) throws ServerArchipelException;

	/** @return the tickets of the selection with one of the status codes */
	ArrayList getAllWeighingTicketsForTSSearchField(SelectionCriteria sc, ArrayList statusCodes)
			throws ServerArchipelException;

	/** Stores a new line, and exports it to the CSV folder. @return the line stored */
	WeighingTicketLine addWeighingTicketLineRetObj(WeighingTicketLine wtl, String csvExportFolder)
			throws ServerArchipelException;

	/** @return the line's new timestamp */
	Timestamp updateWeighingTicketLineRetTimestamp(WeighingTicketLine wtl, String csvExportFolder)
			throws ServerArchipelException;

	/**
	 * Takes the CSV export folder, as adding and updating a line do; pass all three the same
	 * folder.
	 */
	void deleteWeighingTicketLine(long id, String csvExportFolder) throws ServerArchipelException;

	/** @return whether a line of the ticket is transferred to clean */
	boolean isTransferTicket(long weighingTicketID) throws ServerArchipelException;

	/** Processes the ticket: it is done (status 30). */
	void processWeighingTicket(WeighingTicket wt) throws ServerArchipelException;

	/**
	 * @return the customer's last-in route before the date, the date it drove (a Long) and the
	 *         route stop
	 */
	ArrayList getLastInRouteAndRouteStopAndDateOfCustomer(long customerID, long date, int typeOfMerchandise,
			long routeID) throws ServerArchipelException;

	/** @return the customer's route stop on a route that drives on the date's day, null for none */
	RouteStop getRouteStopForCustomerForDate(long customerID, long date, long routeID) throws ServerArchipelException;

	/** @return the customer's stop on the route active at the date, null for none */
	RouteStop getRouteStopForCustomerForRoute(long customerID, long routeID, long date)
			throws ServerArchipelException;

	/** Scans the container in at the plant, for the ticket where one is given (-1: none). */
	Container inscanContainer(String code, long weighingTicketID) throws ServerArchipelException;
}
