/*
 * Shows the residential special scans that the server returns for the current batch, each through
 * its toString, and returns to the inscan in the same mode. A failed fetch shows a dialog and
 * keeps the previous list.
 */
package obvatia.ts.pwb;

import obvatia.proxy.ProxyAppServer;
import obvatia.ts.ActionTS;
import obvatia.ts.ScreenTS;
import obvatia.ts.TSSettings;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JScrollPane;

/** Screen 18: the residential special scans of the batch, each its item and client; back to the inscan. */
public class ScreenSpecialScans extends ScreenTS {
	private ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");
	private JList list = new JList();
	private ActionTS actionBack = new ActionTS(7) {
		public void actionPerformed(ActionEvent e) {
			// The screen mode is passed back, so the inscan resumes in the mode it opened this
			// screen with.
			tsParent.showScreen(19, getMode());
		}
	};

	public ScreenSpecialScans() {
		setTitle(res.getString("btnSpecialScans"));
		list.setFont(TSSettings.TABLE_FONT);
		setLayout(new BorderLayout());
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	public Action getActionOption(int optionNumber) {
		return optionNumber == 6 ? actionBack : null;
	}

	public void setInitialMode() {
		try {
			list.setListData(ProxyAppServer.getInstance().getPWBMgr().getResidentialSpecialScansForBatch(
					PWBSettings.batch.getID()).toArray());
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
	}
}
