/*
 * Takes the cell that the number renderer builds and changes only its font and colour.
 */
package obvatia.ts.weighing;

import obvatia.ts.NumberCellRendererTS;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.JTable;

/** The net weight of a line: bold, red where it is negative (a credit line). */
public class NetWeightCellRenderer extends NumberCellRendererTS {

	public NetWeightCellRenderer(NumberFormat format) {
		super(format);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		c.setFont(c.getFont().deriveFont(Font.BOLD));
		// Selected cells keep the selection colour; otherwise the colour is set on every call
		// because the component is reused across cells, e.g. -2.5 gives red and 0 or null gives
		// black. The value must be a Double.
		if (!isSelected)
			c.setForeground(value != null && ((Double) value).doubleValue() < 0 ? Color.red : Color.black);
		return c;
	}
}
