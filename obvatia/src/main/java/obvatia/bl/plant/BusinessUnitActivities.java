/*
 * Links one activity to two business units. One unit does the activity and the other invoices it,
 * and both are plain references that start null.
 */
package obvatia.bl.plant;

import obvatia.bl.DescriptionObject;
import obvatia.bl.product.Activity;

/** An activity a business unit does, and the business unit that invoices it. */
public class BusinessUnitActivities extends DescriptionObject {
	private Activity activity;
	private BusinessUnit businessUnit;
	/**
	 * Kept apart from businessUnit, so the doing unit and the invoicing unit are set and read
	 * separately. Nothing here requires them to differ, or requires either one to be set.
	 */
	private BusinessUnit invoicedbyBussinesUnit;


	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}

	public BusinessUnit getInvoicedbyBussinesUnit() {
		return invoicedbyBussinesUnit;
	}

	public void setInvoicedbyBussinesUnit(BusinessUnit invoicedbyBussinesUnit) {
		this.invoicedbyBussinesUnit = invoicedbyBussinesUnit;
	}
}
