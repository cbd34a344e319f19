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

	public static ComponentUI createUI(JComponent c) {
		return new ABSOptionPaneUI();
	}

	protected void addButtonComponents(java.awt.Container container, Object[] buttons, int initialIndex) {
		super.addButtonComponents(container, buttons, initialIndex);
		for (Component c : container.getComponents())
			if (c instanceof JButton) {
				c.setFont(BUTTON_FONT);
				((JButton) c).setPreferredSize(new Dimension(120, 55));
			}
	}
}
