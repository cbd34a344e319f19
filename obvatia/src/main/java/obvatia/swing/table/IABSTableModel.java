package obvatia.swing.table;

import java.util.ArrayList;

import javax.swing.table.TableModel;

/** A table model over a list of objects, one object a row. */
public interface IABSTableModel extends TableModel {
	ArrayList getDataArray();

	void setDataArray(ArrayList data);

	/** @return the object of the row, null where there is no such row */
	Object getObjectAt(int row);

	/**
	 * The row must already exist. The object replaces it and only that row is redrawn.
	 */
	void updateObject(int row, Object obj);
}
