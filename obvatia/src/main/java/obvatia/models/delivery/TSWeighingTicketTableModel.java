/*
 * Shows one weighing ticket per row, read through getObjectAt of the ABSTableModel base. The
 * switches in getColumnClass and getValueAt follow the order of the six header keys built by
 * columns().
 */
package obvatia.models.delivery;

import obvatia.bl.delivery.WeighingTicket;
import obvatia.bl.delivery.WeighingTicketLine;
import obvatia.swing.table.ABSTableModel;
import obvatia.util.ABSResourceBundle;

import java.util.ArrayList;

/** The weighing tickets found: number, date, customer, status, lines and net weight. */
public class TSWeighingTicketTableModel extends ABSTableModel {

	public TSWeighingTicketTableModel() {
		super(columns());
	}

	private static String[] columns() {
		ABSResourceBundle res = ABSResourceBundle.getBundle("TSGeneral_Res");
		return new String[] { res.getString("colTicketNo"), res.getString("colDate"), res.getString("colCustomer"),
				res.getString("colStatus"), res.getString("colLines"), res.getString("colNetWeight") };
	}

	public Class getColumnClass(int column) {
		// Column 0 is the ticket ID as Long, 4 the line count as Integer and 5 the summed net
		// weight as Double; the table picks its renderers by these classes.
		return column == 0 ? Long.class : column == 4 ? Integer.class : column == 5 ? Double.class : Object.class;
	}

	public Object getValueAt(int row, int column) {
		WeighingTicket wt = (WeighingTicket) getObjectAt(row);
		// A ticket without a line list counts as having none, so column 4 shows 0 and column 5
		// shows 0.0.
		ArrayList lines = wt.getWeighingTicketLines() == null ? new ArrayList() : wt.getWeighingTicketLines();
		switch (column) {
		case 0:
			return wt.getID();
		case 1:
			return wt.getWeighingDate();
		case 2:
			return wt.getCustomer() == null ? null : wt.getCustomer().getDescription();
		case 3:
			return wt.getStatus() == null ? null : wt.getStatus().getDescription();
		case 4:
			return lines.size();
		default:
			// Net is summed line by line as gross minus tare, e.g. lines of 120 - 20 and 50 - 10
			// give 140.0.
			double net = 0;
			for (int i = 0; i < lines.size(); i++) {
				WeighingTicketLine wtl = (WeighingTicketLine) lines.get(i);
				net += wtl.getGrossWeight() - wtl.getTareWeight();
			}
			return net;
		}
	}
}
