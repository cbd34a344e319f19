package obvatia.bl.customer;

import obvatia.bl.DescriptionObject;

/** A day of the week: its number, Monday 1 to Sunday 7, is its ID. */
public class Day extends DescriptionObject {

	/**
	 * Narrows the ID to int. Day IDs run from 1 to 7, so nothing is lost.
	 */
	public int getDayNumber() {
		return (int) getID();
	}
}
