/*
 * Builds a modal login dialog with user and password key fields above a keypad, shows it from the
 * constructor, and handles the keypad's and the cancel button's actions. The keypad types into one
 * field at a time, and pressing a field or the flow in actionPerformed moves it. Because the
 * dialog is modal, the constructor returns only once a successful login disposes it; cancelling or
 * closing ends the process.
 */
package obvatia.ts.search;

import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.OptionPaneTS;
import obvatia.ts.TSSettings;
import obvatia.ts.newts.IKeyFieldNewTS;
import obvatia.ts.newts.JKeyFieldNewTS;
import obvatia.ts.newts.KeypadNewTS;
import obvatia.ts.newts.TSSettingsNewTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * The login of the TS station: user code and password, keyed on the keypad (the user code may
 * be typed too), checked by the server. A wrong one is told and tried again; cancel ends the program.
 */
public class DialogLogin extends JDialog implements ActionListener {
	private ABSResourceBundle res = ABSResourceBundle.getBundle("TSGeneral_Res");
	private JKeyFieldNewTS txtUser = new JKeyFieldNewTS(12, false, IKeyFieldNewTS.KEYPAD_TYPE_DEFAULT);
	private JKeyFieldNewTS txtPassword = new JKeyFieldNewTS(12, true, IKeyFieldNewTS.KEYPAD_TYPE_DEFAULT);
	private KeypadNewTS keypad;
	private JButton btnCancel = new JButton();

	public DialogLogin(Frame parent, String stationNumber, int port, String buDesc, String wsDesc) {
		super(parent, true);
		setTitle(res.getString("Login"));
		// The window does not close by itself; the listener below ends the program instead, so
		// there is no way past the dialog without logging in.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		// The keypad's action is the confirm step, and its events reach actionPerformed.
		keypad = new KeypadNewTS(res.getString("Login"), TSSettingsNewTS.COLOR_BACKGROUND);
		keypad.addActionListener(this);
		btnCancel.setText(res.getString("btnCancel_Text"));
		btnCancel.setFont(TSSettings.BUTTON_FONT);
		btnCancel.addActionListener(this);

		JPanel info = new JPanel(new GridLayout(2, 1));
		info.add(new JLabel(res.getString("lblStation") + " " + wsDesc));
		info.add(new JLabel(res.getString("lblBusinessUnit") + " " + buDesc));
		JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
		fields.add(new JLabel(res.getString("lblUser")));
		fields.add(txtUser);
		fields.add(new JLabel(res.getString("lblPassword")));
		fields.add(txtPassword);
		// Pressing either field makes it the keypad's target; the loop variable is final so each
		// listener keeps its own field.
		for (final JKeyFieldNewTS field : new JKeyFieldNewTS[] { txtUser, txtPassword })
			field.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					keypad.setInputTextField(field);
				}
			});
		JPanel north = new JPanel(new BorderLayout(5, 5));
		north.add(info, BorderLayout.NORTH);
		north.add(fields, BorderLayout.CENTER);
		JPanel south = new JPanel();
		south.add(btnCancel);
		getContentPane().setLayout(new BorderLayout(5, 5));
		getContentPane().add(north, BorderLayout.NORTH);
		getContentPane().add(keypad, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		// Input starts in the user field.
		keypad.setInputTextField(txtUser);
		pack();
		setLocationRelativeTo(null);
		// On a modal dialog this blocks until dispose is called.
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		// Cancel ends the process with status 0, as closing the window does.
		if (e.getSource() == btnCancel) {
			System.exit(0);
			return;
		}
		// With a user code but no password yet, the first confirm only moves input to the password
		// field; e.g. user "ab" with an empty password moves input, while an empty user code tries
		// the login at once.
		if (txtPassword.getText().length() == 0 && txtUser.getText().length() > 0) {
			keypad.setInputTextField(txtPassword);
			return;
		}
		try {
			// The user code is trimmed, but the password is passed as typed.
			ProxyAppServer.getInstance().login(txtUser.getText().trim(), txtPassword.getText());
			dispose();
		} catch (ServerArchipelException sae) {
			// A server refusal is shown, the password cleared and input returned to it so the user
			// can retry; the user code stays.
			OptionPaneTS.showMessageDialog(this, sae.getMessage(), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
			txtPassword.setText("");
			keypad.setInputTextField(txtPassword);
		} catch (Exception ex) {
			// Any other failure is logged and shown, and the dialog stays open.
			ExceptionHandler.handleWithDialog(ex, ex.getMessage());
		}
	}
}
