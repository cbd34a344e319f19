package obvatia.ts;

import obvatia.swing.table.IABSTableModel;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The TS find dialog: a table of the items to choose from, with up, down, sort, OK and cancel;
 * OK (or a double click) hands the chosen item to the listeners. Subclasses give the table model,
 * its columns, the items for a selection, and may add a footer.
 */
public abstract class DialogFind extends JDialog {
	protected IABSTableModel tableModel;
	protected JTable table;
	protected SortAction actionSort = new SortAction();
	private JLabel titleLabel = new JLabel();
	private ArrayList<ISelectedItemListener> listeners = new ArrayList<ISelectedItemListener>();

	public DialogFind(Window parent) {
		this(parent, 360);
	}

	/** @param tableHeight the height the table gets on the screen */
	public DialogFind(Window parent, int tableHeight) {
		// The dialog is application modal, so setVisible(true) blocks until OK, a double click or
		// cancel hides it. EntityFieldTS.choose relies on this.
		super(parent, ModalityType.APPLICATION_MODAL);
		// These hooks run in this constructor, before the subclass's own fields are initialised.
		// createTableModel, createTableColumnModel and createAddFooterPanel must not rely on them.
		tableModel = createTableModel();
		table = new JTable(tableModel, createTableColumnModel());
		// Where the subclass's column model sets no header, the header is taken from the model.
		setHeaders(table);
		table.setFont(TSSettings.TABLE_FONT);
		table.setRowHeight(30);
		table.getTableHeader().setFont(TSSettings.TABLE_HEADER_FONT);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click chooses like OK. A single click only moves the selection.
				if (e.getClickCount() == 2)
					select();
			}
		});
		JScrollPane scrollPane = new JScrollPane(table);
		// The width is fixed at 720, and only the height is the caller's.
		scrollPane.setPreferredSize(new Dimension(720, tableHeight));
		titleLabel.setFont(TSSettings.TITLE_LABEL_FONT);

		// There are five rows, one for each button: up, down, sort, OK and cancel.
		JPanel buttons = new JPanel(new GridLayout(5, 1, 4, 4));
		buttons.add(button("btnUp_Text", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				moveSelection(-1);
			}
		}));
		buttons.add(button("btnDown_Text", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				moveSelection(1);
			}
		}));
		buttons.add(button("btnSort_Text", actionSort));
		buttons.add(button("btnOk_Text", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				select();
			}
		}));
		buttons.add(button("btnCancel_Text", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		}));
		JPanel east = new JPanel(new BorderLayout());
		// NORTH keeps the buttons at their preferred height instead of stretching them to the
		// table's height.
		east.add(buttons, BorderLayout.NORTH);

		getContentPane().setLayout(new BorderLayout(5, 5));
		getContentPane().add(titleLabel, BorderLayout.NORTH);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(east, BorderLayout.EAST);
		JPanel footer = createAddFooterPanel();
		if (footer != null)
			getContentPane().add(footer, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
	}

	/** Gives the columns that have no header the model's column names. */
	static void setHeaders(JTable table) {
		// This walks the view columns. getModelIndex maps each one to its model column in case
		// they differ.
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn c = table.getColumnModel().getColumn(i);
			if (c.getHeaderValue() == null)
				c.setHeaderValue(table.getModel().getColumnName(c.getModelIndex()));
		}
	}

	private JButton button(String key, AbstractAction action) {
		JButton button = new ButtonTS();
		button.setAction(action);
		// setAction sets the text from the action's NAME, which these actions do not have. The
		// text must therefore be set after it.
		button.setText(obvatia.util.ABSResourceBundle.getBundle("TSGeneral_Res").getString(key));
		return button;
	}

	protected abstract IABSTableModel createTableModel();

	protected abstract TableColumnModel createTableColumnModel();

	/** @return the items that the selection gives; null is no condition */
	protected abstract ArrayList getDataArrayForSelection(SelectionCriteria sc) throws Exception;

	/** @return a panel under the table, null for none */
	protected JPanel createAddFooterPanel() {
		return null;
	}

	public void setTitleDialog(String title) {
		titleLabel.setText(title);
		setTitle(title);
	}

	public void addSelectedItemListener(ISelectedItemListener l) {
		listeners.add(l);
	}

	/** Shows the items of the selection, sorted as the sort action is, the first one selected. */
	public void populate(SelectionCriteria sc) {
		try {
			// A null list from the subclass shows as an empty table.
			tableModel.setDataArray(getDataArrayForSelection(sc));
			// Sorting also selects the first row, so OK works without touching the table. If
			// loading fails, the table keeps its previous rows.
			actionSort.sort();
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
	}

	private void moveSelection(int step) {
		// With no selection, getSelectedRow is -1. Down then selects row 0, and up does nothing.
		int row = table.getSelectedRow() + step;
		if (row >= 0 && row < table.getRowCount()) {
			table.setRowSelectionInterval(row, row);
			table.scrollRectToVisible(table.getCellRect(row, 0, true));
		}
	}

	private void select() {
		// With no row selected this is getObjectAt(-1), which gives null, so nothing happens.
		Object item = tableModel.getObjectAt(table.getSelectedRow());
		if (item == null)
			return;
		// The dialog is hidden first. The item is then handed to every listener, in the order they
		// were added.
		setVisible(false);
		SelectedItemEvent e = new SelectedItemEvent(this, item);
		for (ISelectedItemListener l : listeners)
			l.itemSelected(e);
	}

	/** Sorts the rows on the first column, ascending or descending in turn. */
	public class SortAction extends AbstractAction {
		/**
		 * The sort starts ascending, so the first press of the sort button makes it descending.
		 */
		private boolean asc = true;

		public void setAsc(boolean asc) {
			this.asc = asc;
			sort();
		}

		public void actionPerformed(ActionEvent e) {
			setAsc(!asc);
		}

		void sort() {
			ArrayList data = tableModel.getDataArray();
			// The keys are read up front through getValueAt, because the comparator gets row
			// objects, not row numbers.
			final ArrayList<Object> keys = new ArrayList<Object>();
			for (int i = 0; i < data.size(); i++)
				keys.add(tableModel.getValueAt(i, 0));
			// This is a snapshot taken before sorting. The comparator finds each object's key by
			// its position in it.
			final ArrayList<Object> rows = new ArrayList<Object>(data);
			Collections.sort(data, new Comparator<Object>() {
				@SuppressWarnings("unchecked")
				public int compare(Object a, Object b) {
					Comparable ka = (Comparable) keys.get(rows.indexOf(a));
					Object kb = keys.get(rows.indexOf(b));
					// When ascending, nulls come before every other key. The other keys of column
					// 0 must be Comparable with one another.
					int c = ka == null ? (kb == null ? 0 : -1) : kb == null ? 1 : ka.compareTo(kb);
					return asc ? c : -c;
				}
			});
			// Setting the same list again fires the data changed event for the new order.
			tableModel.setDataArray(data);
			// An empty table has no first row to select.
			if (tableModel.getRowCount() > 0)
				table.setRowSelectionInterval(0, 0);
		}
	}
}
