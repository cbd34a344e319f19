package obvatia.scan;

import obvatia.util.ABSUtil;

import java.awt.Font;

import javax.swing.JLabel;

/** Where the scanned item is sorted to, in big letters on its colour. */
public class JSortInfo extends JLabel {

	public JSortInfo() {
		// Without opaque, a JLabel paints no background and setBackground would show nothing.
		setOpaque(true);
		setHorizontalAlignment(CENTER);
		setFont(new Font("Dialog", Font.BOLD, 30));
	}

	public void setText(String code, String description) {
		// HTML puts the description centred under the code; without a description the code shows
		// as plain text.
		setText(description == null ? code : "<html><center>" + code + "<br>" + description + "</center></html>");
	}

	/** @param hexa the colour, RRGGBB; null for the default */
	public void setBackground(String hexa) {
		setBackground(hexa == null ? null : ABSUtil.getColorFromHexaValue(hexa));
	}
}
