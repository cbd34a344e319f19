package obvatia.server;

import obvatia.bl.applicationaccess.IPrintQueue;
import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.bl.applicationaccess.UniqueIdConfiguration;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Day;
import obvatia.bl.customer.Language;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.garment.Flag;
import obvatia.bl.garment.SoundConfiguration;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.product.Color;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.WashingProcess;
import obvatia.bl.pwb.Batch;
import obvatia.bl.pwb.BatchNotFoundException;
import obvatia.bl.pwb.BatchPickUp;
import obvatia.bl.pwb.Client;
import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.bl.pwb.ClientResident;
import obvatia.bl.pwb.CustomerResidentialSettings;
import obvatia.bl.pwb.PWBException;
import obvatia.bl.pwb.SoilCount;
import obvatia.bl.pwb.URIScanInfo;
import obvatia.bl.pwb.UniqueResidentialItemProduct;
import obvatia.exceptions.ExhaustedResultSetException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSUtil;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Stand-in for the application server, part 3: the PWB (residential laundry) calls of the soil
 * receiving, on the store: batches (1 open, 2 complete; full at BATCHMAXWASHES notes), clients,
 * notes, items, flags, labels (a line each to labels.txt of the print folder), counts.
 */
public class PWBServer extends WeighingServer {
	static {
		ALIASES.put("client_ID", "ID");
		ALIASES.put("departmentroom_id", "departmentRoomID");
	}

	private HashSet<Long> addBatchLocks = new HashSet<Long>();
	private long lastAddedBatchID = -1L;

	private static <T> T exists(T bean, String what) throws ServerArchipelException {
		if (bean == null)
			throw new ExhaustedResultSetException(what + " does not exist.");
		return bean;
	}

	private Batch batch(long id) throws ServerArchipelException {
		return exists(find(Batch.class, id), "Batch " + id);
	}

	private Batch newBatch(BusinessUnit bu, Customer customer, Batch master) {
		long number = 0;
		for (Batch b : table(Batch.class))
			number = Math.max(number, b.getBatchNumber());
		ArrayList<Color> colors = table(Color.class);
		Batch b = new Batch();
		b.setCode("SR");
		b.setBatchNumber(number + 1);
		b.setBatchDate(today());
		b.setBatchColor(colors.get((int) (number % colors.size())));
		b.setBusinessUnit(bu);
		b.setCustomer(customer);
		b.setBulkMasterBatch(master);
		b.setStatus(1);
		insert(b);
		return copy(b);
	}

	public Batch addBatch(long masterBatchID) throws ServerArchipelException {
		Batch master = batch(masterBatchID);
		Batch added = newBatch(master.getBusinessUnit(), master.getCustomer(), master);
		lastAddedBatchID = added.getID();
		return added;
	}

	public void lockAddBatch(long masterBatchID, boolean lock) {
		if (lock)
			addBatchLocks.add(masterBatchID);
		else
			addBatchLocks.remove(masterBatchID);
	}

	public boolean isAddBatchLocked(Batch master) {
		return master != null && addBatchLocks.contains(master.getID());
	}

	public Batch getAddedBatch() {
		return copy(find(Batch.class, lastAddedBatchID));
	}

	public Batch getAddedBatch(Batch master) {
		ArrayList<Batch> batches = bulkBatches(master == null ? -1L : master.getID());
		return batches.size() < 2 ? null : copy(batches.get(batches.size() - 1));
	}

	private ArrayList<Batch> bulkBatches(long masterID) {
		ArrayList<Batch> result = new ArrayList<Batch>();
		for (Batch b : table(Batch.class))
			if (b.getID() == masterID || b.getBulkMasterBatch() != null && b.getBulkMasterBatch().getID() == masterID)
				result.add(b);
		return result;
	}

	public void setBatchComplete(long batchID, boolean complete) throws ServerArchipelException {
		Batch b = batch(batchID);
		for (Batch each : bulkBatches((b.getBulkMasterBatch() == null ? b : b.getBulkMasterBatch()).getID()))
			each.setStatus(complete ? 2 : 1);
	}

	/** @return the batch's "specialscan" records: batch, item (its ID code), client (its ID) */
	private ArrayList<HashMap<String, String>> specialScans(long batchID) {
		ArrayList<HashMap<String, String>> scans = new ArrayList<HashMap<String, String>>();
		for (HashMap<String, String> r : records("specialscan"))
			if (r.get("batch").equals(String.valueOf(batchID)))
				scans.add(r);
		return scans;
	}

