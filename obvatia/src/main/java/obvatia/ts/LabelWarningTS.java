/*
 * A centred, bordered label that shows a warning state: it is white on red when on and dark grey
 * on light grey when off, and it starts off.
 */
package obvatia.ts;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** A warning light with its text: red when on. */
public class LabelWarningTS extends JLabel {

	public LabelWarningTS(String text) {
		super(text, SwingConstants.CENTER);
		// A JLabel that is not opaque paints no background, so the colours would not show.
		setOpaque(true);
		setFont(TSSettings.SWING_FONT);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.darkGray),
				BorderFactory.createEmptyBorder(4, 12, 4, 12)));
		setLightOn(false);
	}

	public void setLightOn(boolean on) {
		setBackground(on ? Color.red : Color.lightGray);
		setForeground(on ? Color.white : Color.darkGray);
	}
}
