package obvatia.swing.button;

import obvatia.util.ABSResourceBundle;

import javax.swing.JButton;

/** The ok button of the dialogs. */
public class JABSOKButton extends JButton {

	/** @param withText the button reads "Ok" */
	public JABSOKButton(boolean withText) {
		// With false the button gets no text from the bundle.
		if (withText)
			setText(ABSResourceBundle.getBundle("TSGeneral_Res").getString("btnOk_Text"));
	}
}
