package obvatia.ts;

import obvatia.bl.DescriptionObject;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;

/**
 * A TS screen of a table of records. A cell is selected by touch: in a column whose value is
 * chosen from a find dialog the dialog opens (by itself where the record still needs it), in a
 * column typed on the keypad the keypad is enabled. The subclass saves, deletes and creates the
 * records; in the editing mode (1) a record saved or deleted starts the screen over.
 */
public abstract class ScreenTableTS extends ScreenTS implements ISelectedItemListener, TableModelListener {
	protected IABSTableModel tableModel;
	protected TableTS table;
	protected JScrollPane scrollPane;
	/**
	 * -1 until a cell is selected and after setInitialMode; a cleared table selection keeps the
	 * last value.
	 */
	protected int selectedRow = -1;
	protected int selectedColumn = -1;
	/**
	 * Holds one flag per model column. configureColumn's col must be below the column count.
	 */
	protected boolean[] keyEditAllowed;
	private boolean[] findAllowed;

	protected ActionTS addAction = new ActionTS(0) {
		public void actionPerformed(ActionEvent e) {
			addNewLine();
		}
	};
	protected ActionTS modAction = new ActionTS(1) {
		public void actionPerformed(ActionEvent e) {
			// Selects the first typed column; with none, nothing happens.
			for (int col = 0; col < keyEditAllowed.length; col++)
				if (keyEditAllowed[col]) {
					table.setColumnSelectionInterval(col, col);
					return;
				}
		}
	};
	protected ActionTS delAction = new ActionTS(5) {
		public void actionPerformed(ActionEvent e) {
			deleteSelectedRecord();
		}
	};
	private ActionTS backAction = new ActionTS(7) {
		public void actionPerformed(ActionEvent e) {
			// Goes to the screen numbered one lower, in the parent's current mode.
			tsParent.showScreen(getScreenNumber() - 1, tsParent.getMode());
		}
	};


