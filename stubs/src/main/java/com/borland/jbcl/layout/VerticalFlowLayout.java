package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stand-in for JBuilder's jbcl.jar layout (not served by the registry): lays the components out
 * top to bottom, each at its preferred height and the container's width, with a gap between.
 */
public class VerticalFlowLayout implements LayoutManager {
	private final int vgap;

	public VerticalFlowLayout() {
		this(5);
	}

	public VerticalFlowLayout(int vgap) {
		this.vgap = vgap;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int width = 0;
		int height = 0;
		for (Component c : parent.getComponents())
			if (c.isVisible()) {
				width = Math.max(width, c.getPreferredSize().width);
				height += c.getPreferredSize().height + vgap;
			}
		return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int y = in.top;
		int width = parent.getWidth() - in.left - in.right;
		for (Component c : parent.getComponents())
			if (c.isVisible()) {
				int h = c.getPreferredSize().height;
				c.setBounds(in.left, y, width, h);
				y += h + vgap;
			}
	}
}
