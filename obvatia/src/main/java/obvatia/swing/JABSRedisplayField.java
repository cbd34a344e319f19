package obvatia.swing;

import javax.swing.JTextField;

/** Shows a value and its description; it is not edited and takes no focus. */
public class JABSRedisplayField extends JTextField {

	public JABSRedisplayField() {
		setEditable(false);
		setFocusable(false);
	}

	/**
	 * A null value clears the field, and a null description shows the value alone. For example,
	 * "12" and "kg" give "12 kg".
	 */
	public void setText(String value, String description) {
		setText(value == null ? "" : description == null ? value : value + " " + description);
	}
}
