package obvatia.ts.pwb;

import obvatia.bl.customer.Customer;
import obvatia.bl.product.Product;
import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.bl.pwb.SoilCount;
import obvatia.bl.pwb.TouchScreenButton;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSTableModel;
import obvatia.ts.ActionTS;
import obvatia.ts.KeypadNumeric;
import obvatia.ts.MainApplicationTS1;
import obvatia.ts.ScreenTS;
import obvatia.ts.TSSettings;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Screen 5, the soil count: how many pieces of each of the customer's products came, typed on
 * the keypad for the row chosen; in mode 1 for the client's delivery note, in mode 2 for the
 * batch's customer. OK keeps the counts till the client or batch is completed.
 */
public class ScreenSoilCount extends ScreenTS {
	private final ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");
	private final ABSTableModel model = new ABSTableModel(new String[] { res.getString("colProduct"),
			res.getString("colQuantity") }) {
		public Object getValueAt(int row, int column) {
			SoilCount c = (SoilCount) getObjectAt(row);
			return column == 0 ? c.getProduct().getDescription(ABSSettings.getCurrentLanguage()).getDescription()
					: Integer.valueOf(c.getQuantity());
		}
	};
	private final JTable table = new JTable(model);
	private final JPanel keypadPanel = new JPanel(new BorderLayout());
	private final ActionTS actionOk = new ActionTS(res.getString("Ok"), KeyEvent.VK_F10, "/obvatia/ts/icons/Ok.gif") {
		public void actionPerformed(ActionEvent e) {
			ArrayList rows = model.getDataArray();
			PWBSettings.countings.removeAll(rows);
			for (int i = 0; i < rows.size(); i++)
				if (((SoilCount) rows.get(i)).getQuantity() > 0)
					PWBSettings.countings.add((SoilCount) rows.get(i));
			MainApplicationTS1 main = (MainApplicationTS1) tsParent;
			main.showScreen(19, ((ScreenTS) main.getScreen(19)).getMode());
		}
	};

	public ScreenSoilCount() {
		setTitle(res.getString("Count"));
		table.setFont(TSSettings.TABLE_FONT);
		table.setRowHeight(32);
		setLayout(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(keypadPanel, BorderLayout.EAST);
	}

	public Action getActionOption(int optionNumber) {
		return optionNumber == 6 ? actionOk : null;
	}

	/** A row for each product of the customer's buttons, with the count kept for it. */
	public void setInitialMode() {
		ClientDeliveryNote cdn = getMode() == 1 ? PWBSettings.clientDeliveryNote : null;
		Customer customer = cdn == null ? PWBSettings.batch.getCustomer() : cdn.getClient().getCustomer();
		ArrayList<SoilCount> rows = new ArrayList<SoilCount>();
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("customer", 1, customer.getID(), 9);
		try {
			ArrayList buttons = ProxyAppServer.getInstance().getPWBMgr().genericGetAll(sc, TouchScreenButton.class);
			for (int i = 0; i < buttons.size(); i++) {
				Product product = ((TouchScreenButton) buttons.get(i)).getProduct();
				if (find(rows, product, customer, cdn) != null)
					continue;
				SoilCount row = find(PWBSettings.countings, product, customer, cdn);
				if (row == null) {
					row = new SoilCount();
					row.setBatch(PWBSettings.batch);
					row.setClientDeliveryNote(cdn);
					row.setCustomer(customer);
					row.setProduct(product);
				}
				rows.add(row);
			}
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
		model.setDataArray(rows);
	}

	private static SoilCount find(ArrayList<SoilCount> counts, Product product, Customer customer,
			ClientDeliveryNote cdn) {
		for (SoilCount c : counts)
			if (c.getProduct().equals(product) && c.getCustomer().equals(customer)
					&& (cdn == null ? c.getClientDeliveryNote() == null : cdn.equals(c.getClientDeliveryNote())))
				return c;
		return null;
	}

	public void addKeyadNumeric(KeypadNumeric keypad) {
		keypad.setType(KeypadNumeric.TYPE_INTEGER);
		keypad.setEnabled(true);
		keypadPanel.add(keypad, BorderLayout.NORTH);
	}

	public void removeKeyadNumeric(KeypadNumeric keypad) {
		keypadPanel.remove(keypad);
	}

	/** The count typed is the selected product's. */
	public void keypadTextEntered(String text) {
		int row = table.getSelectedRow();
		if (row == -1 || text.length() == 0)
			return;
		((SoilCount) model.getObjectAt(row)).setQuantity(Integer.parseInt(text));
		model.fireTableRowsUpdated(row, row);
	}
}
