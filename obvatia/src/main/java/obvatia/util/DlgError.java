/*
 * Implements the error-dialog hook with a modal dialog that shows the message in a read-only,
 * word-wrapping text area and closes on OK. The no-argument instance only serves as the handler
 * object, and each showError call builds and shows a new dialog.
 */
package obvatia.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The plain error dialog: shows the message and waits for OK. */
public class DlgError extends JDialog implements IABSDialogError {

	/**
	 * Builds no window content; this instance only creates the real dialogs through showError.
	 */
	public DlgError() {
	}

	public DlgError(Frame parent, String message) {
		super(parent, "Error", true);
		JTextArea txtMessage = new JTextArea(message);
		txtMessage.setEditable(false);
		txtMessage.setLineWrap(true);
		txtMessage.setWrapStyleWord(true);
		JScrollPane scrollPane = new JScrollPane(txtMessage);
		scrollPane.setPreferredSize(new Dimension(420, 160));
		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel panelButtons = new JPanel();
		panelButtons.add(btnOk);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(panelButtons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
		// Modal, so this blocks the caller until OK disposes the dialog.
		setVisible(true);
	}

	public void showError(Component parent, String message, Throwable thr) {
		// A parent that is not a Frame gives a dialog with no owner; the throwable is not shown.
		new DlgError(parent instanceof Frame ? (Frame) parent : null, message);
	}
}
