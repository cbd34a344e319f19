package obvatia.ts;

import javax.swing.Box;
import javax.swing.event.ChangeListener;

/**
 * A screen of the TS main frame: it hears the changes of its fields and the text entered on the
 * keypad, and brings its own toolbar.
 */
public interface IScreenTS extends ChangeListener {
	void setTSParent(IMainApplicationTS parent);

	void setScreenNumber(int number);

	Box getToolBar();

	/**
	 * This is called with the frame's keypad when the screen is shown. The remove call comes
	 * before close when the screen is left.
	 */
	void addKeyadNumeric(KeypadNumeric keypad);

	void removeKeyadNumeric(KeypadNumeric keypad);

	/**
	 * text is what the display held when Enter was pressed. By the time this is called, the
	 * display has already been cleared.
	 */
	void keypadTextEntered(String text);

	void close();

	String getTitle();

	void setMode(int mode);

	void setInitialMode();
}
