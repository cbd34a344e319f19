/*
 * Lists the business unit's batches with status 1 and starts receiving on the selected one. Each
 * time the screen is shown, the batches are fetched again and the texts rebuilt in the same order,
 * so a list index also indexes batches. A choice sets the current batch and customer in
 * PWBSettings and clears the client, note and last scan. Bulk mode then opens the inscan and
 * per-client mode opens client selection.
 */
package obvatia.ts.pwb;

import obvatia.bl.pwb.Batch;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.ts.ActionTS;
import obvatia.ts.OptionPaneTS;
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
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Screen 1: an open batch of the business unit is chosen; then received in bulk, or per client.
 */
public class ScreenSelectBatch extends ScreenTS {
	private ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");
	private DefaultListModel texts = new DefaultListModel();
	private JList list = new JList(texts);
	/**
	 * Kept parallel to texts by index. start reads the batch at the selected list index.
	 */
	private ArrayList batches = new ArrayList();
	/**
	 * Index is option number minus 1. Option 2 starts bulk mode, option 3 starts per-client mode,
	 * option 6 shuts the program down, and the rest are null.
	 */
	private ActionTS[] actions = { null,
			new Choice("btnBulk", KeyEvent.VK_F3, ScreenSoilReceivingInscan.MODE_BULK),
			new Choice("btnPerClient", KeyEvent.VK_F4, ScreenSoilReceivingInscan.MODE_PER_CLIENT), null, null,
			new ActionTS(2) {
				public void actionPerformed(ActionEvent e) {
					tsParent.shoutDown();
				}
			} };

	public ScreenSelectBatch() {
		setTitle(res.getString("lblBatch_Text"));
		list.setFont(TSSettings.TABLE_FONT);
		setLayout(new BorderLayout());
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	public Action getActionOption(int optionNumber) {
		// The option number must be 1 to 6, or the array lookup throws.
		return actions[optionNumber - 1];
	}

	public void setInitialMode() {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("businessUnit", SelectionCriteria.EQUAL, ABSSettings.getCurrentBusinessUnit().getID(), SelectionCriteria.AND);
		sc.addCondition("status", SelectionCriteria.EQUAL, 1, SelectionCriteria.AND);
		try {
			// On failure the previous batches stay, and the texts are rebuilt from them.
			batches = ProxyAppServer.getInstance().getPWBMgr().genericGetAll(sc, Batch.class);
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
		texts.clear();
		for (int i = 0; i < batches.size(); i++) {
			Batch b = (Batch) batches.get(i);
			// Each line shows code, date and customer description. A batch without a customer
			// shows the bulk button text in its place.
			texts.addElement(b.getBatchProductionCode(PWBSettings.BATCH_USAGE) + ", " + b.getBatchDate() + ", "
					+ (b.getCustomer() == null ? res.getString("btnBulk") : b.getCustomer().getDescription()));
		}
	}

	private void start(int mode) {
		Batch batch = (Batch) (list.getSelectedIndex() == -1 ? null : batches.get(list.getSelectedIndex()));
		// No selection asks for a batch. Per-client mode on a batch without a customer asks for a
		// customer's batch. Anything else may start.
		String refused = batch == null ? "msgSelectBatch" : mode == ScreenSoilReceivingInscan.MODE_PER_CLIENT
				&& batch.getCustomer() == null ? "msgBatchOfCustomer" : null;
		if (refused != null) {
			OptionPaneTS.showMessageDialog(this, res.getString(refused), res.getString("Warning"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		// The customer may be null for a bulk batch, which lets the client field offer clients of
		// every customer.
		PWBSettings.batch = batch;
		PWBSettings.customer = batch.getCustomer();
		PWBSettings.client = null;
		PWBSettings.clientDeliveryNote = null;
		PWBSettings.lastURI = null;
		// Bulk mode goes straight to the inscan. Per-client mode opens screen 2 in mode 2.
		if (mode == ScreenSoilReceivingInscan.MODE_BULK)
			tsParent.showScreen(19, mode);
		else
			tsParent.showScreen(2, 2);
	}

	private class Choice extends ActionTS {
		private int mode;

		Choice(String key, int keyCode, int mode) {
			super(res.getString(key), keyCode, "/obvatia/ts/icons/Process.gif");
			this.mode = mode;
		}

		public void actionPerformed(ActionEvent e) {
			start(mode);
		}
	}
}
