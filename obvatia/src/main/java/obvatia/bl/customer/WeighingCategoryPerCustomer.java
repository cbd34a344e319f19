/*
 * One contract line that links a Customer to a WeighingCategory over a span of dates. It holds the
 * weighing flags, an int invoice method and three business units. isActive is its one piece of
 * logic.
 */
package obvatia.bl.customer;

import obvatia.bl.DescriptionObject;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.product.WeighingCategory;
import obvatia.util.ABSUtil;

import java.sql.Date;

/**
 * A weighing category of a customer's contract: weighed soil or clean, how it is invoiced (2 soil,
 * 3 clean, 4 transferred to clean), whether it is a reference weighing, and the business units
 * that process it, invoice it and process it internally.
 */
public class WeighingCategoryPerCustomer extends DescriptionObject {
	private Customer customer;
	private WeighingCategory weighingCategory;
	private boolean weightSoiled;
	private boolean weightClean;
	/**
	 * An int code; its values are given in the class comment, and nothing here checks its range.
	 */
	private int invoiceMethod;
	private boolean referenceWeighing;
	/**
	 * A separate flag from referenceWeighing, set and read on its own.
	 */
	private boolean referenceWeighingSoil;
	private Date dateActive;
	private Date dateInactive;
	/**
	 * The business unit that processes the category. The next two fields hold the unit that
	 * invoices it and the one that processes it internally, and each may differ from this one.
	 */
	private BusinessUnit businessUnit;
	private BusinessUnit invoiceBU;
	private BusinessUnit internalBU;

	/** @return whether the contract line holds on the date */
	public boolean isActive(Date date) {
		// A null date counts as no limit, and both ends are inclusive. The checks read
		// compareSQLDates as a comparator: a line from 1 March to 31 March holds on 1 March and on
		// 31 March, but not on 1 April. With both dates null, the line holds on every date.
		return (dateActive == null || ABSUtil.compareSQLDates(dateActive, date) <= 0)
				&& (dateInactive == null || ABSUtil.compareSQLDates(dateInactive, date) >= 0);
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public WeighingCategory getWeighingCategory() {
		return weighingCategory;
	}

	public void setWeighingCategory(WeighingCategory weighingCategory) {
		this.weighingCategory = weighingCategory;
	}

	public boolean isWeightSoiled() {
		return weightSoiled;
	}

	public void setWeightSoiled(boolean weightSoiled) {
		this.weightSoiled = weightSoiled;
	}

	public boolean isWeightClean() {
		return weightClean;
	}

	public void setWeightClean(boolean weightClean) {
		this.weightClean = weightClean;
	}

	public int getInvoiceMethod() {
		return invoiceMethod;
	}

	public void setInvoiceMethod(int invoiceMethod) {
		this.invoiceMethod = invoiceMethod;
	}

	public boolean isReferenceWeighing() {
		return referenceWeighing;
	}

	public void setReferenceWeighing(boolean referenceWeighing) {
		this.referenceWeighing = referenceWeighing;
	}

	public boolean isReferenceWeighingSoil() {
		return referenceWeighingSoil;
	}

	public void setReferenceWeighingSoil(boolean referenceWeighingSoil) {
		this.referenceWeighingSoil = referenceWeighingSoil;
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

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}

	public BusinessUnit getInvoiceBU() {
		return invoiceBU;
	}

	public void setInvoiceBU(BusinessUnit invoiceBU) {
		this.invoiceBU = invoiceBU;
	}

	public BusinessUnit getInternalBU() {
		return internalBU;
	}

	public void setInternalBU(BusinessUnit internalBU) {
		this.internalBU = internalBU;
	}
}
