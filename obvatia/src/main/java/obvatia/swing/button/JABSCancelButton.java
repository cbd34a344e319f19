package obvatia.swing.button;

import obvatia.util.ABSResourceBundle;

import javax.swing.JButton;

/** The cancel button of the dialogs. */
public class JABSCancelButton extends JButton {

	/** @param withText the button reads "Cancel" */
	public JABSCancelButton(boolean withText) {
		// With false the button gets no text from the bundle.
		if (withText)
			setText(ABSResourceBundle.getBundle("TSGeneral_Res").getString("btnCancel_Text"));
	}
}