	public boolean existsResidentialSpecialScansForBatch(long batchID) {
		return !specialScans(batchID).isEmpty();
	}

	/** @return the batch's special scans, each "ID code, client number name" */
	public ArrayList getResidentialSpecialScansForBatch(long batchID) throws ServerArchipelException {
		ArrayList<String> scans = new ArrayList<String>();
		for (HashMap<String, String> r : specialScans(batchID)) {
			Client c = client(Long.parseLong(r.get("client")));
			scans.add(r.get("item") + ", " + c.getClientNumber() + " " + c.getName());
		}
		return scans;
	}

	private Client client(long id) throws ServerArchipelException {
		Client c = find(Client.class, id);
		return exists(c == null ? find(ClientResident.class, id) : c, "Client " + id);
	}

	public Client getClient(long clientID) throws ServerArchipelException {
		return copy(client(clientID));
	}

	public CustomerResidentialSettings getCustomerResidentialSettings(long customerID) {
		CustomerResidentialSettings found = null;
		for (CustomerResidentialSettings crs : table(CustomerResidentialSettings.class))
			if (crs.getCustomer().getID() == customerID)
				found = crs;
		return copy(found);
	}

	public Customer getCustomerInfo(long customerID) throws ServerArchipelException {
		return (Customer) genericLoad(customerID, Customer.class);
	}

	public Customer loadCustomerResidentialSettings(Customer customer) {
		customer.setCustomerResidentialSettings(getCustomerResidentialSettings(customer.getID()));
		return customer;
	}

	public ArrayList getAllClientResidents(SelectionCriteria sc, boolean activeOnly) throws ServerArchipelException {
		if (activeOnly)
			sc.addCondition("dateInactive", SelectionCriteria.GREATER, today(), SelectionCriteria.AND);
		return genericGetAll(sc, ClientResident.class);
	}

	public ArrayList getClientCollectionForCombo(SelectionCriteria sc) throws ServerArchipelException {
		ArrayList clients = genericGetAll(sc, Client.class);
		clients.addAll(genericGetAll(sc, ClientResident.class));
		return clients;
	}

	public ArrayList loadCustomerDeliveryDays(long customerID, int typeOfMerchandise) {
		ArrayList<Day> days = new ArrayList<Day>();
		for (RouteStop rs : table(RouteStop.class))
			if (rs.getCustomer().getID() == customerID && !days.contains(rs.getRoute().getDrivingDay()))
				days.add(copy(rs.getRoute().getDrivingDay()));
		return days;
	}

	public ArrayList determineDayDescriptionsForBPU(long languageID) throws ServerArchipelException {
		String[] names = new DateFormatSymbols(((Language) genericLoad(languageID, Language.class)).getLocale())
				.getWeekdays();
		ArrayList<String> days = new ArrayList<String>();
		for (int day = 1; day <= 7; day++)
			days.add(names[ABSUtil.fromABSToJavaDayOfWeek(day)]);
		return days;
	}

	public long determinePickUpDateForBPU(long batchID, long customerID) {
		long date = -1L;
		for (BatchPickUp bpu : table(BatchPickUp.class))
			if (bpu.getBatch().getID() == batchID && bpu.getCustomer().getID() == customerID)
				date = bpu.getPickUpDate().getTime();
		return date;
	}

	public long getClientDelNoteIDInBatch(long clientID, long batchID) {
		long id = -1L;
		for (ClientDeliveryNote cdn : table(ClientDeliveryNote.class))
			if (cdn.getClient().getID() == clientID && cdn.getBatch().getID() == batchID)
				id = cdn.getID();
		return id;
	}

	private int maxWashes() {
		return Integer.parseInt(getSettingValue("BATCHMAXWASHES"));
	}

	private ClientDeliveryNote newNote(Batch b, Client c, String name, String remark, long noteNumber)
			throws ServerArchipelException {
		if (b.getStatus() != 1 || b.isBatchFull(maxWashes()))
			throw new ServerArchipelException("Batch " + b.getBatchNumber() + " is complete or full.", "batch " + b.getID());
		long last = 0;
		for (ClientDeliveryNote other : table(ClientDeliveryNote.class))
			last = Math.max(last, other.getNoteNumber());
		b.setCountDelNote(b.getCountDelNote() + 1);
		ClientDeliveryNote cdn = new ClientDeliveryNote();
		cdn.setBatch(b);
		cdn.setClient(c);
		cdn.setNoteNumber(noteNumber > 0 ? noteNumber : last + 1);
		cdn.setSequenceNumber(b.getCountDelNote());
		cdn.setName(name == null ? c.getName() : name);
		cdn.setRemark(remark);
		insert(cdn);
		return copy(cdn);
	}

