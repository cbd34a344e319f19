package obvatia.ts;

/** Hears the item chosen in a find dialog. */
public interface ISelectedItemListener {
	/**
	 * This is called after the dialog is hidden, with a non-null item.
	 */
	void itemSelected(SelectedItemEvent e);
}
