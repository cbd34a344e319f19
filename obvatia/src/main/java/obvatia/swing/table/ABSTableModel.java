/*
 * Keeps the rows as one list of objects and the headers as a fixed array; subclasses give only
 * getValueAt, and each change fires the matching table event.
 */
package obvatia.swing.table;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/** The base of the table models over a list of objects: the columns are the subclass's. */
public abstract class ABSTableModel extends AbstractTableModel implements IABSTableModel {
	private ArrayList data = new ArrayList();
	private String[] columnNames;

	protected ABSTableModel(String[] columnNames) {
		this.columnNames = columnNames;
	}

	public ArrayList getDataArray() {
		return data;
	}

	public void setDataArray(ArrayList data) {
		// A null list becomes an empty one, so getRowCount never fails.
		this.data = data == null ? new ArrayList() : data;
		fireTableDataChanged();
	}

	public Object getObjectAt(int row) {
		// Out-of-range rows, such as -1 when nothing is selected, give null.
		return row < 0 || row >= data.size() ? null : data.get(row);
	}

	public void updateObject(int row, Object obj) {
		data.set(row, obj);
		fireTableRowsUpdated(row, row);
	}

	public int getRowCount() {
		return data.size();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}
}
