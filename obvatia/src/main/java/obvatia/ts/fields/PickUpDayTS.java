package obvatia.ts.fields;

import obvatia.ts.pwb.DialogSelectPickUpDay;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;
import java.awt.Window;

/** The day the soil was picked up at the customer: typed, or one of the last week's delivery days chosen in DialogSelectPickUpDay. */
public class PickUpDayTS extends DateTS {

	public PickUpDayTS() {
		setName(ABSResourceBundle.getBundle("TSPWB_Res").getString("lblPickUpDay"));
		button.setText("...");
	}

	protected Object choose(Window window) {
		// The window must be a Frame. The dialog works on this field, and whatever the field holds
		// once setVisible returns is the result.
		new DialogSelectPickUpDay((Frame) window, this).setVisible(true);
		return getDataObject();
	}

	/**
	 * Only the label, text field and button are hidden or shown; super is not called.
	 */
	public void setVisible(boolean visible) {
		label.setVisible(visible);
		textField.setVisible(visible);
		button.setVisible(visible);
	}
}
