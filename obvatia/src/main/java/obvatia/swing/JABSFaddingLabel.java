/*
 * Paints a dark-to-light horizontal gradient behind a white-text label in the centre, and a
 * see-through east panel that callers fill through getEastPanel.
 */
package obvatia.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A title bar whose colour fades from left to right, with a panel on its east side. */
public class JABSFaddingLabel extends JPanel {
	private static final Color DARK = new Color(0, 51, 102);
	private static final Color LIGHT = new Color(102, 153, 204);

	private JLabel label = new JLabel(" ");
	private JPanel eastPanel = new JPanel();

	public JABSFaddingLabel() {
		super(new BorderLayout());
		label.setForeground(Color.white);
		label.setBorder(BorderFactory.createEmptyBorder(3, 8, 3, 8));
		// Not opaque, so the gradient shows behind the east panel's components.
		eastPanel.setOpaque(false);
		add(label, BorderLayout.CENTER);
		add(eastPanel, BorderLayout.EAST);
	}

	public void setText(String text) {
		label.setText(text);
	}

	public String getText() {
		return label.getText();
	}

	public void setFont(Font font) {
		// The look and feel can call this while the superclass constructor runs, before label is
		// set, hence the null check; setForeground is the same.
		super.setFont(font);
		if (label != null)
			label.setFont(font);
	}

	public void setForeground(Color color) {
		super.setForeground(color);
		if (label != null)
			label.setForeground(color);
	}

	public JPanel getEastPanel() {
		return eastPanel;
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		// The gradient spans x 0 to the current width, so it stretches when the panel is resized.
		g2.setPaint(new GradientPaint(0, 0, DARK, getWidth(), 0, LIGHT));
		g2.fillRect(0, 0, getWidth(), getHeight());
	}
}
