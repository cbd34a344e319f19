package obvatia.scan;

import java.awt.Dimension;
import java.awt.Font;

/** The look of the scan screens: the ID code's font and field size, and the buttons' font. */
public class ABSScanSettings {
	public static final Font IDCODE_FONT = new Font("Dialog", Font.BOLD, 22);
	/**
	 * Width and height in pixels, sized for the 22-point ID-code font above.
	 */
	public static final Dimension IDCODE_DIMENSION = new Dimension(220, 34);
	public static final Font BUTTON_FONT = new Font("Dialog", Font.BOLD, 16);
}
