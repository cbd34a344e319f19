/*
 * Runs a modal dialog that turns each scan from the ID code field into a server inscan call and
 * lists the container that comes back. The dialog registers itself as the field's scan listener,
 * opens the field's ports while it is built and closes them again in dispose. Scan errors and
 * server failures go to the message label rather than to a dialog, so the user can go on scanning.
 */
package obvatia.forms.scan;

import obvatia.bl.delivery.Container;
import obvatia.bl.delivery.WeighingTicket;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.IScanListener;
import obvatia.scan.JIDCodeField;
import obvatia.scan.ScanEvent;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Scans containers in at the plant, for the weighing ticket where one is given: each container
 * code scanned or typed is handed to the server; the containers taken are listed.
 */
public class ContainerInscanDialog extends JDialog implements IScanListener {
	/**
	 * Null when no ticket is given; scanPerformed then sends -1 as the ticket ID.
	 */
	private WeighingTicket ticket;
	private JIDCodeField IDCodeField = new JIDCodeField();
	private DefaultListModel containers = new DefaultListModel();
	private JLabel lblMessage = new JLabel(" ");

	public ContainerInscanDialog(Frame owner, WeighingTicket ticket) {
		super(owner, "Container inscan", true);
		this.ticket = ticket;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		IDCodeField.addScanListener(this);
		JButton btnClose = new JButton("Close");
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel north = new JPanel(new BorderLayout(5, 5));
		north.add(new JLabel("Container"), BorderLayout.WEST);
		north.add(IDCodeField, BorderLayout.CENTER);
		north.add(lblMessage, BorderLayout.SOUTH);
		JPanel south = new JPanel();
		south.add(btnClose);
		getContentPane().add(north, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JList(containers)), BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		setSize(500, 400);
		setLocationRelativeTo(owner);
		// A port failure only shows a dialog; the dialog is still built and can still be shown.
		try {
			IDCodeField.openComPorts();
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
	}

	public void scanPerformed(ScanEvent se) {
		// The field is cleared before the result is checked, for good and bad scans alike, so it
		// is empty for the next code.
		IDCodeField.setText("");
		if (!se.isScanOk()) {
			lblMessage.setText(se.getErrorMessage());
			return;
		}
		try {
			Container container = ProxyAppServer.getInstance().getDeliveryMgr().inscanContainer(se.getIDCode(),
					ticket == null ? -1L : ticket.getID());
			containers.addElement(container.getCode() + " " + container.getDescription());
			// A single blank rather than an empty text keeps the label one line high, so the
			// layout does not shift between messages.
			lblMessage.setText(" ");
		} catch (Exception e) {
			// Any exception from the server call shows its message here and leaves the list
			// unchanged.
			lblMessage.setText(e.getMessage());
		}
	}

	/**
	 * Overridden so the ports close both from the Close button and from the window's close box,
	 * since DISPOSE_ON_CLOSE also ends in dispose.
	 */
	public void dispose() {
		IDCodeField.closeComPorts();
		super.dispose();
	}
}
