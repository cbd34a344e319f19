/*
 * A number pad for the TS screens: digit keys and typing in the display build up a text, and OK or
 * Enter in the display hands it to each registered screen. The display is cleared before the
 * listeners are told, so a listener that calls getText sees it empty. Enabling the keypad
 * reapplies the type, so the point key is on only when the keypad is enabled and of type 1.
 */
package obvatia.ts;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The keypad of the TS screens: the digits (type 1 adds the decimal point), backspace, clear and
 * Enter, which hands the text to the screens listening. The display takes typing too.
 */
public class KeypadNumeric extends JPanel implements ActionListener {
	public static final int TYPE_INTEGER = 0;
	public static final int TYPE_DECIMAL = 1;

	private ArrayList<IScreenTS> listeners = new ArrayList<IScreenTS>();
	private JTextField display = new JTextField(10);
	private JButton btnPoint = new JButton(".");
	private JButton btnBack = new JButton("<-");
	private JButton btnClear = new JButton("C");
	private JButton btnEnter = new JButton("OK");
	private JPanel keys = new JPanel(new GridLayout(5, 3, 3, 3));
	private int type;

	public KeypadNumeric() {
		display.setFont(TSSettings.TEXT_FIELD_FONT);
		display.addActionListener(this);
		// i % 10 gives 1 to 9 and then 0, and the point is placed after 9. The rows of the 5 by 3
		// grid are therefore 1 2 3, 4 5 6, 7 8 9, point 0 backspace, and clear OK.
		for (int i = 1; i <= 10; i++) {
			JButton digit = new JButton(String.valueOf(i % 10));
			keys.add(digit);
			if (i == 9)
				keys.add(btnPoint);
		}
		keys.add(btnBack);
		keys.add(btnClear);
		keys.add(btnEnter);
		// Every child of keys is a JButton, so the cast holds. Keys that cannot take focus leave
		// the keyboard focus where it was.
		for (Component c : keys.getComponents()) {
			((JButton) c).setFont(TSSettings.BUTTON_BIG_FONT);
			((JButton) c).setFocusable(false);
			((JButton) c).setMargin(new Insets(2, 2, 2, 2));
			((JButton) c).setPreferredSize(new Dimension(60, 55));
			((JButton) c).addActionListener(this);
		}
		setLayout(new BorderLayout(3, 3));
		add(display, BorderLayout.NORTH);
		add(keys, BorderLayout.CENTER);
		setType(TYPE_INTEGER);
	}

	public void setType(int type) {
		this.type = type;
		// setType(1) on a disabled keypad still leaves the point off.
		btnPoint.setEnabled(type == TYPE_DECIMAL && isEnabled());
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		display.setEnabled(enabled);
		for (Component c : keys.getComponents())
			c.setEnabled(enabled);
		// The loop above also turns the point on, so the type is applied again to switch it off in
		// integer type.
		setType(type);
	}

	public void clear() {
		display.setText("");
	}

	public String getText() {
		return display.getText();
	}

	public void addKeypadListener(IScreenTS listener) {
		listeners.add(listener);
	}

	public void removeKeypadListener(IScreenTS listener) {
		listeners.remove(listener);
	}

	public void actionPerformed(ActionEvent e) {
		// A disabled keypad ignores the display's Enter as well as the keys.
		if (!isEnabled())
			return;
		Object source = e.getSource();
		if (source == btnEnter || source == display) {
			String text = display.getText();
			clear();
			// Iterating over a copy lets a listener add or remove listeners while it is told
			// without a ConcurrentModificationException.
			for (IScreenTS l : new ArrayList<IScreenTS>(listeners))
				l.keypadTextEntered(text);
		} else if (source == btnClear)
			clear();
		else if (source == btnBack) {
			String text = display.getText();
			// Backspace on an empty display leaves it empty.
			display.setText(text.length() == 0 ? text : text.substring(0, text.length() - 1));
		} else
			display.setText(display.getText() + ((JButton) source).getText());
	}
}
