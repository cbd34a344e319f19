/*
 * Builds a modal dialog, centred on its parent, with one line per row in a grid. The item's flags
 * come first, in red; where instructions are given, a heading and then the instruction lines in
 * black follow. The customer loaded by ID is appended to the title, and the OK button disposes the
 * dialog, which returns control to the caller of setVisible.
 */
package obvatia.ts.UI;

import obvatia.bl.customer.Customer;
import obvatia.bl.garment.Flag;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.newts.TSSettingsNewTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Shows the flags of a scanned item and the user instructions for its customer, till the user
 * confirms them with OK. The flags come filtered by the flag options of the dialog type.
 */
public class JFlagsDialogUI extends JDialog {

	public JFlagsDialogUI(Frame parent, String title, ArrayList flags, ArrayList flagOptions, long customerID,
			int dialogType, ArrayList userInstructions) {
		// Modal, so setVisible(true) blocks the caller until OK closes the dialog.
		super(parent, title, true);
		ABSResourceBundle res = ABSResourceBundle.getBundle("TSGeneral_Res");
		try {
			// The loaded object is appended by string concatenation, so its toString text follows
			// the given title.
			setTitle(title + ProxyAppServer.getInstance().getCustomerMgr().genericLoad(customerID, Customer.class));
		} catch (Exception e) {
			// A failed load is only logged; the dialog still opens with the title passed to super.
			ExceptionHandler.handleWithLogOnly(e, e.getMessage());
		}
		// Zero rows and one column give each label its own row, as many rows as there are labels,
		// 5 pixels apart.
		JPanel lines = new JPanel(new GridLayout(0, 1, 5, 5));
		lines.setBorder(new EmptyBorder(10, 10, 10, 10));
		lines.setBackground(TSSettingsNewTS.COLOR_BACKGROUND);
		// A null flag list shows no flag lines; each element must be a Flag.
		for (int i = 0; flags != null && i < flags.size(); i++)
			lines.add(label(((Flag) flags.get(i)).getDescription(), Color.red));
		// The heading appears only when there is at least one instruction; entries go through
		// String.valueOf, so a null entry shows as the text null.
		if (userInstructions != null && userInstructions.size() > 0) {
			lines.add(label(res.getString("Instructions"), TSSettingsNewTS.COLOR_BTN_PRESSED_BACKGROUND));
			for (int i = 0; i < userInstructions.size(); i++)
				lines.add(label(String.valueOf(userInstructions.get(i)), Color.black));
		}
		ButtonTSUI btnOk = new ButtonTSUI(res.getString("btnOk_Text"));
		btnOk.setFont(TSSettingsNewTS.KEYPAD_FONT);
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Disposing ends the modal wait and frees the window.
				dispose();
			}
		});
		JPanel south = new JPanel();
		south.setBackground(TSSettingsNewTS.COLOR_BACKGROUND);
		south.add(btnOk);
		getContentPane().add(lines, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		// Pack sizes the dialog to its lines before centring, so the centring uses the final size.
		pack();
		setLocationRelativeTo(parent);
	}

	/**
	 * Every line uses the header font; only the colour tells flags, heading and instructions
	 * apart.
	 */
	private static JLabel label(String text, Color color) {
		JLabel label = new JLabel(text);
		label.setFont(TSSettingsNewTS.TEXT_HEADER_FONT);
		label.setForeground(color);
		return label;
	}
}
