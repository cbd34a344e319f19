/*
 * One weighing on a ticket: a container and its type, a department and a weighing category, the
 * gross and tare weights, and flags for charging and reference. It points back to its
 * WeighingTicket and carries a Timestamp, so it records a time of day where the ticket has only a
 * date.
 */
package obvatia.bl.delivery;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Department;
import obvatia.bl.product.WeighingCategory;

import java.sql.Timestamp;

/**
 * A line of a weighing ticket: a container weighed gross and tare, for a department in a weighing
 * category. The weighing sequence number marks a weight the scale sent.
 */
public class WeighingTicketLine extends DescriptionObject {
	private WeighingTicket weighingTicket;
	/**
	 * A short, so it ranges up to 32767.
	 */
	private short sequenceNumber;
	private ContainerType containerType;
	private Container container;
	private Department department;
	private WeighingCategory weighingCategory;
	/**
	 * Gross and tare are stored as given, and nothing here takes one from the other. For gross
	 * 25.0 and tare 5.0, both values stay as they are and any net weight must be worked out by the
	 * caller.
	 */
	private double grossWeight;
	private double tareWeight;
	/**
	 * Has a getter but no setter here, so a line built by this class reads 0.0.
	 */
	private double soilPortion;
	/**
	 * Kept as two flags, clean and soil, which this class does not check against each other.
	 */
	private boolean chargedClean;
	private boolean chargedSoil;
	/**
	 * Set per line, apart from the contract line's flag of the same name.
	 */
	private boolean referenceWeighing;
	/**
	 * Text, and separate from sequenceNumber. A line keyed in by hand may leave it null.
	 */
	private String weighingSequenceNr;
	private Timestamp timestamp;


	public WeighingTicket getWeighingTicket() {
		return weighingTicket;
	}

	public void setWeighingTicket(WeighingTicket weighingTicket) {
		this.weighingTicket = weighingTicket;
	}

	public short getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(short sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public ContainerType getContainerType() {
		return containerType;
	}

	public void setContainerType(ContainerType containerType) {
		this.containerType = containerType;
	}

	public Container getContainer() {
		return container;
	}

	public void setContainer(Container container) {
		this.container = container;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public WeighingCategory getWeighingCategory() {
		return weighingCategory;
	}

	public void setWeighingCategory(WeighingCategory weighingCategory) {
		this.weighingCategory = weighingCategory;
	}

	public double getGrossWeight() {
		return grossWeight;
	}

	public void setGrossWeight(double grossWeight) {
		this.grossWeight = grossWeight;
	}

	public double getTareWeight() {
		return tareWeight;
	}

	public void setTareWeight(double tareWeight) {
		this.tareWeight = tareWeight;
	}

	public double getSoilPortion() {
		return soilPortion;
	}

	public boolean isChargedClean() {
		return chargedClean;
	}

	public void setChargedClean(boolean chargedClean) {
		this.chargedClean = chargedClean;
	}

	public boolean isChargedSoil() {
		return chargedSoil;
	}

	public void setChargedSoil(boolean chargedSoil) {
		this.chargedSoil = chargedSoil;
	}

	public boolean isReferenceWeighing() {
		return referenceWeighing;
	}

	public void setReferenceWeighing(boolean referenceWeighing) {
		this.referenceWeighing = referenceWeighing;
	}

	public String getWeighingSequenceNr() {
		return weighingSequenceNr;
	}

	public void setWeighingSequenceNr(String weighingSequenceNr) {
		this.weighingSequenceNr = weighingSequenceNr;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}
}
