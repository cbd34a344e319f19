package obvatia.ts;

import javax.swing.JTextField;

/** A text field of the TS screens, in their font. */
public class TextFieldTS extends JTextField {

	public TextFieldTS() {
		// Fields of TS screens share the 20-point plain Dialog font.
		setFont(TSSettings.TEXT_FIELD_FONT);
	}
}
