package obvatia.bl.delivery;

import obvatia.bl.DescriptionObject;

/** A container of the laundry, by its code: where it was last scanned in. */
public class Container extends DescriptionObject {
	private boolean inPlant;
	/**
	 * The ID of the weighing ticket the container was last scanned in on, not the ticket object.
	 */
	private long weighingTicketID;


	public boolean isInPlant() {
		return inPlant;
	}

	public void setInPlant(boolean inPlant) {
		this.inPlant = inPlant;
	}

	public void setWeighingTicketID(long weighingTicketID) {
		this.weighingTicketID = weighingTicketID;
	}
}
