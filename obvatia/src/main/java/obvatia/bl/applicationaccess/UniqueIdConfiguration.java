package obvatia.bl.applicationaccess;

import obvatia.bl.DescriptionObject;
import obvatia.bl.plant.BusinessUnit;

/**
 * How the ID codes of a kind of package are made: their length and the characters they begin
 * with. The package type tells the kind: 1 an item or packing note, 3 a container, 6 an OR pack;
 * type 1 marks the codes of unique items. A configuration of a business unit holds for it alone.
 * New codes of a generating configuration are made by the server.
 */
public class UniqueIdConfiguration extends DescriptionObject {
	private int length;
	private String prefix;
	private int packageType;
	private int type;
	private boolean generation;
	private BusinessUnit businessUnit;

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public int getPackageType() {
		return packageType;
	}

	public void setPackageType(int packageType) {
		this.packageType = packageType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isGeneration() {
		return generation;
	}

	public void setGeneration(boolean generation) {
		this.generation = generation;
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}
}
