/*
 * Stores ID codes scanned while offline in a text file beside the configured property file,
 * accepting only codes whose length is in a configured list. The constructor parses the lengths,
 * sets up a one-shot message timer, builds the panel, applies the workstation settings and opens
 * the COM ports. Each scan then arrives through scanPerformed, which appends a line, raises the
 * counter and shows a colored message that the timer later clears. actionPerformed serves both the
 * timer and the quit button, which exits the whole JVM once the user confirms.
 */
package obvatia.offline;

import obvatia.bl.applicationaccess.Workstation;
import obvatia.scan.IScanListener;
import obvatia.scan.JIDCodeField;
import obvatia.scan.ScanEvent;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * The offline outscan: each ID code scanned while the server can't be reached is kept in the
 * scan file of the user folder (station number, date-time and code, one line each) for a
 * later upload. Only codes of one of the configured lengths are taken.
 */
public class OffLineScanForm extends JPanel implements IScanListener, ActionListener {
	public static final String SCAN_FILE_NAME = "OffLineScans.txt";

	/**
	 * getBundle throws MissingResourceException if the bundle cannot be found, and so does
	 * getString for a missing key.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("OffLineOutscan_Res");
	private JFrame parent;
	private String stationNumber;
	private ArrayList<Integer> idCodeLengths = new ArrayList<Integer>();
	/**
	 * Counts only the codes stored by this form instance, not the lines already in the file from
	 * earlier runs.
	 */
	private int count;

	private JIDCodeField IDCodeField = new JIDCodeField();
	private JLabel lblMessage = new JLabel(" ", SwingConstants.CENTER);
	private JLabel lblCount = new JLabel();
	private JButton btnQuit = new JButton();
	private Timer timerMessage;

	public OffLineScanForm(JFrame parent, String stationNumber, String idCodeLengths, int scanMessageTime,
			Workstation w) {
		this.parent = parent;
		this.stationNumber = stationNumber;
		// Commas, semicolons and spaces all separate lengths, so "8, 10;12" gives 8, 10 and 12. A
		// token that is not a number makes Integer.valueOf throw, and an empty string leaves the
		// list empty, so every scan is then rejected.
		StringTokenizer st = new StringTokenizer(idCodeLengths, ",; ");
		while (st.hasMoreTokens())
			this.idCodeLengths.add(Integer.valueOf(st.nextToken()));
		// The timer does not repeat: a message stays for scanMessageTime milliseconds and is then
		// blanked by actionPerformed.
		timerMessage = new Timer(scanMessageTime, this);
		timerMessage.setRepeats(false);
		jbInit();
		ABSSettings.setWorkstationSettings(w);
		// If the ports fail to open, a dialog is shown but the form is still built and usable.
		try {
			IDCodeField.openComPorts();
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, res.getString("msgComPorts") + "\n" + e.getMessage());
		}
	}

	private void jbInit() {
		Font font = new Font("Dialog", Font.BOLD, 24);
		JLabel lblIDCode = new JLabel(res.getString("lblIDCode"));
		lblIDCode.setFont(font);
		IDCodeField.setFont(font);
		IDCodeField.addScanListener(this);
		lblMessage.setFont(font);
		lblMessage.setOpaque(true);
		lblCount.setFont(font);
		showCount();
		btnQuit.setText(res.getString("btnQuit"));
		btnQuit.setFont(font);
		btnQuit.addActionListener(this);

		JPanel fields = new JPanel(new GridLayout(3, 1, 10, 10));
		JPanel line = new JPanel(new BorderLayout(10, 10));
		line.add(lblIDCode, BorderLayout.WEST);
		line.add(IDCodeField, BorderLayout.CENTER);
		fields.add(line);
		fields.add(lblMessage);
		fields.add(lblCount);
		JPanel buttons = new JPanel();
		buttons.add(btnQuit);
		setLayout(new BorderLayout());
		add(new JLabel(res.getString("lblStation") + " " + stationNumber, SwingConstants.CENTER), BorderLayout.NORTH);
		add(fields, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}

	public void scanPerformed(ScanEvent se) {
		String code = se.getIDCode();
		// Exactly one message is shown per scan. For example, with lengths 8 and 10, a 9-character
		// code is rejected and its length is shown in parentheses.
		if (!se.isScanOk())
			showMessage(se.getErrorMessage(), false);
		else if (!idCodeLengths.contains(code.length()))
			showMessage(res.getString("msgWrongLength") + " " + code + " (" + code.length() + ")", false);
		else {
			// The count and the green message change only after the line has been written. A write
			// failure leaves the count unchanged and shows a dialog instead.
			try {
				storeScan(code);
				count++;
				showCount();
				showMessage(res.getString("msgStored") + " " + code, true);
			} catch (Exception e) {
				ExceptionHandler.handleWithDialog(e, res.getString("msgNotStored") + " " + code);
			}
		}
		// The field is cleared and refocused whatever the outcome, ready for the next scan.
		IDCodeField.setText("");
		IDCodeField.requestFocus();
	}

	/**
	 * Opens the file in append mode for each scan, so lines build up across runs and the file is
	 * created if it is missing. PrintWriter swallows IOExceptions, so checkError after close is
	 * the only way a failed write is reported.
	 */
	private void storeScan(String code) throws Exception {
		File file = new File(getScanFileName());
		PrintWriter pw = new PrintWriter(new FileWriter(file, true));
		pw.println(stationNumber + ";" + ABSUtil.getDateTime() + ";" + code);
		pw.close();
		if (pw.checkError())
			throw new java.io.IOException("Cannot write " + file);
	}

	/**
	 * Static, so the path is available without a form instance.
	 */
	public static String getScanFileName() {
		return new File(MainFrameOffLine.getPropertyFileName()).getParent() + File.separator + SCAN_FILE_NAME;
	}

	private void showCount() {
		lblCount.setText(res.getString("lblCount") + " " + count);
	}

	private void showMessage(String message, boolean ok) {
		lblMessage.setText(message);
		lblMessage.setBackground(ok ? Color.green : Color.red);
		// restart begins the delay again, so a message shown just after another still gets its
		// full time.
		timerMessage.restart();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == timerMessage) {
			// Resets the label to a blank and to the panel's background, removing the green or red
			// of the last message.
			lblMessage.setText(" ");
			lblMessage.setBackground(getBackground());
		}
		if (e.getSource() == btnQuit)
			actionQuit();
	}

	public void actionQuit() {
		// Any answer other than Yes, including closing the dialog, returns without quitting; the
		// ports are closed before the JVM exits.
		if (JOptionPane.showConfirmDialog(parent, res.getString("msgQuit"), res.getString("Question"),
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		IDCodeField.closeComPorts();
		System.exit(0);
	}
}
