package obvatia.ts.UI;

import obvatia.ts.newts.TSSettingsNewTS;

/** A key of the new-TS keypad: it types its character; a key with a text is a command key. */
public class ButtonKeyPadUI extends ButtonTSUI {
	private char character;

	public ButtonKeyPadUI(char character) {
		super(String.valueOf(character));
		this.character = character;
		setFont(TSSettingsNewTS.KEYPAD_FONT);
	}

	/** A command key: the "enter" its window binds to it presses it. */
	public ButtonKeyPadUI(String label) {
		super(label);
		// Character 0 marks a command key; getChar returns 0 for such keys.
		this.character = 0;
		setFont(TSSettingsNewTS.KEYPAD_FONT);
		getActionMap().put("enter", new MyAction());
	}

	public char getChar() {
		return character;
	}
}
