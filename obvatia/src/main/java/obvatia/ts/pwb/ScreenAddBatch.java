/*
 * Adds a batch to a full bulk batch's master. On entry the master is found, its code is shown and
 * it is locked. Add asks the server for a new batch under the master, makes that batch current,
 * then returns to the inscan in bulk mode and tells the inscan to rescan the item for it. Both Add
 * and Back leave through back(), which releases the lock. A failed add shows a dialog, and the
 * screen and the lock stay.
 */
package obvatia.ts.pwb;

import obvatia.bl.pwb.Batch;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.ActionTS;
import obvatia.ts.MainApplicationTS1;
import obvatia.ts.ScreenTS;
import obvatia.ts.TSSettings;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JLabel;

/**
 * Screen 3, shown in mode 3 when a bulk batch is full: a batch is added to its master, the inscan
 * scans the refused item again. The master is locked for the other stations the while.
 */
public class ScreenAddBatch extends ScreenTS {
	private ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");
	private JLabel message = new JLabel();
	/**
	 * The batch whose ID the lock and the add use. It is set in setInitialMode.
	 */
	private Batch master;
	private ActionTS actionAdd = new ActionTS(res.getString("btnAddBatch"), KeyEvent.VK_F1,
			"/obvatia/ts/icons/Add.gif") {
		public void actionPerformed(ActionEvent e) {
			try {
				// The add goes to the master, not to the current batch, so every added batch hangs
				// off the same master.
				Batch added = ProxyAppServer.getInstance().getPWBMgr().addBatch(master.getID());
				PWBSettings.batch = added;
				back();
				((ScreenSoilReceivingInscan) ((MainApplicationTS1) tsParent).getScreen(19)).setRescanAfterNewBatch(added);
			} catch (Exception ex) {
				ExceptionHandler.handleWithDialog(ex, ex.getMessage());
			}
		}
	};
	private ActionTS actionBack = new ActionTS(7) {
		public void actionPerformed(ActionEvent e) {
			back();
		}
	};

	public ScreenAddBatch() {
		setTitle(res.getString("titleAddBatch"));
		message.setFont(TSSettings.TITLE_LABEL_FONT);
		setLayout(new BorderLayout());
		add(message, BorderLayout.CENTER);
	}

	public Action getActionOption(int optionNumber) {
		// Option 1 adds a batch and option 6 goes back. Other options have no action.
		return optionNumber == 1 ? actionAdd : optionNumber == 6 ? actionBack : null;
	}

	public void setInitialMode() {
		// A batch with no bulk master is its own master.
		master = PWBSettings.batch.getBulkMasterBatch() == null ? PWBSettings.batch : PWBSettings.batch
				.getBulkMasterBatch();
		message.setText(res.getString("msgAddBatch") + " " + master.getBatchProductionCode(PWBSettings.BATCH_USAGE));
		ProxyAppServer.getInstance().getPWBMgr().lockAddBatch(master.getID(), true);
	}

	/**
	 * Unlocks before leaving, so neither path out of the screen keeps the master locked.
	 */
	private void back() {
		ProxyAppServer.getInstance().getPWBMgr().lockAddBatch(master.getID(), false);
		tsParent.showScreen(19, ScreenSoilReceivingInscan.MODE_BULK);
	}
}
