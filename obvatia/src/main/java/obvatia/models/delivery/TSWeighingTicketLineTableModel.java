package obvatia.models.delivery;

import obvatia.bl.delivery.Container;
import obvatia.bl.delivery.WeighingTicketLine;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

/**
 * The lines of a weighing ticket: sequence, container type (the container where containers are
 * recorded), department, weighing category, gross, tare, net, and R for a reference weighing.
 */
public class TSWeighingTicketLineTableModel extends ABSTableModel {
	private boolean containerRecording;
	private boolean standardTicket = true;

	public TSWeighingTicketLineTableModel(boolean containerRecording) {
		super(columns(containerRecording));
		this.containerRecording = containerRecording;
	}

	private static String[] columns(boolean containerRecording) {
		ABSResourceBundle res = ABSResourceBundle.getBundle("TSWeighing_Res");
		return new String[] { res.getString("colSeq"), res.getString(containerRecording ? "colContainer"
				: "colContainerType"), res.getString("colDepartment"), res.getString("colWeighingCategory"),
				res.getString("colGross"), res.getString("colTare"), res.getString("colNet"), res.getString("colRef") };
	}

	/** Credit weighing is for standard tickets only. */
	public void setStandardTicket(boolean standardTicket) {
		this.standardTicket = standardTicket;
	}

	public Class getColumnClass(int column) {
		// Gross, tare and net (columns 4 to 6) are numbers; the rest, the R column included, are
		// objects.
		return column >= 4 && column <= 6 ? Double.class : Object.class;
	}

	public Object getValueAt(int row, int column) {
		WeighingTicketLine wtl = (WeighingTicketLine) getObjectAt(row);
		switch (column) {
		case 0:
			return wtl.getSequenceNumber();
		case 1:
			return containerRecording ? wtl.getContainer() : wtl.getContainerType();
		case 2:
			return wtl.getDepartment();
		case 3:
			return wtl.getWeighingCategory();
		case 4:
			return wtl.getGrossWeight();
		case 5:
			return wtl.getTareWeight();
		case 6:
			// Net is worked out, not stored: a gross of 120.0 and a tare of 20.0 give 100.0.
			return wtl.getGrossWeight() - wtl.getTareWeight();
		default:
			return wtl.isReferenceWeighing() ? "R" : "";
		}
	}

	/**
	 * Sets the container of the code typed or scanned (column 1, where containers are recorded),
	 * or the gross (column 4) or tare (5) weight typed or sent by the scale ("12.5 kg"). A weight
	 * from the scale marks the line's weighing with its time; in credit mode the weight counts negative.
	 */
	public void setValueAt(Object value, int row, int column, boolean weighingScaleAttached, boolean creditMode)
			throws ServerArchipelException {
		String text = value.toString().trim();
		WeighingTicketLine wtl = (WeighingTicketLine) getObjectAt(row);
		if (column == 1) {
			SelectionCriteria sc = new SelectionCriteria();
			sc.addCondition("code", SelectionCriteria.EQUAL, text, SelectionCriteria.AND);
			ArrayList found = ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(sc, Container.class);
			// The first container with the code is taken. If none is found, an
			// IllegalArgumentException names the code.
			if (found.isEmpty())
				throw new IllegalArgumentException(ABSResourceBundle.getBundle("TSWeighing_Res").getString(
						"colContainer") + " " + text + ": " + ABSResourceBundle.getBundle("TSGeneral_Res").getString("msgNotFound"));
			wtl.setContainer((Container) found.get(0));
			fireTableRowsUpdated(row, row);
			return;
		}
		// A space after the number marks scale input, so "12.5 kg" becomes 12.5. Typed input has
		// no unit.
		boolean fromScale = text.indexOf(' ') > 0;
		if (fromScale)
			text = text.substring(0, text.indexOf(' '));
		// A decimal comma is accepted, so "12,5" is 12.5. Any typed sign is dropped, and in credit
		// mode on a standard ticket the weight is made negative, so 12.5 becomes -12.5.
		double weight = Math.abs(Double.parseDouble(text.replace(',', '.')));
		if (creditMode && standardTicket)
			weight = -weight;
		if (column == 4)
			wtl.setGrossWeight(weight);
		else if (column == 5)
			wtl.setTareWeight(weight);
		// Only a weight from an attached scale gets the current time in milliseconds as its
		// weighing sequence.
		if (weighingScaleAttached && fromScale)
			wtl.setWeighingSequenceNr(String.valueOf(System.currentTimeMillis()));
		fireTableRowsUpdated(row, row);
	}
}
