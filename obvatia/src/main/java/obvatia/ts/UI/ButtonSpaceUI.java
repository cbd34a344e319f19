package obvatia.ts.UI;

import obvatia.ts.newts.TSSettingsNewTS;

/** The space bar of the new-TS keypad. */
public class ButtonSpaceUI extends ButtonTSUI {

	public ButtonSpaceUI(String label) {
		// The caller gives the label; the keypad font follows.
		super(label);
		setFont(TSSettingsNewTS.KEYPAD_FONT);
	}
}
