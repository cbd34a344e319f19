package obvatia.ts;

import obvatia.util.ABSResourceBundle;

/** The button that scrolls a TS list up. */
public class ButtonUp extends ButtonTS {

	/**
	 * ButtonTS's constructor runs first, so the button keeps its font and layout and only gets its
	 * text here.
	 */
	public ButtonUp() {
		setText(ABSResourceBundle.getBundle("TSGeneral_Res").getString("btnUp_Text"));
	}
}