	public ClientDeliveryNote getClientDeliveryNoteForBulk(long clientID, long masterBatchID, long routeID)
			throws ServerArchipelException {
		Batch master = batch(masterBatchID);
		Batch target = null;
		for (Batch b : bulkBatches(masterBatchID)) {
			long id = getClientDelNoteIDInBatch(clientID, b.getID());
			if (id != -1L)
				return copy(find(ClientDeliveryNote.class, id));
			if (b.getStatus() == 1 && !b.isBatchFull(maxWashes()))
				target = b;
		}
		if (target == null)
			throw new BatchNotFoundException("The batches of bulk batch " + master.getBatchNumber() + " are full.");
		return newNote(target, client(clientID), null, null, -1L);
	}

	public ClientDeliveryNote processSelectClient(long batchID, long customerID, long clientID,
			Date pickUpDate, String name, String remark, long noteNumber, int noOfBags, int noOfNets,
			int noOfContainers, String reference, String driverRemark, long routeStopID, long routeID, int noteType)
			throws ServerArchipelException {
		Batch b = batch(batchID);
		Client c = client(clientID);
		ClientDeliveryNote cdn = newNote(b, c, name, remark, noteNumber);
		if (pickUpDate != null) {
			BatchPickUp bpu = new BatchPickUp();
			bpu.setBatch(b);
			bpu.setCustomer(c.getCustomer());
			bpu.setPickUpDate(pickUpDate);
			insert(bpu);
		}
		return cdn;
	}

	private UniqueResidentialItemProduct item(long id) throws ServerArchipelException {
		return exists(find(UniqueResidentialItemProduct.class, id), "Item " + id);
	}

	private URIScanInfo scanInfo(UniqueResidentialItemProduct stored) {
		UniqueResidentialItemProduct item = copy(stored);
		if (item.getClientDeliveryNote() != null && item.getClientDeliveryNote().getBatch().getStatus() != 1)
			item.setClientDeliveryNote(null);
		URIScanInfo uri = new URIScanInfo();
		uri.setItem(item);
		uri.setNoOfImages(getItemImages(item.getID()).size());
		return copy(uri);
	}

	public URIScanInfo getURIforINSCAN(String IDCode, long batchID, boolean bulk, boolean triggerUnknownIDException)
			throws ServerArchipelException {
		for (UniqueResidentialItemProduct item : table(UniqueResidentialItemProduct.class))
			if (item.getCode().equals(IDCode)) {
				URIScanInfo uri = scanInfo(item);
				if (uri.getClientDelNoteNumber() > 0)
					throw new PWBException("The item " + IDCode + " was received already, on client delivery note "
							+ uri.getClientDelNoteNumber() + ".", uri);
				return uri;
			}
		if (triggerUnknownIDException)
			throw new ExhaustedResultSetException("The ID code " + IDCode + " is unknown.");
		return null;
	}

	public void processURIforINSCANBulk(long uriID, long batchID, long customerID, long routeID, long cdnID,
			ArrayList scanFlags, boolean updateLabel, long newClientID) throws ServerArchipelException {
		processURIforINSCANClient(uriID, cdnID, scanFlags, updateLabel, newClientID);
	}

	public void processURIforINSCANClient(long uriID, long cdnID, ArrayList scanFlags, boolean updateLabel,
			long newClientID) throws ServerArchipelException {
		UniqueResidentialItemProduct item = item(uriID);
		ClientDeliveryNote cdn = exists(find(ClientDeliveryNote.class, cdnID), "Client delivery note " + cdnID);
		if (batch(cdn.getBatch().getID()).getStatus() != 1)
			throw new ServerArchipelException("The batch of note " + cdn.getNoteNumber() + " is complete.", "note " + cdnID);
		if (newClientID != -1L)
			item.setClient(client(newClientID));
		item.setClientDeliveryNote(cdn);
		item.setStatus("Received");
		item.setStatusDate(today());
		item.setLastStay(today());
		if (scanFlags != null)
			item.getFlags().removeAll(scanFlags);
	}

	public void modifyProduct(long uriID, long productID, long sizeID, long finishingMethodID,
			long washingProcessID, long colorID, long cdnID, boolean relabel) throws ServerArchipelException {
		UniqueResidentialItemProduct item = item(uriID);
		item.setProduct(exists(find(Product.class, productID), "Product " + productID));
		item.setSizeDefinition(find(SizeDefinition.class, sizeID));
		item.setFinishingMethod(find(FinishingMethod.class, finishingMethodID));
		item.setSpecificWashingProcess(find(WashingProcess.class, washingProcessID));
		item.setSpecificColor(find(Color.class, colorID));
	}

