/*
 * Edits one soil count, typed on the keypad. Mode 1 counts against the current client note, and
 * any other mode counts against the batch's customer without a note. On entry, an existing count
 * from PWBSettings.countings is picked up, or a new one is built from the note or the batch. Ok
 * puts it back into the shared list only with a quantity above zero, then returns to the inscan in
 * the inscan's own mode.
 */
package obvatia.ts.pwb;

import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.bl.pwb.SoilCount;
import obvatia.ts.ActionTS;
import obvatia.ts.MainApplicationTS1;
import obvatia.ts.OptionPaneTS;
import obvatia.ts.ScreenTS;
import obvatia.ts.TSSettings;
import obvatia.ts.TextFieldTS;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Screen 5, the soil count: the pieces counted, typed on the keypad, for the client's delivery
 * note (mode 1) or the batch's customer (mode 2); kept till the client or batch is completed.
 */
public class ScreenSoilCount extends ScreenTS {
	private ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");
	private JLabel lblCount = new JLabel();
	private TextFieldTS txtQuantity = new TextFieldTS();
	/**
	 * The count being edited. A new one is not in countings until Ok.
	 */
	private SoilCount count;
	private ActionTS actionOk = new ActionTS(res.getString("Ok"), KeyEvent.VK_F10, "/obvatia/ts/icons/Ok.gif") {
		public void actionPerformed(ActionEvent e) {
			// Removing before adding keeps one entry per count, and a quantity of zero or less
			// drops an earlier entry. For example, a count of 5 retyped as 0 is removed.
			PWBSettings.countings.remove(count);
			if (count.getQuantity() > 0)
				PWBSettings.countings.add(count);
			MainApplicationTS1 main = (MainApplicationTS1) tsParent;
			main.showScreen(19, ((ScreenTS) main.getScreen(19)).getMode());
		}
	};

	public ScreenSoilCount() {
		setTitle(res.getString("Count"));
		lblCount.setFont(TSSettings.TITLE_LABEL_FONT);
		txtQuantity.setEditable(false);
		setLayout(new BorderLayout());
		add(lblCount, BorderLayout.NORTH);
		add(txtQuantity, BorderLayout.SOUTH);
		add(keypadPanel, BorderLayout.EAST);
	}

	public Action getActionOption(int optionNumber) {
		return optionNumber == 6 ? actionOk : null;
	}

	public void setInitialMode() {
		ClientDeliveryNote cdn = getMode() == 1 ? PWBSettings.clientDeliveryNote : null;
		count = null;
		// If several counts match, the last one in the list is taken.
		for (SoilCount c : PWBSettings.countings)
			if (cdn == null ? c.getClientDeliveryNote() == null : cdn.equals(c.getClientDeliveryNote()))
				count = c;
		if (count == null) {
			count = new SoilCount();
			count.setBatch(cdn == null ? PWBSettings.batch : cdn.getBatch());
			count.setClientDeliveryNote(cdn);
			// A new count takes its batch and customer from the note and its client, or from the
			// current batch when there is no note.
			count.setCustomer(cdn == null ? PWBSettings.batch.getCustomer() : cdn.getClient().getCustomer());
		}
		lblCount.setText(cdn == null ? count.getCustomer().getDescription() : res.getString("lblNoteNumber_Text") + " "
				+ cdn.getNoteNumber() + ", " + cdn.getClient().getName());
		txtQuantity.setText(String.valueOf(count.getQuantity()));
	}

	public void keypadTextEntered(String text) {
		// Empty text is ignored. Text that is not a number warns and keeps the old quantity. A
		// negative number such as -3 is accepted here, but Ok then drops the count.
		if (text.length() > 0) {
			try {
				count.setQuantity(Integer.parseInt(text));
			} catch (NumberFormatException e) {
				OptionPaneTS.showMessageDialog(this, res.getString("msgInvalidCount") + " " + text, res.getString("Warning"),
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			txtQuantity.setText(text);
		}
	}
}
