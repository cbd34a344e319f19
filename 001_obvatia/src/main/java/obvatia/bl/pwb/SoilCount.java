package obvatia.bl.pwb;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.product.Product;

/** How many pieces of a product came in a batch, for a client delivery note or for the customer. */
public class SoilCount extends DescriptionObject {
	private Batch batch;
	private ClientDeliveryNote clientDeliveryNote;
	private Customer customer;
	private Product product;
	private int quantity;

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	public ClientDeliveryNote getClientDeliveryNote() {
		return clientDeliveryNote;
	}

	public void setClientDeliveryNote(ClientDeliveryNote clientDeliveryNote) {
		this.clientDeliveryNote = clientDeliveryNote;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
