package obvatia.ts;

import javax.swing.JToggleButton;

/** A toggle button of the TS screens. */
public class ToggleButtonTS extends JToggleButton {

	public ToggleButtonTS() {
		setFont(TSSettings.BUTTON_FONT);
		// No focus ring is drawn on the button.
		setFocusPainted(false);
	}
}
