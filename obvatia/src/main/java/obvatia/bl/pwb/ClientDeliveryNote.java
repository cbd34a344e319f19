/*
 * Records one client's delivery note inside a batch. URIScanInfo reads noteNumber and
 * sequenceNumber from it, and reaches the batch through it for the batch fields it reports.
 */
package obvatia.bl.pwb;

import obvatia.bl.DescriptionObject;

/** The delivery note of a client's items in a batch: its number, sequence in the batch, name and remark. */
public class ClientDeliveryNote extends DescriptionObject {
	private Batch batch;
	private Client client;
	private long noteNumber;
	private int sequenceNumber;
	/**
	 * A field of its own, separate from the inherited description. In Client, by contrast, the
	 * name is the description.
	 */
	private String name;
	private String remark;

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	public Client getClient() {
		return client;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public long getNoteNumber() {
		return noteNumber;
	}

	public void setNoteNumber(long noteNumber) {
		this.noteNumber = noteNumber;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
