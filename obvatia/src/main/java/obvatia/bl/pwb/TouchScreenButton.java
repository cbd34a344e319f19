/*
 * Describes one button. It is placed by customer, screen type and tab, and it carries the product,
 * size and finishing method the button stands for. All fields are plain references or values with
 * no checks.
 */
package obvatia.bl.pwb;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/** A button of a customer's touch screens (of a type): a product, size and finishing, on a tab. */
public class TouchScreenButton extends DescriptionObject {
	private Customer customer;
	/**
	 * A plain int that starts at 0. It keeps buttons of different screen types apart for the same
	 * customer.
	 */
	private int type;
	/**
	 * The tab is identified by its text, so buttons with equal strings share the same tab.
	 */
	private String tab;
	private Product product;
	private SizeDefinition sizeDefinition;
	/**
	 * These are the same three kinds of value that URIScanInfo.setProduct puts on an item.
	 */
	private FinishingMethod finishingMethod;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTab() {
		return tab;
	}

	public void setTab(String tab) {
		this.tab = tab;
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
}
