package obvatia.ts;

import obvatia.util.ABSResourceBundle;

/** The button that closes a TS dialog. */
public class ButtonCancel extends ButtonTS {

	/**
	 * ButtonTS's constructor runs first, so the button keeps its font and layout and only gets its
	 * text here.
	 */
	public ButtonCancel() {
		setText(ABSResourceBundle.getBundle("TSGeneral_Res").getString("btnCancel_Text"));
	}
}
