package obvatia.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/** The option panes of the touch screen: big buttons, to be touched. */
public class ABSOptionPaneUI extends BasicOptionPaneUI {
	private static final Font BUTTON_FONT = new Font("Dialog", Font.BOLD, 18);

	/**
	 * Swing's UIManager calls this to install the UI on every option pane.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new ABSOptionPaneUI();
	}

	/** Buttons given as the options themselves answer the pane with their option too. */
	protected void addButtonComponents(java.awt.Container container, Object[] buttons, int initialIndex) {
		super.addButtonComponents(container, buttons, initialIndex);
		// BasicOptionPaneUI adds component options as they are and wires no listener to them, so
		// index i makes the pane's value that option.
		for (int i = 0; buttons != null && i < buttons.length; i++)
			if (buttons[i] instanceof JButton)
				((JButton) buttons[i]).addActionListener(createButtonActionListener(i));
		for (Component c : container.getComponents())
			if (c instanceof JButton) {
				c.setFont(BUTTON_FONT);
				// Runs after super, once the buttons exist; each button is 55 high and at least
				// 120 wide, so a 90-wide button becomes 120x55.
				c.setPreferredSize(new Dimension(Math.max(120, c.getPreferredSize().width), 55));
			}
	}
}