	public ScreenTableTS(boolean bottomPanel) {
		tableModel = createTableModel();
		tableModel.addTableModelListener(this);
		table = new TableTS(tableModel, createTableColumnModel());
		DialogFind.setHeaders(table);
		table.setFont(TSSettings.TABLE_FONT);
		table.setRowHeight(32);
		table.getTableHeader().setFont(TSSettings.TABLE_HEADER_FONT);
		// The fixed column order keeps the selected column's index matching the flags.
		table.getTableHeader().setReorderingAllowed(false);
		table.setCellSelectionEnabled(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setSelectionBackground(TSSettings.TABLE_SEL_COL_BKCOLOR);
		table.setSelectionForeground(TSSettings.TABLE_SEL_COL_COLOR);
		keyEditAllowed = new boolean[tableModel.getColumnCount()];
		findAllowed = new boolean[tableModel.getColumnCount()];
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// A cleared selection leaves selectedRow as it was.
				if (e.getValueIsAdjusting() || table.getSelectedRow() == -1)
					return;
				selectedRow = table.getSelectedRow();
				actionRowSelectionChange();
			}
		});
		table.getColumnModel().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting() || table.getSelectedColumn() == -1)
					return;
				selectedColumn = table.getSelectedColumn();
				table.repaint();
				columnSelected(false);
			}
		});
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The click comes after the press has changed the selection, so the touched cell
				// is already recorded.
				columnSelected(true);
			}
		});
		scrollPane = new JScrollPane(table);
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
		add(keypadPanel, BorderLayout.EAST);
		if (bottomPanel)
			add(createBottomPanel(), BorderLayout.SOUTH);
	}

	protected abstract IABSTableModel createTableModel();

	protected abstract TableColumnModel createTableColumnModel();

	protected JPanel createBottomPanel() {
		return new JPanel();
	}

	/** @param find the column's value is chosen in a find dialog; @param keyEdit it is typed */
	protected void configureColumn(int col, boolean find, boolean keyEdit) {
		findAllowed[col] = find;
		keyEditAllowed[col] = keyEdit;
	}

	protected abstract Object createNewLine();

	protected abstract void saveCurrentRecord() throws Exception;

	protected abstract void deleteRecord(long id) throws Exception;

	/** @return whether the selected record still needs the value of the selected column */
	protected boolean shouldStartDialogFind() {
		return false;
	}

	protected DialogFind getDialogFind(int col) {
		return null;
	}

	protected DialogFind getDialogFind(int col, int row, boolean firstRow) {
		return getDialogFind(col);
	}

	/** The selected row changed. */
	protected void actionRowSelectionChange() {
	}

	public Action getActionOption(int optionNumber) {
		// Options 2 and 5 stay empty places.
		switch (optionNumber) {
		case 1:
			return addAction;
		case 3:
			return modAction;
		case 4:
			return delAction;
		case 6:
			return backAction;
		default:
			return null;
		}
	}

	public void setInitialMode() {
		boolean editing = tsParent.getMode() == 1;
		ArrayList data = tableModel.getDataArray();
		// Drops unsaved records (ID -1), walking backwards so a removal does not shift rows still
		// to check.
		for (int i = data.size() - 1; i >= 0; i--)
			if (((DescriptionObject) data.get(i)).getID() == -1L)
				data.remove(i);
		// Adding, editing and deleting are offered only in mode 1.
		addAction.setEnabled(editing);
		modAction.setEnabled(editing);
		delAction.setEnabled(editing);
		selectedRow = -1;
		selectedColumn = -1;
	}

	public void tableChanged(TableModelEvent e) {
		// Keeps the selection within the rows. With 3 rows left and row 4 selected, it becomes 2;
		// an empty table gives -1.
		if (selectedRow >= tableModel.getRowCount())
			selectedRow = tableModel.getRowCount() - 1;
	}

	/** Saves the selected record; in the editing mode a new last record is followed by a new one. */
	protected void saveChanges() throws Exception {
		saveCurrentRecord();
		// Taken before the refresh, which can pull selectedRow back through tableChanged.
		int row = selectedRow;
		tableModel.setDataArray(tableModel.getDataArray());
		// In mode 1, a saved last record gets a new line after it; otherwise the saved row is
		// selected again.
		if (tsParent.getMode() == 1 && row == tableModel.getRowCount() - 1
				&& ((DescriptionObject) tableModel.getObjectAt(row)).getID() != -1L)
			addNewLine();
		else if (row != -1)
			table.setRowSelectionInterval(row, row);
	}

	/** Adds a new record, selected, with the column it needs first. */
	private void addNewLine() {
		tableModel.getDataArray().add(createNewLine());
		tableModel.setDataArray(tableModel.getDataArray());
		int last = tableModel.getRowCount() - 1;
		table.setRowSelectionInterval(last, last);
		setColumnSelection();
	}

	/** Selects the column the selected record needs first. */
	public void setColumnSelection() {
	}

	private void deleteSelectedRecord() {
		DescriptionObject record = (DescriptionObject) tableModel.getObjectAt(selectedRow);
		ABSResourceBundle res = ABSResourceBundle.getBundle("TSGeneral_Res");
		// Nothing happens without a record and a Yes.
		if (record == null || OptionPaneTS.showConfirmDialog(this, res.getString("msgDeleteLine"),
				res.getString("Question"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
			return;
		try {
			// An unsaved record (ID -1) is only taken from the list.
			if (record.getID() != -1L)
				deleteRecord(record.getID());
			// If deleting fails, the record stays in the table and the error shows.
			tableModel.getDataArray().remove(record);
			tableModel.setDataArray(tableModel.getDataArray());
			// In mode 1 the screen starts over, dropping other unsaved records too.
			if (tsParent.getMode() == 1)
				setInitialMode();
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
	}

	/**
	 * A column was selected: the keypad serves the typed columns; the find dialog opens for a
	 * touched column, and by itself where the record needs the value.
	 */
	private void columnSelected(boolean touched) {
		if (selectedRow == -1 || selectedColumn == -1)
			return;
		boolean editing = tsParent.getMode() == 1;
		// Every selected cell sets the keypad to decimal; the keypad is enabled only in mode 1 on
		// a typed column.
		tsParent.setKeypadType(KeypadNumeric.TYPE_DECIMAL);
		tsParent.setKeypadEnabled(editing && keyEditAllowed[selectedColumn]);
		// The dialog needs mode 1 and a find column, then either a touch or a record still lacking
		// the value.
		if (!editing || !findAllowed[selectedColumn] || !touched && !shouldStartDialogFind())
			return;
		final int col = selectedColumn;
		final int row = selectedRow;
		// Opened once the selection events are done. It is dropped if the selection moved or the
		// screen was hidden meanwhile.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (col != selectedColumn || row != selectedRow || !isShowing())
					return;
				DialogFind dialog = getDialogFind(col, row, row == 0);
				if (dialog != null)
					dialog.setVisible(true);
			}
		});
	}

	/** The table of a TS screen. */
	public static class TableTS extends JTable {

		public TableTS(IABSTableModel model, TableColumnModel columns) {
			super(model, columns);
		}

		public int convertViewRowToModelRow(int row) {
			return convertRowIndexToModel(row);
		}
	}
}
