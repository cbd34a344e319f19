package obvatia.scan;

import obvatia.util.ABSResourceBundle;

import javax.swing.JLabel;

/** A label of a scan screen in the ID code's font; it reads "ID code" till given another text. */
public class JIDCodeLabel extends JLabel {

	public JIDCodeLabel() {
		super(ABSResourceBundle.getBundle("TSGeneral_Res").getString("lblIDCode"));
		setFont(ABSScanSettings.IDCODE_FONT);
	}
}
