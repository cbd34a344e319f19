package obvatia.ts;

import obvatia.ts.UI.ButtonTSUI;

/** The TS button: the rounded touch button with its function key. */
public class ButtonTS extends ButtonTSUI {

	public ButtonTS() {
		setFont(TSSettings.BUTTON_FONT);
		// The text sits under the icon and is centred across it.
		setVerticalTextPosition(BOTTOM);
		setHorizontalTextPosition(CENTER);
	}
}
