package obvatia.ts;

import obvatia.util.ABSResourceBundle;

/** The button that scrolls a TS list down. */
public class ButtonDown extends ButtonTS {

	/**
	 * ButtonTS's constructor runs first, so the button keeps its font and layout and only gets its
	 * text here.
	 */
	public ButtonDown() {
		setText(ABSResourceBundle.getBundle("TSGeneral_Res").getString("btnDown_Text"));
	}
}
