/*
 * Gives its find dialogs a two-column table, code then description, with fixed column widths,
 * which the concrete find dialogs reuse with their own data.
 */
package obvatia.ts.search;

import obvatia.bl.DescriptionObject;
import obvatia.swing.table.ABSTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.ts.DialogFind;
import obvatia.util.ABSResourceBundle;

import java.awt.Window;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** A find dialog of objects shown by their code and description. */
public abstract class DialogFindPOCodeMLDescription extends DialogFind {

	public DialogFindPOCodeMLDescription(Window parent) {
		super(parent);
	}

	protected IABSTableModel createTableModel() {
		ABSResourceBundle res = ABSResourceBundle.getBundle("TSGeneral_Res");
		return new ABSTableModel(new String[] { res.getString("colCode"), res.getString("colDescription") }) {
			public Object getValueAt(int row, int column) {
				// Each row object must be a DescriptionObject or the cast fails; column 0 gives
				// its code and any other column its description.
				DescriptionObject o = (DescriptionObject) getObjectAt(row);
				return column == 0 ? o.getCode() : o.getDescription();
			}
		};
	}

	protected TableColumnModel createTableColumnModel() {
		TableColumnModel tcm = new DefaultTableColumnModel();
		// Model indexes 0 and 1 match the table model's code and description columns, at widths
		// 150 and 500.
		tcm.addColumn(new TableColumn(0, 150));
		tcm.addColumn(new TableColumn(1, 500));
		return tcm;
	}
}
