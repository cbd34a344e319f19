package obvatia.bl.garment;

import obvatia.bl.DescriptionObject;

import java.sql.Timestamp;

/**
 * A flag put on a unique item; the code is the kind of flag. The lowest priority number is the
 * highest priority; a flag to show always is shown even where flags of a higher priority are.
 * A selectable flag may be put on an item by the operator.
 */
public class Flag extends DescriptionObject {
	/**
	 * The lowest number is the highest priority, so 1 outranks 2.
	 */
	private int priority;
	private Timestamp timestamp;
	private boolean showAlways;
	private boolean selectable;

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	public boolean isShowAlways() {
		return showAlways;
	}

	public void setShowAlways(boolean showAlways) {
		this.showAlways = showAlways;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/** A flag is also equal to the options of its kind of flag, so a list of options finds them. */
	public boolean equals(Object obj) {
		// Only the code is compared, and a null code never matches. Call it on the flag, as
		// list.indexOf(flag) does on a list of options.
		if (obj instanceof FlagOptions)
			return getCode() != null && getCode().equals(((FlagOptions) obj).getCode());
		return super.equals(obj);
	}
}
