package obvatia.bl.customer;

import obvatia.bl.DescriptionObject;
import obvatia.bl.plant.BusinessUnit;

import java.sql.Date;

/** A customer of the laundry; the description is its name. */
public class Customer extends DescriptionObject {
	private BusinessUnit businessUnit;
	private boolean active;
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
}
