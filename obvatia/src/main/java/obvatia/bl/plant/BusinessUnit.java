/*
 * Holds the plant the unit belongs to. The ID-only constructor builds a unit known only by its ID,
 * with the plant left null.
 */
package obvatia.bl.plant;

import obvatia.bl.DescriptionObject;

/** A business unit of a plant. */
public class BusinessUnit extends DescriptionObject {
	private Plant plant;

	public BusinessUnit() {
	}

	public BusinessUnit(long id) {
		setID(id);
	}

	public Plant getPlant() {
		return plant;
	}

	public void setPlant(Plant plant) {
		this.plant = plant;
	}
}
