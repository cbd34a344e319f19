package obvatia.ts.UI;

import obvatia.scan.JIDCodeField;
import obvatia.ts.newts.IKeyFieldNewTS;
import obvatia.ts.newts.TSSettingsNewTS;

import java.awt.Color;

/** The ID-code field of the new-TS screens: scanned into, typed into, or keyed on the new-TS keypad. */
public class JIDCodeFieldUI extends JIDCodeField implements IKeyFieldNewTS {
	/**
	 * The keypad sets this false when its enter button is pressed for this field. It sets it true
	 * again when the keypad is released with setInputTextField(null).
	 */
	private boolean keyPadAllowed = true;

	public JIDCodeFieldUI(int columns) {
		super(columns);
	}

	/** ID codes hold letters and digits. */
	public int getKeypadType() {
		return KEYPAD_TYPE_DEFAULT;
	}

	/** The field that takes the next code is white, another one has the screen's colour. */
	public void setFocused(boolean hasFocus) {
		setBackground(hasFocus ? Color.white : TSSettingsNewTS.COLOR_BACKGROUND);
	}

	public void setKeyPadAllowed(boolean allowed) {
		keyPadAllowed = allowed;
	}

	public boolean isKeyPadAllowed() {
		return keyPadAllowed;
	}
}
