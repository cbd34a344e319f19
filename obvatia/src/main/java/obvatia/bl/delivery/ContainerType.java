/*
 * A container type as a stored object, with its tare weight and an active flag.
 */
package obvatia.bl.delivery;

import obvatia.bl.DescriptionObject;

/** A type of container, with its tare weight. */
public class ContainerType extends DescriptionObject {
	/**
	 * Holds no fixed unit. A WeighingTicketLine keeps its own tare, so a line's tare can differ
	 * from this value.
	 */
	private double defaultTareWeight;
	private boolean active;


	public double getDefaultTareWeight() {
		return defaultTareWeight;
	}

	public void setDefaultTareWeight(double defaultTareWeight) {
		this.defaultTareWeight = defaultTareWeight;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
