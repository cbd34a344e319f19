package obvatia.ts.UI;

import obvatia.ts.newts.TSSettingsNewTS;

/** The backspace key of the new-TS keypad. */
public class ButtonBkSpaceUI extends ButtonTSUI {

	public ButtonBkSpaceUI() {
		super("<-");
		// The keypad font is set after the base constructor has run.
		setFont(TSSettingsNewTS.KEYPAD_FONT);
	}
}
