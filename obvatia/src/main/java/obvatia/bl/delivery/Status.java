package obvatia.bl.delivery;

import obvatia.bl.DescriptionObject;

/**
 * A status of a type of object (WN is the weighing ticket): its code, 20 in progress, 30
 * processed, 40 cancelled.
 */
public class Status extends DescriptionObject {
	/**
	 * The kind of object the status belongs to, such as WN for the weighing ticket.
	 */
	private String type;

	public Status() {
	}

	/**
	 * Sets only the ID, so the object can stand for a status by key.
	 */
	public Status(long id) {
		setID(id);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
