/*
 * Picks a client of the batch's customer, by typed number or from a list, and moves on in one of
 * two modes. In count mode it fetches the client's note for the bulk batch (or its master) and
 * opens the soil count. Otherwise it makes the client current, then takes a note from
 * DialogSelectClientDeliveryNote. When there is no note, a new one is made, with the pick-up day
 * when the setting asks for one. When there is one, it is used. When there are several, the dialog
 * is shown. The inscan opens only when a note results, and any server failure shows a dialog and
 * stays here.
 */
package obvatia.ts.pwb;

import obvatia.bl.pwb.Batch;
import obvatia.bl.pwb.Client;
import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.ts.ActionTS;
import obvatia.ts.EntityFieldTS;
import obvatia.ts.OptionPaneTS;
import obvatia.ts.ScreenTS;
import obvatia.ts.fields.PickUpDayTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.Date;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Screen 2: a client of the batch's customer is chosen, typed or from the list. Mode 2 receives
 * its items on its note in the batch: made (with the pick-up day where BATCHPICKUP is 1), or
 * chosen where it has several. Mode 7 counts the client's soil in the bulk batch.
 */
public class ScreenSelectClient extends ScreenTS {
	/**
	 * Screen mode used when the inscan opens this screen to count a client's soil.
	 */
	public static final int MODE_COUNT = 7;

	private ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");
	private ClientField clientField = new ClientField();
	private PickUpDayTS pickUpDay = new PickUpDayTS();
	/**
	 * Computed in setInitialMode and read by ok, which then requires a pick-up day.
	 */
	private boolean pickUp;
	private ActionTS actionOk = new ActionTS(res.getString("Ok"), KeyEvent.VK_F10, "/obvatia/ts/icons/Ok.gif") {
		public void actionPerformed(ActionEvent e) {
			ok();
		}
	};
	private ActionTS actionBack = new ActionTS(7) {
		public void actionPerformed(ActionEvent e) {
			// Count mode returns to the inscan in bulk mode. The other mode returns to batch
			// selection.
			if (getMode() == MODE_COUNT)
				tsParent.showScreen(19, ScreenSoilReceivingInscan.MODE_BULK);
			else
				tsParent.showScreen(1);
		}
	};

	public ScreenSelectClient() {
		setTitle(res.getString("Select_Client"));
		ABSGridBagPanel panel = new ABSGridBagPanel();
		clientField.display(1, panel, 2);
		pickUpDay.display(2, panel, 2);
		setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);
		add(keypadPanel, BorderLayout.EAST);
	}

	/** @return the client chosen from the list (of the batch's customer where it has one), null for none */
	public static Client chooseClient(Frame frame) throws Exception {
		// Uses a fresh field, so this screen's entries are untouched. Its candidates still follow
		// PWBSettings.customer.
		return new ClientField().chooseClient(frame);
	}

	public static void printBatchCards(String screenName, long batchID) {
		// The failure dialog has no parent and the literal title "Error".
		PrintClientDeliveryNoteUtil.print("BatchCards", "BATCH_ID", batchID, screenName, null, "Error");
	}

	public Action getActionOption(int optionNumber) {
		return optionNumber == 1 ? actionOk : optionNumber == 6 ? actionBack : null;
	}

	public void setInitialMode() {
		clientField.setDataObject(null);
		pickUpDay.setDataObject(null);
		// The setting is read each time the screen is shown. Count mode never asks for a pick-up
		// day.
		pickUp = getMode() != MODE_COUNT && ProxyAppServer.getInstance().getIntegerSettingValue("BATCHPICKUP") == 1;
		pickUpDay.setVisible(pickUp);
	}

	public void keypadTextEntered(String text) {
		clientField.enterText(text);
	}

	private void ok() {
		Client client = (Client) clientField.getDataObject();
		Frame frame = (Frame) SwingUtilities.getWindowAncestor(this);
		// The client is checked first, then the pick-up day, but only when it is required.
		String missing = client == null ? "msgSelectClient" : pickUp && pickUpDay.getDataObject() == null
				? "msgSelectPickUpDay" : null;
		if (missing != null) {
			OptionPaneTS.showMessageDialog(frame, res.getString(missing), res.getString("Warning"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		try {
			if (getMode() == MODE_COUNT) {
				Batch master = PWBSettings.batch.getBulkMasterBatch();
				// Looked up against the bulk master where the batch has one, else against the
				// batch itself. A missing route is sent as -1.
				PWBSettings.clientDeliveryNote = ProxyAppServer.getInstance().getPWBMgr().getClientDeliveryNoteForBulk(
						client.getID(), (master == null ? PWBSettings.batch : master).getID(),
						PWBSettings.route == null ? -1 : PWBSettings.route.getID());
				tsParent.showScreen(5, 1);
				return;
			}
			PWBSettings.client = client;
			// Cleared so that only this call's outcome decides whether the inscan opens.
			PWBSettings.clientDeliveryNote = null;
			DialogSelectClientDeliveryNote notes = new DialogSelectClientDeliveryNote(frame);
			if (notes.getNumberOfCDN() == 0) {
				// With no notes, one is made with zero bags, nets and containers. If that fails,
				// the note stays null and the inscan is not opened.
				PWBSettings.clientDeliveryNote = PWBSettings.createCDNForSoilReceiving(frame, client,
						(Date) pickUpDay.getDataObject(), 0, 0, 0, null, null);
				// The batch is reloaded after the note is made, so later screens see it as the
				// server now holds it.
				PWBSettings.batch = (Batch) ProxyAppServer.getInstance().getPWBMgr().genericLoad(PWBSettings.batch.getID(),
						Batch.class);
			} else if (notes.getNumberOfCDN() == 1)
				PWBSettings.clientDeliveryNote = (ClientDeliveryNote) notes.notes.get(0);
			else
				notes.setVisible(true);
			// Disposed whichever of the three branches ran.
			notes.dispose();
			if (PWBSettings.clientDeliveryNote != null)
				tsParent.showScreen(19, ScreenSoilReceivingInscan.MODE_PER_CLIENT);
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
	}

	/** A client of the batch's customer, of any customer where the batch has none; by its number. */
	private static class ClientField extends EntityFieldTS {

		ClientField() {
			super(ABSResourceBundle.getBundle("TSPWB_Res").getString("lblClient_Text1"), null);
		}

		protected ArrayList getCandidates() throws Exception {
			SelectionCriteria sc = new SelectionCriteria();
			// With no customer no condition is added, so clients of every customer are candidates.
			if (PWBSettings.customer != null)
				sc.addCondition("customer", SelectionCriteria.EQUAL, PWBSettings.customer.getID(), SelectionCriteria.AND);
			return ProxyAppServer.getInstance().getPWBMgr().getClientCollectionForCombo(sc);
		}

		Client chooseClient(Window window) throws Exception {
			return (Client) choose(window);
		}
	}
}
