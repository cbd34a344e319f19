package obvatia.bl.pwb;

import obvatia.bl.customer.Customer;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.product.WashingProcess;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;

/**
 * What the server tells of an item scanned: the item (its ID), its customer and client, its
 * product and the washing process it is sorted to, its status, images and flags, and the client
 * delivery note and batch it is on.
 */
public class URIScanInfo implements Serializable {
	private long id;
	private long customerID = -1L;
	private String customerNumber;
	private String customerName;
	private long clientID = -1L;
	private String clientNumber;
	private String clientName;
	private int clientPresortNumber;
	private Product product;
	private SizeDefinition sizeDefinition;
	private FinishingMethod finishingMethod;
	private WashingProcess washingProcess;
	private String status;
	private Date statusDate;
	private Date lastStay;
	private int noOfImages;
	private ArrayList flags;
	private long clientDelNoteNumber;
	private int clientDelNoteSeqNumber;
	private long batchID;
	private String batchCode;
	private long batchNumber;
	private Date batchDate;
	private String batchColorHexa;
	private long masterBatchID;
	private long masterBatchNumber;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setCustomer(Customer customer) {
		customerID = customer.getID();
		customerNumber = customer.getCode();
		customerName = customer.getDescription();
	}

	public long getCustomerID() {
		return customerID;
	}

	public String getCustomerNumber() {
		return customerNumber;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setClient(Client client) {
		clientID = client.getID();
		clientNumber = client.getClientNumber();
		clientName = client.getName();
		clientPresortNumber = client.getPresortNumber();
	}

	public long getClientID() {
		return clientID;
	}

	public void setClientID(long clientID) {
		this.clientID = clientID;
	}

	public String getClientNumber() {
		return clientNumber;
	}

	public String getClientName() {
		return clientName;
	}

	public int getClientPresortNumber() {
		return clientPresortNumber;
	}

	/** The item's product, size and finishing method, and the washing process it is sorted to. */
	public void setProduct(Product product, SizeDefinition size, FinishingMethod finishingMethod, WashingProcess wp) {
		this.product = product;
		sizeDefinition = size;
		this.finishingMethod = finishingMethod;
		washingProcess = wp;
	}

	public boolean isAssigned() {
		return product != null;
	}

	public Product getProduct() {
		return product;
	}

	public long getProductID() {
		return product == null ? -1L : product.getID();
	}

	public SizeDefinition getSizeDefinition() {
		return sizeDefinition;
	}

	public long getSizeID() {
		return sizeDefinition == null ? -1L : sizeDefinition.getID();
	}

	public FinishingMethod getFinishingMethod() {
		return finishingMethod;
	}

	public long getFinishingMethodID() {
		return finishingMethod == null ? -1L : finishingMethod.getID();
	}

	public String getFinishingMethodCode() {
		return finishingMethod == null ? null : finishingMethod.getCode();
	}

	/** @return the code of the washing process the item is sorted to */
	public String getSortingInfo1() {
		return washingProcess == null ? null : washingProcess.getCode();
	}

	public String getSortingInfo2() {
		return washingProcess == null ? null : washingProcess.getDescription();
	}

	/** @return the washing process's colour, RRGGBB */
	public String getSortingInfoColor() {
		return washingProcess == null ? null : washingProcess.getColor();
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(Date statusDate) {
		this.statusDate = statusDate;
	}

	public Date getLastStay() {
		return lastStay;
	}

	public void setLastStay(Date lastStay) {
		this.lastStay = lastStay;
	}

	public int getNoOfImages() {
		return noOfImages;
	}

	public void setNoOfImages(int noOfImages) {
		this.noOfImages = noOfImages;
	}

	public ArrayList getFlags() {
		return flags;
	}

	public void setFlags(ArrayList flags) {
		this.flags = flags;
	}

	/** The client delivery note the item is on, and its batch. */
	public void setClientDeliveryNote(ClientDeliveryNote cdn) {
		clientDelNoteNumber = cdn.getNoteNumber();
		clientDelNoteSeqNumber = cdn.getSequenceNumber();
		Batch b = cdn.getBatch();
		batchID = b.getID();
		batchCode = b.getCode();
		batchNumber = b.getBatchNumber();
		batchDate = b.getBatchDate();
		batchColorHexa = b.getBatchColor().getScreenColor();
		if (b.getBulkMasterBatch() != null) {
			masterBatchID = b.getBulkMasterBatch().getID();
			masterBatchNumber = b.getBulkMasterBatch().getBatchNumber();
		}
	}

	public long getClientDelNoteNumber() {
		return clientDelNoteNumber;
	}

	public int getClientDelNoteSeqNumber() {
		return clientDelNoteSeqNumber;
	}

	public long getBatchID() {
		return batchID;
	}

	public String getBatchCode() {
		return batchCode;
	}

	public long getBatchNumber() {
		return batchNumber;
	}

	public Date getBatchDate() {
		return batchDate;
	}

	public String getBatchColorHexa() {
		return batchColorHexa;
	}

	public long getMasterBatchID() {
		return masterBatchID;
	}

	public long getMasterBatchNumber() {
		return masterBatchNumber;
	}
}
