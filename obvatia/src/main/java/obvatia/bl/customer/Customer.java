/*
 * A customer as a stored object. DescriptionObject holds its ID, its number as the code and its
 * name as the description, and this class adds its business unit, active dates, weighing flags and
 * residential settings.
 */
package obvatia.bl.customer;

import obvatia.bl.DescriptionObject;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.pwb.CustomerResidentialSettings;

import java.sql.Date;

/** A customer of the laundry; the description is its name. */
public class Customer extends DescriptionObject {
	private BusinessUnit businessUnit;
	private boolean active;
	/**
	 * The active and inactive dates are java.sql.Date values and are only stored. Unlike
	 * WeighingCategoryPerCustomer, this class has no method that tests a date against them.
	 */
	private Date dateActive;
	private Date dateInactive;
	private boolean soilWeighing;
	private boolean cleanWeighing;


	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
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

	public boolean isSoilWeighing() {
		return soilWeighing;
	}

	public void setSoilWeighing(boolean soilWeighing) {
		this.soilWeighing = soilWeighing;
	}

	public boolean isCleanWeighing() {
		return cleanWeighing;
	}

	public void setCleanWeighing(boolean cleanWeighing) {
		this.cleanWeighing = cleanWeighing;
	}

	private CustomerResidentialSettings customerResidentialSettings;

	public Customer() {
	}

	/**
	 * Sets only the ID. Because equality goes by class and ID, the object compares equal to a
	 * stored customer with that ID and can serve as a lookup key.
	 */
	public Customer(long id) {
		setID(id);
	}

	/**
	 * Writes the code, so toString shows it. After setNumber("1001") and setName("Hotel") the text
	 * is "1001 Hotel".
	 */
	public void setNumber(String number) {
		setCode(number);
	}

	/**
	 * Writes the description; no separate name field exists.
	 */
	public void setName(String name) {
		setDescription(name);
	}

	public CustomerResidentialSettings getCustomerResidentialSettings() {
		return customerResidentialSettings;
	}

	public void setCustomerResidentialSettings(CustomerResidentialSettings settings) {
		customerResidentialSettings = settings;
	}
}
