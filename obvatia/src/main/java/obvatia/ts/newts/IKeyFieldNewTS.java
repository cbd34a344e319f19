package obvatia.ts.newts;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;

import javax.accessibility.AccessibleContext;
import javax.swing.ActionMap;
import javax.swing.InputMap;

/**
 * Fields in an interface are implicitly public static final, so the two KEYPAD_TYPE values are
 * shared constants for comparing against getKeypadType().
 */
public interface IKeyFieldNewTS {
	
	/**
	 * Gets the type of the keypad to show for this field
	 * @return keypadType the type to get
	 */
	int getKeypadType();

	
	/**
	 * Default type is alphabetical, means that the keypad contains all chars
	 */
	 final int KEYPAD_TYPE_DEFAULT = 0;
	/**
	 * Numbers and positive only means that the keypad contains only numbers
	 */
	 final int KEYPAD_TYPE_NUMBERS_POSITIVE_ONLY = 1;
 /**
  * These signatures match methods of Swing's JComponent and JTextComponent, so a subclass of a
  * Swing text component satisfies them by inheritance.
  */
 AccessibleContext getAccessibleContext();
 void addFocusListener(FocusListener focusListener);
 void setFocused(boolean hasFocus);
 void requestFocus();
	public void setKeyPadAllowed(boolean allowed);
	public boolean isKeyPadAllowed();
	
	public String getText();
	public void setText(String text);
	public boolean isEnabled();
	
	public void setBackground(Color bkg);
	
	public InputMap getInputMap(int whenFocused);
	
	public ActionMap getActionMap();
	
	public void addMouseListener(MouseListener mouseListener);
}
