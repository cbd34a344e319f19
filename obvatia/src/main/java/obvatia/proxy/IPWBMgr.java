/*
 * Declares the PWB calls the client makes on the server API object. ProxyAppServer.getPWBMgr
 * reaches them by casting that one object, so the class it loads must implement this interface
 * too. IDs travel as long values, and the label methods return an IPrintQueue, the type
 * IApplicationAccessHelperMgr.printLabelDirectly takes.
 */
package obvatia.proxy;

import obvatia.bl.applicationaccess.IPrintQueue;
import obvatia.bl.pwb.Batch;
import obvatia.bl.pwb.Client;
import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.bl.pwb.CustomerResidentialSettings;
import obvatia.bl.pwb.URIScanInfo;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.util.ArrayList;

/** The PWB (residential laundry) soil receiving: batches, clients, their notes and items, labels, counts. */
public interface IPWBMgr {
	Object genericLoad(long id, Class c) throws ServerArchipelException;

	ArrayList genericGetAll(SelectionCriteria sc, Class c) throws ServerArchipelException;

	/**
	 * Works on a master batch given by ID; lockAddBatch takes the same master by ID, while
	 * isAddBatchLocked and getAddedBatch(Batch) take it as an object.
	 */
	Batch addBatch(long masterBatchID) throws ServerArchipelException;

	void lockAddBatch(long masterBatchID, boolean lock);

	boolean isAddBatchLocked(Batch master);

	Batch getAddedBatch();

	Batch getAddedBatch(Batch master);

	void setBatchComplete(long batchID, boolean complete) throws ServerArchipelException;

	boolean existsResidentialSpecialScansForBatch(long batchID);

	ArrayList getResidentialSpecialScansForBatch(long batchID) throws ServerArchipelException;

	Client getClient(long clientID) throws ServerArchipelException;

	CustomerResidentialSettings getCustomerResidentialSettings(long customerID);

	ArrayList getAllClientResidents(SelectionCriteria sc, boolean activeOnly) throws ServerArchipelException;

	ArrayList getClientCollectionForCombo(SelectionCriteria sc) throws ServerArchipelException;

	ArrayList loadCustomerDeliveryDays(long customerID, int typeOfMerchandise);

	ArrayList determineDayDescriptionsForBPU(long languageID) throws ServerArchipelException;

	long determinePickUpDateForBPU(long batchID, long customerID);

	ClientDeliveryNote getClientDeliveryNoteForBulk(long clientID, long masterBatchID, long routeID)
			throws ServerArchipelException;

	long getClientDelNoteIDInBatch(long clientID, long batchID);

	/**
	 * The pick-up date comes as a java.sql.Date, while other dates in these managers are long
	 * values; the bag, net and container counts are ints.
	 */
	ClientDeliveryNote processSelectClient(long batchID, long customerID, long clientID, Date pickUpDate,
			String name, String remark, long noteNumber, int noOfBags, int noOfNets, int noOfContainers,
			String reference, String driverRemark, long routeStopID, long routeID, int noteType)
			throws ServerArchipelException;

	URIScanInfo getURIforINSCAN(String IDCode, long batchID, boolean bulk, boolean triggerUnknownIDException)
			throws ServerArchipelException;

	/**
	 * The bulk inscan takes the batch, customer and route in addition to the cdnID, which is all
	 * the client inscan gets; both share the scan flags, label update and new client ID.
	 */
	void processURIforINSCANBulk(long uriID, long batchID, long customerID, long routeID, long cdnID,
			ArrayList scanFlags, boolean updateLabel, long newClientID) throws ServerArchipelException;

	void processURIforINSCANClient(long uriID, long cdnID, ArrayList scanFlags, boolean updateLabel,
			long newClientID) throws ServerArchipelException;

	void modifyProduct(long uriID, long productID, long sizeID, long finishingMethodID, long washingProcessID,
			long colorID, long cdnID, boolean relabel) throws ServerArchipelException;

	IPrintQueue reprintLabel(long uriID, long labelPrinterID, long cdnID) throws ServerArchipelException;

	/**
	 * This overload adds a newClientID, the same extra value the two inscan calls take.
	 */
	IPrintQueue reprintLabel(long uriID, long labelPrinterID, long cdnID, long newClientID)
			throws ServerArchipelException;

	/**
	 * Takes the product, size, finishing method, washing process and colour IDs that modifyProduct
	 * takes, plus a label printer, and returns an IPrintQueue like reprintLabel.
	 */
	IPrintQueue generateLabel(long clientID, long productID, long sizeID, long finishingMethodID,
			long washingProcessID, long colorID, long labelPrinterID) throws ServerArchipelException;

	void processCountings(ArrayList counts) throws ServerArchipelException;

	ArrayList getItemImages(long uriID);
}
