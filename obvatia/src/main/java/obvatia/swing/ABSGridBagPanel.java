/*
 * Adds components to a grid-bag layout by row and column; each shorter addComponent fills in
 * defaults (one cell, west anchor, no fill, 2-pixel insets) and hands on to the full one, which
 * builds the constraints.
 */
package obvatia.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel laid out in rows and columns: each component goes to its row and column, over the
 * given width and height in cells, with a GridBagConstraints anchor and fill.
 */
public class ABSGridBagPanel extends JPanel {
	private static final Insets DEFAULT_INSETS = new Insets(2, 2, 2, 2);
	public static final Dimension LONG_FIELD = new Dimension(300, 26);
	public static final Dimension MEDIUM_FIELD = new Dimension(110, 26);

	public ABSGridBagPanel() {
		super(new GridBagLayout());
	}

	public void addComponent(Component c, int row, int col) {
		addComponent(c, row, col, 1, 1);
	}

	public void addComponent(Component c, int row, int col, int width, int height) {
		addComponent(c, row, col, width, height, GridBagConstraints.WEST, GridBagConstraints.NONE);
	}

	public void addComponent(Component c, int row, int col, int width, int height, int anchor, int fill) {
		addComponent(c, row, col, width, height, anchor, fill, DEFAULT_INSETS);
	}

	public void addComponent(Component c, int row, int col, int width, int height, int anchor, int fill,
			Insets insets) {
		// GridBagConstraints takes gridx before gridy, so the column goes first here; both weights
		// start at 0.
		GridBagConstraints gbc = new GridBagConstraints(col, row, width, height, 0, 0, anchor, fill, insets, 0, 0);
		// A cell grows with the panel only along its fill: HORIZONTAL gives weightx 1 and weighty
		// 0, BOTH gives 1 and 1, NONE leaves the component at its preferred size.
		if (fill == GridBagConstraints.HORIZONTAL || fill == GridBagConstraints.BOTH)
			gbc.weightx = 1;
		if (fill == GridBagConstraints.VERTICAL || fill == GridBagConstraints.BOTH)
			gbc.weighty = 1;
		add(c, gbc);
	}

	/**
	 * Centred in its cells and stretched as fill says.
	 */
	public void addFilledComponent(Component c, int row, int col, int width, int height, int fill) {
		addComponent(c, row, col, width, height, GridBagConstraints.CENTER, fill);
	}

	public void addAnchoredComponent(Component c, int row, int col, int anchor) {
		addComponent(c, row, col, 1, 1, anchor, GridBagConstraints.NONE);
	}
}
