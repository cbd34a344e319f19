package obvatia.bl.garment;

import obvatia.bl.DescriptionObject;

/** A flag put on an item: its message (the description) shows when the item is scanned. */
public class Flag extends DescriptionObject {
	private boolean selectable;

	/** @return whether the operator may put the flag on an item */
	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}
}
