package obvatia.scan;

import obvatia.util.ABSResourceBundle;

import javax.swing.JLabel;

/** A label in the ID code's font; "ID code" till given another text. */
public class JIDCodeLabel extends JLabel {

	public JIDCodeLabel() {
		super(ABSResourceBundle.getBundle("TSGeneral_Res").getString("lblIDCode"));
		// The same font as the ID-code field's, from ABSScanSettings.
		setFont(ABSScanSettings.IDCODE_FONT);
	}
}
