/*
 * Wraps one UniqueResidentialItemProduct and reads nearly every value from it on each call, so a
 * later change to the item shows here. setItem must come first: until then, every getter that
 * reaches through the item throws. The batch getters also need the item to have a delivery note
 * with a batch.
 */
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
 * What the server tells of an item scanned: the item, with its client and customer, product,
 * status, flags and the note of an open batch it is on; the client it goes to, its images.
 */
public class URIScanInfo implements Serializable {
	private UniqueResidentialItemProduct item;
	private long clientID;
	private int noOfImages;

	public void setItem(UniqueResidentialItemProduct item) {
		this.item = item;
		// Copies the client's ID at this moment, and the item must already have a client.
		// setClientID can later point the result somewhere else, so getClientID can differ from
		// the ID of the item's own client.
		clientID = item.getClient().getID();
	}

	public long getId() {
		return item.getID();
	}

	/**
	 * Reaches the customer through the item's client on every call, so both must be non-null.
	 */
	private Customer customer() {
		return item.getClient().getCustomer();
	}

	public long getCustomerID() {
		return customer().getID();
	}

	public String getCustomerNumber() {
		return customer().getCode();
	}

	public String getCustomerName() {
		return customer().getDescription();
	}

	public long getClientID() {
		return clientID;
	}

	public void setClientID(long clientID) {
		this.clientID = clientID;
	}

	public String getClientNumber() {
		return item.getClient().getClientNumber();
	}

	public String getClientName() {
		return item.getClient().getName();
	}

	public int getClientPresortNumber() {
		return item.getClient().getPresortNumber();
	}

	/** The item's product, size and finishing method; its own washing process, null for the product's. */
	public void setProduct(Product product, SizeDefinition size, FinishingMethod finishingMethod, WashingProcess wp) {
		// Overwrites all four values on the item, even where an argument is null. Passing wp as
		// null makes washingProcess() fall back to the product's process.
		item.setProduct(product);
		item.setSizeDefinition(size);
		item.setFinishingMethod(finishingMethod);
		item.setSpecificWashingProcess(wp);
	}

	/**
	 * Only the product decides whether the item is assigned. The size and finishing getters below
	 * rely on this check and assume that both are set whenever a product is.
	 */
	public boolean isAssigned() {
		return item.getProduct() != null;
	}

	public Product getProduct() {
		return item.getProduct();
	}

	public long getProductID() {
		// Returns -1 while the item is unassigned. For example, a new item with no product gives
		// -1 here and from getSizeID and getFinishingMethodID.
		return isAssigned() ? item.getProduct().getID() : -1L;
	}

	public SizeDefinition getSizeDefinition() {
		return item.getSizeDefinition();
	}

	public long getSizeID() {
		return isAssigned() ? item.getSizeDefinition().getID() : -1L;
	}

	public FinishingMethod getFinishingMethod() {
		return item.getFinishingMethod();
	}

	public long getFinishingMethodID() {
		return isAssigned() ? item.getFinishingMethod().getID() : -1L;
	}

	/**
	 * Returns null rather than -1, because a code is a string.
	 */
	public String getFinishingMethodCode() {
		return isAssigned() ? item.getFinishingMethod().getCode() : null;
	}

	/**
	 * The item's own process wins over the product's. For example, if the item has none and the
	 * product's process is WP1, the result is WP1, and with no product the result is null.
	 */
	private WashingProcess washingProcess() {
		return item.getSpecificWashingProcess() != null ? item.getSpecificWashingProcess() : isAssigned() ? item
				.getProduct().getWashingProcess() : null;
	}

	/**
	 * Each of the three sorting getters calls washingProcess() twice: once to test for null and
	 * once to read the value.
	 */
	public String getSortingInfo1() {
		return washingProcess() == null ? null : washingProcess().getCode();
	}

	public String getSortingInfo2() {
		return washingProcess() == null ? null : washingProcess().getDescription();
	}

	public String getSortingInfoColor() {
		return washingProcess() == null ? null : washingProcess().getColor();
	}

	public String getStatus() {
		return item.getStatus();
	}

	public Date getStatusDate() {
		return item.getStatusDate();
	}

	public Date getLastStay() {
		return item.getLastStay();
	}

	/**
	 * Returns the item's list itself, so any change to it changes the item.
	 */
	public ArrayList getFlags() {
		return item.getFlags();
	}

	public int getNoOfImages() {
		return noOfImages;
	}

	public void setNoOfImages(int noOfImages) {
		this.noOfImages = noOfImages;
	}

	private ClientDeliveryNote note() {
		return item.getClientDeliveryNote();
	}

	public long getClientDelNoteNumber() {
		// Returns 0 when the item has no delivery note, and getClientDelNoteSeqNumber does the
		// same.
		return note() == null ? 0 : note().getNoteNumber();
	}

	public int getClientDelNoteSeqNumber() {
		return note() == null ? 0 : note().getSequenceNumber();
	}

	/**
	 * Like the other batch getters, this needs a note whose batch is set.
	 */
	public long getBatchID() {
		return note().getBatch().getID();
	}

	public String getBatchCode() {
		return note().getBatch().getCode();
	}

	public long getBatchNumber() {
		return note().getBatch().getBatchNumber();
	}

	public Date getBatchDate() {
		return note().getBatch().getBatchDate();
	}

	public String getBatchColorHexa() {
		// Also needs the batch to have a colour.
		return note().getBatch().getBatchColor().getScreenColor();
	}

	public long getMasterBatchID() {
		Batch master = note().getBatch().getBulkMasterBatch();
		// Returns 0 when the batch was not added to a bulk batch. getMasterBatchNumber does the
		// same.
		return master == null ? 0 : master.getID();
	}

	public long getMasterBatchNumber() {
		Batch master = note().getBatch().getBulkMasterBatch();
		return master == null ? 0 : master.getBatchNumber();
	}
}
