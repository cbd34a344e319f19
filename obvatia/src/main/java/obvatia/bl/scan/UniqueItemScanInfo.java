package obvatia.bl.scan;

import obvatia.bl.DescriptionObject;

import java.util.ArrayList;

/** What the server tells of a scanned unique item or OR pack: its customer and its flags. */
public class UniqueItemScanInfo extends DescriptionObject {
	/**
	 * Stays -1 until the server sets a customer. Flags stay null until set, not an empty list.
	 */
	private long customerID = -1L;
	private ArrayList flags;

	public long getCustomerID() {
		return customerID;
	}

	public void setCustomerID(long customerID) {
		this.customerID = customerID;
	}

	public ArrayList getFlags() {
		return flags;
	}

	public void setFlags(ArrayList flags) {
		this.flags = flags;
	}
}
