package obvatia.ts.newts;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;

/** The look of the new-TS screens: colours, fonts and the logo. */
public class TSSettingsNewTS {
	public static final Color COLOR_BACKGROUND = new Color(236, 240, 245);
	public static final Color COLOR_BTN_PRESSED_BACKGROUND = new Color(0, 84, 147);
	public static final Color COLOR_LIGHT_GREEN = new Color(170, 240, 170);
	public static final Color COLOR_LIGHT_RED = new Color(255, 170, 170);

	public static final Font KEYPAD_FONT = new Font("Dialog", Font.BOLD, 20);
	public static final Font TEXTFIELD_LOGIN = new Font("Dialog", Font.PLAIN, 22);
	public static final Font TEXT_HEADER_FONT = new Font("Dialog", Font.BOLD, 18);

	/** @return the logo of the screens, null where the jars hold none */
	public static ImageIcon getLogo() {
		// The path is absolute from the class path root, so the logo is found whatever package
		// asks for it. A missing file gives a null URL, not an exception.
		java.net.URL url = TSSettingsNewTS.class.getResource("/obvatia/icons/abslogo.png");
		return url == null ? null : new ImageIcon(url);
	}
}
