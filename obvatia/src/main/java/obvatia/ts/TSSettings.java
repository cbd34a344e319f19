/*
 * Shared fonts, colours and sizes of the TS screens, together with the one mutable static Mode.
 */
package obvatia.ts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

/** The look of the touch-screen client, and its mode: 1 where a touch screen is connected. */
public class TSSettings {
	/**
	 * Mode is not final, so any code may change it, and every reader sees the change.
	 */
	public static int Mode = 1;

	public static final Font TITLE_LABEL_FONT = new Font("Dialog", Font.BOLD, 24);
	public static final Font SWING_FONT = new Font("Dialog", Font.BOLD, 16);
	public static final Font TEXT_FIELD_FONT = new Font("Dialog", Font.PLAIN, 20);
	public static final Font BUTTON_FONT = new Font("Dialog", Font.BOLD, 14);
	public static final Font BUTTON_BIG_FONT = new Font("Dialog", Font.BOLD, 20);
	public static final Font TABLE_FONT = new Font("Dialog", Font.PLAIN, 18);
	public static final Font TABLE_HEADER_FONT = new Font("Dialog", Font.BOLD, 16);

	/**
	 * The background and text colours of a selected table cell.
	 */
	public static final Color TABLE_SEL_COL_BKCOLOR = new Color(204, 0, 0);
	public static final Color TABLE_SEL_COL_COLOR = Color.white;

	/**
	 * ScreenTS uses this as the preferred size of each toolbar button and as the size of each
	 * empty toolbar place, so changing it changes every toolbar's width.
	 */
	public static final Dimension MIN_BUTTON_SIZE = new Dimension(110, 55);
	public static final Dimension MAX_TEXT_FIELD_SIZE = new Dimension(300, 34);
}