	public void putFlagOnItem(long itemID, long flagID) throws ServerArchipelException {
		Flag flag = exists(find(Flag.class, flagID), "Flag " + flagID);
		UniqueResidentialItemProduct item = item(itemID);
		if (!item.getFlags().contains(flag))
			item.getFlags().add(flag);
	}

	/** The "image" records: item (its ID code) and file. */
	public ArrayList getItemImages(long uriID) {
		ArrayList<String> files = new ArrayList<String>();
		UniqueResidentialItemProduct item = find(UniqueResidentialItemProduct.class, uriID);
		for (HashMap<String, String> r : records("image"))
			if (item != null && r.get("item").equals(item.getCode()))
				files.add(r.get("file"));
		return files;
	}

	public void processCountings(ArrayList counts) {
		for (int i = 0; i < counts.size(); i++)
			insert(copy((SoilCount) counts.get(i)));
	}

	public SoundConfiguration getSoundConfigurationForEvent(String eventGroup, String event) {
		for (SoundConfiguration sc : table(SoundConfiguration.class))
			if (sc.getCode().equals(eventGroup) && sc.getDescription().equals(event))
				return copy(sc);
		return null;
	}

	/** The label: ID code; client; product, size, finishing; note. */
	private IPrintQueue printLabel(UniqueResidentialItemProduct item, long printerID, long cdnID, long clientID)
			throws ServerArchipelException {
		LabelPrinter printer = exists(find(LabelPrinter.class, printerID), "Label printer " + printerID);
		Client c = client(clientID == -1L ? item.getClient().getID() : clientID);
		ClientDeliveryNote cdn = find(ClientDeliveryNote.class, cdnID);
		final StringBuffer text = new StringBuffer(item.getCode() + ";" + c.getClientNumber() + " " + c.getName() + ";"
				+ item.getProduct().getCode() + " " + item.getSizeDefinition().getCode() + " "
				+ item.getFinishingMethod().getCode() + ";" + (cdn == null ? "" : String.valueOf(cdn.getNoteNumber())));
		final LabelPrinter copy = copy(printer);
		IPrintQueue q = new IPrintQueue() {
			public LabelPrinter getLabelPrinter() {
				return copy;
			}

			public StringBuffer getStringBufferToPrint() {
				return text;
			}
		};
		if (printer.getGeneratePrintFile() != 1)
			printLabelDirectly(text, q);
		return q;
	}

	public void printLabelDirectly(StringBuffer text, IPrintQueue printQueue) throws ServerArchipelException {
		writePrintJob("labels.txt", printQueue.getLabelPrinter().getCode() + ";" + text);
	}

	public IPrintQueue reprintLabel(long uriID, long labelPrinterID, long cdnID) throws ServerArchipelException {
		return reprintLabel(uriID, labelPrinterID, cdnID, -1L);
	}

	public IPrintQueue reprintLabel(long uriID, long labelPrinterID, long cdnID, long newClientID)
			throws ServerArchipelException {
		return printLabel(item(uriID), labelPrinterID, cdnID, newClientID);
	}

	public IPrintQueue generateLabel(long clientID, long productID, long sizeID, long finishingMethodID,
			long washingProcessID, long colorID, long labelPrinterID) throws ServerArchipelException {
		Client c = client(clientID);
		UniqueIdConfiguration conf = null;
		for (UniqueIdConfiguration u : table(UniqueIdConfiguration.class))
			if (u.isGeneration())
				conf = u;
		String prefix = exists(conf, "A configuration generating ID codes").getPrefix();
		long last = 0;
		for (UniqueResidentialItemProduct u : table(UniqueResidentialItemProduct.class))
			if (u.getCode().length() == conf.getLength() && u.getCode().matches(prefix + "\\d+"))
				last = Math.max(last, Long.parseLong(u.getCode().substring(prefix.length())));
		UniqueResidentialItemProduct item = new UniqueResidentialItemProduct();
		item.setCode(prefix + String.format("%0" + (conf.getLength() - prefix.length()) + "d", last + 1));
		item.setClient(c);
		item.setStatus("New");
		item.setStatusDate(today());
		long id = insert(item);
		modifyProduct(id, productID, sizeID, finishingMethodID, washingProcessID, colorID, -1L, false);
		return printLabel(item(id), labelPrinterID, -1L, -1L);
	}
}
