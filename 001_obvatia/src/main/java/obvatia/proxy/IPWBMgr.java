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

/** The PWB (residential laundry) soil receiving: batches, clients, their delivery notes and items, labels and counts. */
public interface IPWBMgr {
	Object genericLoad(long id, Class c) throws ServerArchipelException;

	ArrayList genericGetAll(SelectionCriteria sc, Class c) throws ServerArchipelException;

	/** @return a new open batch of the business unit for the customer; -1: a bulk batch of any customers */
	Batch createBatch(long businessUnitID, long customerID) throws ServerArchipelException;

	/** @return a new batch added to the bulk master batch */
	Batch addBatch(long masterBatchID) throws ServerArchipelException;

	/** One station at a time adds a batch to a bulk master batch: it locks and frees the adding. */
	void lockAddBatch(long masterBatchID, boolean lock);

	boolean isAddBatchLocked(Batch master);

	/** @return the batch added last to a bulk batch, null where none was */
	Batch getAddedBatch();

	/** @return the batch added last to the master, null where none was */
	Batch getAddedBatch(Batch master);

	/** Completes the batch and the batches added to it, or opens them again. */
	void setBatchComplete(long batchID, boolean complete) throws ServerArchipelException;

	boolean existsResidentialSpecialScansForBatch(long batchID);

	Client getClient(long clientID) throws ServerArchipelException;

	/** @return the customer's settings, null where it has none */
	CustomerResidentialSettings getCustomerResidentialSettings(long customerID);

	/** @param activeOnly only the residents active today */
	ArrayList getAllClientResidents(SelectionCriteria sc, boolean activeOnly) throws ServerArchipelException;

	/** @return the clients and residents of the selection */
	ArrayList getClientCollectionForCombo(SelectionCriteria sc) throws ServerArchipelException;

	/** @return the days (Day) the customer is served on, for the kind of merchandise */
	ArrayList loadCustomerDeliveryDays(long customerID, int typeOfMerchandise);

	/** @return the names of the days in the language, Monday first */
	ArrayList determineDayDescriptionsForBPU(long languageID) throws ServerArchipelException;

	/** @return the day the customer's soil of the batch was picked up, -1 where none is known */
	long determinePickUpDateForBPU(long batchID, long customerID);

	/**
	 * @return the client's open note in the bulk master batch or its added batches; a new one in the
	 *         last of them that is not full
	 * @throws obvatia.bl.pwb.BatchNotFoundException where all are full
	 */
	ClientDeliveryNote getClientDeliveryNoteForBulk(long clientID, long masterBatchID, long routeID)
			throws ServerArchipelException;

	/** @return the ID of the client's last note in the batch, -1 where it has none */
	long getClientDelNoteIDInBatch(long clientID, long batchID);

	/**
	 * Creates the client's note in the batch: its name and remark, and the day the soil was picked
	 * up; the note number (-1: the next one), the bags, nets and containers picked up, references,
	 * route stop and route, and the kind of note (1 a client's, 2 the pool's).
	 */
	ClientDeliveryNote processSelectClient(long batchID, long customerID, long clientID, Date pickUpDate,
			String name, String remark, long noteNumber, int noOfBags, int noOfNets, int noOfContainers,
			String reference, String driverRemark, long routeStopID, long routeID, int noteType)
			throws ServerArchipelException;

	/**
	 * @param triggerUnknownIDException an unknown code throws; else it gives null
	 * @throws obvatia.bl.pwb.PWBException where the item was received in an open batch already
	 */
	URIScanInfo getURIforINSCAN(String IDCode, long batchID, boolean bulk, boolean triggerUnknownIDException)
			throws ServerArchipelException;

	/** Receives the item on the note of the bulk batch; see processURIforINSCANClient. */
	void processURIforINSCANBulk(long uriID, long batchID, long customerID, long routeID, long cdnID,
			ArrayList scanFlags, boolean updateLabel, long newClientID) throws ServerArchipelException;

	/**
	 * Receives the item on the note: the flags shown at the scan are taken off it; the new client,
	 * where not -1, becomes its client.
	 */
	void processURIforINSCANClient(long uriID, long cdnID, ArrayList scanFlags, boolean updateLabel,
			long newClientID) throws ServerArchipelException;

	/** Gives the item its product, size and finishing method; its own washing process and colour, -1 for the product's. */
	void modifyProduct(long uriID, long productID, long sizeID, long finishingMethodID, long washingProcessID,
			long colorID, long cdnID, boolean relabel) throws ServerArchipelException;

	IPrintQueue reprintLabel(long uriID, long labelPrinterID, long cdnID) throws ServerArchipelException;

	/** @param newClientID the client the label is for, -1 for the item's own */
	IPrintQueue reprintLabel(long uriID, long labelPrinterID, long cdnID, long newClientID)
			throws ServerArchipelException;

	/** Makes a new item with a new ID code for the client and prints its label. */
	IPrintQueue generateLabel(long clientID, long productID, long sizeID, long finishingMethodID,
			long washingProcessID, long colorID, long labelPrinterID) throws ServerArchipelException;

	/** Keeps the soil counts (SoilCount). */
	void processCountings(ArrayList counts) throws ServerArchipelException;

	/** @return the files of the item's images */
	ArrayList getItemImages(long uriID);
}
