/*
 * A table cell renderer that right-aligns each value and shows it in the given NumberFormat.
 */
package obvatia.ts;

import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows numbers right-aligned, in the format given. */
public class NumberCellRendererTS extends DefaultTableCellRenderer {
	private NumberFormat format;

	public NumberCellRendererTS(NumberFormat format) {
		this.format = format;
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	protected void setValue(Object value) {
		// The format is given numbers; a null cell comes out blank.
		setText(value == null ? "" : format.format(value));
	}
}
