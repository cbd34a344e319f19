/*
 * Ties an employee to a business unit and records whether the employee is active. The unit starts
 * null and active starts false until they are set.
 */
package obvatia.bl.plant;

import obvatia.bl.DescriptionObject;

/** An employee of a business unit. */
public class Employee extends DescriptionObject {
	private BusinessUnit businessUnit;
	private boolean active;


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
}
