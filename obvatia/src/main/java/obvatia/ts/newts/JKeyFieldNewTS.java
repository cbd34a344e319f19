package obvatia.ts.newts;

import java.awt.Color;

import javax.swing.JPasswordField;

/** A text or password field that the new-TS keypad types into; touching it gives it the keypad. */
public class JKeyFieldNewTS extends JPasswordField implements IKeyFieldNewTS {
	private int keypadType;
	private boolean keyPadAllowed = true;

	public JKeyFieldNewTS(int columns, boolean password, int keypadType) {
		super(columns);
		this.keypadType = keypadType;
		// Echo char 0 shows the typed characters as they are.
		if (!password)
			setEchoChar((char) 0);
		setFont(TSSettingsNewTS.TEXTFIELD_LOGIN);
	}

	public int getKeypadType() {
		return keypadType;
	}

	public void setFocused(boolean hasFocus) {
		// The field the keypad types into is light green; others are white.
		setBackground(hasFocus ? TSSettingsNewTS.COLOR_LIGHT_GREEN : Color.white);
	}

	public void setKeyPadAllowed(boolean allowed) {
		keyPadAllowed = allowed;
	}

	public boolean isKeyPadAllowed() {
		return keyPadAllowed;
	}

	public String getText() {
		// Reads the characters of the password field, so the text is the same whether echo is on
		// or off.
		return new String(getPassword());
	}
}
