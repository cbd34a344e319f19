package obvatia.bl.pwb;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.product.Color;

import java.sql.Date;

/**
 * A batch of soil received: its card's colour, its customer (none: a bulk batch of any), status
 * (1 open, 2 complete), client delivery notes (washes) in it, the full bulk batch it was added to.
 */
public class Batch extends DescriptionObject {
	private long batchNumber;
	private Date batchDate;
	private Color batchColor;
	private Customer customer;
	private BusinessUnit businessUnit;
	/**
	 * The full bulk batch this batch was added to.
	 */
	private Batch bulkMasterBatch;
	/**
	 * 1 is open, 2 is complete.
	 */
	private int status;
	private int countDelNote;

	/**
	 * Full once the note count reaches maxWashes. With 10, nine notes is still open and ten is
	 * full. A maxWashes of 0 makes every batch full.
	 */
	public boolean isBatchFull(int maxWashes) {
		return countDelNote >= maxWashes;
	}

	/** @param batchUsage below 0 code and number, 0 the number, above 0 number and code */
	public String getBatchProductionCode(int batchUsage) {
		// A null code counts as empty. Example: code A, number 12 gives A12 for -1, 12 for 0, and
		// 12A for 1.
		String code = getCode() == null ? "" : getCode();
		return batchUsage < 0 ? code + batchNumber : batchUsage == 0 ? String.valueOf(batchNumber) : batchNumber + code;
	}

	public long getBatchNumber() {
		return batchNumber;
	}

	public void setBatchNumber(long batchNumber) {
		this.batchNumber = batchNumber;
	}

	public Date getBatchDate() {
		return batchDate;
	}

	public void setBatchDate(Date batchDate) {
		this.batchDate = batchDate;
	}

	public Color getBatchColor() {
		return batchColor;
	}

	public void setBatchColor(Color batchColor) {
		this.batchColor = batchColor;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}

	public Batch getBulkMasterBatch() {
		return bulkMasterBatch;
	}

	public void setBulkMasterBatch(Batch bulkMasterBatch) {
		this.bulkMasterBatch = bulkMasterBatch;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCountDelNote() {
		return countDelNote;
	}

	public void setCountDelNote(int countDelNote) {
		this.countDelNote = countDelNote;
	}
}
