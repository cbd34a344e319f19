package obvatia.ts;

import java.util.EventObject;

/** An item chosen in a find dialog. */
public class SelectedItemEvent extends EventObject {
	private Object selectedItem;

	/**
	 * source must not be null, as EventObject rejects it.
	 */
	public SelectedItemEvent(Object source, Object selectedItem) {
		super(source);
		this.selectedItem = selectedItem;
	}

	public Object getSelectedItem() {
		return selectedItem;
	}
}
