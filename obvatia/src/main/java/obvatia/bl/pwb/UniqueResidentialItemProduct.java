/*
 * Holds one item's state as plain fields. URIScanInfo reads these fields and sets the product,
 * size, finishing method and specific washing process through its setProduct method.
 */
package obvatia.bl.pwb;

import obvatia.bl.DescriptionObject;
import obvatia.bl.product.Color;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.product.WashingProcess;

import java.sql.Date;
import java.util.ArrayList;

/**
 * A client's item, known by its ID code (the code): its product (none while unassigned), size,
 * finishing, its own washing process and colour, status and since when, last stay in the laundry,
 * flags, and the client delivery note it was last received on.
 */
public class UniqueResidentialItemProduct extends DescriptionObject {
	private Client client;
	private Product product;
	private SizeDefinition sizeDefinition;
	private FinishingMethod finishingMethod;
	/**
	 * Null means the product's washing process applies. URIScanInfo.washingProcess() makes that
	 * choice.
	 */
	private WashingProcess specificWashingProcess;
	private Color specificColor;
	/**
	 * The status is a free string that starts null, and statusDate records the date that goes with
	 * it.
	 */
	private String status;
	private Date statusDate;
	private Date lastStay;
	/**
	 * Starts as an empty list, so getFlags returns non-null unless setFlags(null) is called.
	 */
	private ArrayList flags = new ArrayList();
	/**
	 * URIScanInfo reaches the batch and the note numbers through this field.
	 */
	private ClientDeliveryNote clientDeliveryNote;

	public Client getClient() {
		return client;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public SizeDefinition getSizeDefinition() {
		return sizeDefinition;
	}

	public void setSizeDefinition(SizeDefinition sizeDefinition) {
		this.sizeDefinition = sizeDefinition;
	}

	public FinishingMethod getFinishingMethod() {
		return finishingMethod;
	}

	public void setFinishingMethod(FinishingMethod finishingMethod) {
		this.finishingMethod = finishingMethod;
	}

	public WashingProcess getSpecificWashingProcess() {
		return specificWashingProcess;
	}

	public void setSpecificWashingProcess(WashingProcess specificWashingProcess) {
		this.specificWashingProcess = specificWashingProcess;
	}

	public Color getSpecificColor() {
		return specificColor;
	}

	public void setSpecificColor(Color specificColor) {
		this.specificColor = specificColor;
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

	public ArrayList getFlags() {
		return flags;
	}

	public void setFlags(ArrayList flags) {
		// Keeps the given list itself rather than a copy.
		this.flags = flags;
	}

	public ClientDeliveryNote getClientDeliveryNote() {
		return clientDeliveryNote;
	}

	public void setClientDeliveryNote(ClientDeliveryNote clientDeliveryNote) {
		this.clientDeliveryNote = clientDeliveryNote;
	}
}
