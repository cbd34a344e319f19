/*
 * Paints a Swing button as a filled rounded rectangle with a darker outline, then lets the look
 * and feel draw the label and icon on top.
 */
package obvatia.ts.UI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

/** A button with rounded corners, darker while pressed, grey when disabled. */
public class JABSRoundedCornerButton extends JButton {
	private static final int ARC = 16;

	public JABSRoundedCornerButton() {
		this(null);
	}

	public JABSRoundedCornerButton(String label) {
		super(label);
		// With content-area fill and opacity off, the look and feel paints no square background
		// over the rounded shape.
		setContentAreaFilled(false);
		setOpaque(false);
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Disabled wins over pressed, so a disabled button stays light grey even when pressed; a
		// pressed button is one step darker than its background.
		Color bg = !isEnabled() ? Color.lightGray : getModel().isPressed() ? getBackground().darker() : getBackground();
		g2.setColor(bg);
		// Width and height minus one keep the right and bottom edges of the outline inside the
		// component.
		g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, ARC, ARC);
		g2.setColor(bg.darker());
		g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, ARC, ARC);
		g2.dispose();
		// Called last, on the original graphics, so the text and icon are drawn over the painted
		// shape.
		super.paintComponent(g);
	}

	/**
	 * Left empty so that no rectangular border is drawn around the rounded shape.
	 */
	protected void paintBorder(Graphics g) {
	}
}
