/*
 * The client's number and name have no fields of their own. They live in the inherited code and
 * description, so both pairs of accessors read and write the same values. The remaining fields are
 * plain references and numbers that start null or 0.
 */
package obvatia.bl.pwb;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Customer;

import java.sql.Date;
import java.util.ArrayList;

/**
 * A client of a customer: its number is the code, its name the description; type 2 a resident,
 * 3 the pool. The finishing methods it allows (none: any).
 */
public class Client extends DescriptionObject {
	private Customer customer;
	private int clientType;
	private Date dateActive;
	private Date dateInactive;
	private ArrayList allFinishingMethods;
	/**
	 * Starts at 0 until it is set. URIScanInfo.getClientPresortNumber reads this value from the
	 * item's client.
	 */
	private int presortNumber;

	public Client() {
	}

	/**
	 * Builds a client known only by its ID. Every other field stays null or 0.
	 */
	public Client(long id) {
		setID(id);
	}

	/**
	 * Returns the inherited code. A call to setCode through DescriptionObject therefore changes
	 * the client number as well.
	 */
	public String getClientNumber() {
		return getCode();
	}

	public void setClientNumber(String clientNumber) {
		setCode(clientNumber);
	}

	/**
	 * Returns the inherited description. URIScanInfo.getClientName reads the client's name through
	 * this method.
	 */
	public String getName() {
		return getDescription();
	}

	public void setName(String name) {
		setDescription(name);
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public Date getDateActive() {
		return dateActive;
	}

	public void setDateActive(Date dateActive) {
		this.dateActive = dateActive;
	}

	public Date getDateInactive() {
		return dateInactive;
	}

	public void setDateInactive(Date dateInactive) {
		this.dateInactive = dateInactive;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a change a caller makes to it shows
	 * here. It holds whatever setAllFinishingMethods was given.
	 */
	public ArrayList<ClientFinishingMethod> getAllFinishingMethods() {
		return allFinishingMethods;
	}

	public void setAllFinishingMethods(ArrayList allFinishingMethods) {
		this.allFinishingMethods = allFinishingMethods;
	}

	public int getPresortNumber() {
		return presortNumber;
	}

	public void setPresortNumber(int presortNumber) {
		this.presortNumber = presortNumber;
	}
}
