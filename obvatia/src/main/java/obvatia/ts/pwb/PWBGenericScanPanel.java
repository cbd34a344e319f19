/*
 * The shared base of the item scan screens. Each scan event passes through getURI, validateURI
 * and, when accepted, processURI and actionIDCodeScanned, all supplied by a subclass, between the
 * scanStart and scanEnd hooks. An accepted scan becomes the last item both here and in
 * PWBSettings, is counted when counting is on, and plays the good sound. A refused scan is kept
 * apart and plays the error sound. Exceptions go to processException, where a PWBException still
 * shows its item and flags. The flag, re-label and image actions act on the last item; the flag
 * pane is one window shared through PWBSettings.
 */
package obvatia.ts.pwb;

import obvatia.bl.applicationaccess.IPrintQueue;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.Flag;
import obvatia.bl.product.MLDescriptionObject;
import obvatia.bl.pwb.Client;
import obvatia.bl.pwb.PWBException;
import obvatia.bl.pwb.URIScanInfo;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.IScanListener;
import obvatia.scan.JIDCodeField;
import obvatia.scan.JIDCodeLabel;
import obvatia.scan.ScanEvent;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSRedisplayField;
import obvatia.ts.ActionTS;
import obvatia.ts.ButtonTS;
import obvatia.ts.MainApplicationTS1;
import obvatia.ts.OptionPaneTS;
import obvatia.ts.ScreenTS;
import obvatia.ts.TSSettings;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSSoundsProvider;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;
import obvatia.util.SoundPlayer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * The base of the PWB scan screens: a code scanned is looked up, validated and received by the
 * subclass; the item is counted and shown, its flags in the flag pane; failures shown; sounds.
 * Counters, instructions; actions on the last item: flag, re-label, new label, image.
 */
public abstract class PWBGenericScanPanel extends ScreenTS implements IScanListener {
	/**
	 * Static, so one assign-product dialog is built on first use and reused by every panel.
	 */
	protected static DialogAssignProduct dlgAssignProduct;

	/**
	 * Declared above the labels, because their initialisers call label(), which reads this bundle;
	 * field initialisers run in textual order.
	 */
	private ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");
	protected MainApplicationTS1 mainAppTS;
	protected JIDCodeField IDCodeField = new JIDCodeField(10);
	protected JPanel innerPanel = new JPanel();
	protected JPanel contentPanel = new JPanel();
	protected JTextArea txtMessageArea = new JTextArea(1, 50);
	protected JABSFaddingLabel titlePreviousScan = new JABSFaddingLabel();
	protected JLabel lblCustomer = label("lblCustomer_Text");
	protected JLabel lblClient = label("lblClient_Text1");
	protected JLabel lblProduct = label("lblProduct_Text");
	protected JLabel lblSize = label("lblSize_Text");
	protected JLabel lblFinishingMethod = label("lblFinishingMethod_Text");
	protected JLabel lblStatus = label("lblStatus_Text");
	protected JLabel lblNoteNumber = label("lblNoteNumber_Text");
	protected JLabel lblPickUp = label("lblPickUp_Text");
	protected JLabel lblLastStay = label("lblLastStay_Text");
	protected JLabel lblSince = label("lblSince_Text");
	protected JLabel lblBatchTotal = label("lblBatchTotal_Text");
	protected JLabel lblDayTotal = label("lblDayTotal_Text");
	protected JABSRedisplayField txtCustomer2 = new JABSRedisplayField();
	protected JABSRedisplayField txtClient = new JABSRedisplayField();
	protected JABSRedisplayField txtProduct = new JABSRedisplayField();
	protected JABSRedisplayField txtSize = new JABSRedisplayField();
	protected JABSRedisplayField txtFinishingMethod = new JABSRedisplayField();
	protected JABSRedisplayField txtStatus = new JABSRedisplayField();
	protected JABSRedisplayField txtNoteNumber = new JABSRedisplayField();
	protected JABSRedisplayField txtPickUpDate = new JABSRedisplayField();
	protected JABSRedisplayField txtLastStay = new JABSRedisplayField();
	protected JABSRedisplayField txtSince = new JABSRedisplayField();
	protected JABSRedisplayField txtBatchTotal = new JABSRedisplayField();
	protected JABSRedisplayField txtDayTotal = new JABSRedisplayField();
	protected ButtonTS btnInstructions = new ButtonTS();
	protected ButtonTS btnResetCounters = new ButtonTS();
	/**
	 * Counts accepted scans; the reset button zeroes it along with the two total fields.
	 */
	protected CountInfo countInfo = new CountInfo();
	/**
	 * The last item accepted, or the item carried by a PWBException; the actions on the last item
	 * read it, so they expect a scan to have come first.
	 */
	protected URIScanInfo uniqueItemScanInfo;
	/**
	 * Set only for a scan that validateURI refused, and cleared at the start of every scan.
	 */
	protected URIScanInfo rejectedUniqueItemScanInfo;
	/**
	 * Set to every code scanned, whether accepted or not.
	 */
	protected String prevIDCode;
	/**
	 * The flags marked selectable, loaded once in the constructor; they are the choices offered by
	 * the flag action.
	 */
	protected ArrayList selectableFlags = new ArrayList();
	private boolean countScans;
	/**
	 * Customer of the last item shown; -1 before any scan, so the first item's customer counts as
	 * new unless its ID is also -1.
	 */
	private long customerID = -1L;

	/** @param showMessageArea the scans' messages show under the ID code */
	protected PWBGenericScanPanel(int screenNumber, MainApplicationTS1 parentTS, boolean showMessageArea) {
		mainAppTS = parentTS;
		setScreenNumber(screenNumber);
		// A subclass override of initControls runs here, before that subclass's own field
		// initialisers have run.
		initControls();
		JPanel top = new JPanel(new BorderLayout());
		top.add(innerPanel, BorderLayout.CENTER);
		// The message area is added only when requested, but every scan still writes to it.
		if (showMessageArea)
			top.add(txtMessageArea, BorderLayout.SOUTH);
		setLayout(new BorderLayout());
		add(top, BorderLayout.NORTH);
		add(contentPanel, BorderLayout.CENTER);
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("selectable", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
		try {
			// A failed load leaves the empty list, so the flag action then offers only Cancel.
			selectableFlags = ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(sc, Flag.class);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	private JLabel label(String key) {
		JLabel l = new JLabel(res.getString(key));
		l.setFont(TSSettings.SWING_FONT);
		return l;
	}

	protected void initControls() {
		IDCodeField.setFont(ABSScanSettings.IDCODE_FONT);
		IDCodeField.setPreferredSize(ABSScanSettings.IDCODE_DIMENSION);
		// Registers this panel with the field, so each scan arrives at scanPerformed.
		IDCodeField.addScanListener(this);
		innerPanel.add(new JIDCodeLabel());
		innerPanel.add(IDCodeField);
		txtMessageArea.setFont(TSSettings.TEXT_FIELD_FONT);
		txtMessageArea.setForeground(Color.red);
		txtMessageArea.setEditable(false);
		btnInstructions.setText(res.getString("Instructions"));
		// Stays off until a scanned customer has instructions.
		btnInstructions.setEnabled(false);
		btnInstructions.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showInstructions(instructions());
			}
		});
		btnResetCounters.setText(res.getString("btnResetCounters"));
		btnResetCounters.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The batch ID is kept, so the next scan in the same batch makes both totals 1.
				countInfo.reset();
				txtBatchTotal.setText("0");
				txtDayTotal.setText("0");
			}
		});
	}

	/**
	 * Turns the scanned code into the item's scan info; an exception here ends the scan as a
	 * failure.
	 */
	protected abstract URIScanInfo getURI(String IDCode) throws Exception;

	/**
	 * True accepts the item; false keeps it as the refused item and plays the error sound.
	 */
	protected abstract boolean validateURI(URIScanInfo uri) throws Exception;

	/** @param scanFlags the flags shown at the scan */
	protected abstract void processURI(URIScanInfo uri, boolean accepted, ArrayList scanFlags, boolean updateLabel)
			throws Exception;

	protected abstract void actionIDCodeScanned(URIScanInfo uri);

	/**
	 * Called at the start of every scan, even one the reader reported as failed.
	 */
	protected abstract void scanStart();

	/**
	 * Called after every scan, whether it was accepted, refused or threw, and before the field is
	 * cleared.
	 */
	protected abstract void scanEnd();

	public void scanPerformed(ScanEvent se) {
		String code = se.getIDCode();
		txtMessageArea.setText("");
		prevIDCode = code;
		// Cleared first, so a refused item from an earlier scan never carries over into a new one.
		rejectedUniqueItemScanInfo = null;
		scanStart();
		try {
			// A reader error is thrown so it takes the same path as a failed lookup.
			if (!se.isScanOk())
				throw new Exception(se.getErrorMessage());
			URIScanInfo uri = getURI(code);
			if (validateURI(uri)) {
				// updateLabel is false at scan time, and the flags passed are those of the scan
				// info.
				processURI(uri, true, uri.getFlags(), false);
				// Set before actionIDCodeScanned, whose image-count update writes into this field.
				uniqueItemScanInfo = uri;
				PWBSettings.lastURI = uri;
				PWBSettings.lastIDCode = code;
				titlePreviousScan.setText(res.getString("titlePreviousScan_Text") + " " + code);
				// Reached only after processURI succeeded, so an exception there skips the
				// counting and the good sound; a batch must be set in PWBSettings while counting
				// is on.
				if (countScans)
					countInfo.count(PWBSettings.batch.getID());
				actionIDCodeScanned(uri);
				SoundPlayer.playSound(ABSSoundsProvider.getInstance().getGoodScanningSound(false));
			} else {
				// A refused item does not become the last item; uniqueItemScanInfo keeps the
				// previous accepted one.
				rejectedUniqueItemScanInfo = uri;
				SoundPlayer.playSound(ABSSoundsProvider.getInstance().getErrorScanningSound());
			}
		} catch (Throwable thr) {
			// Catching Throwable sends errors down this path too; processException returns true
			// for a PWBException, which plays the good sound with true instead of the error sound.
			SoundPlayer.playSound(processException(thr, se) ? ABSSoundsProvider.getInstance().getGoodScanningSound(true)
					: ABSSoundsProvider.getInstance().getErrorScanningSound());
		}
		scanEnd();
		// Runs after every outcome, so the field is empty and focused for the next scan.
		IDCodeField.setText("");
		IDCodeField.requestFocus();
	}

	/** Shows why the scan failed; an item received already is the last item. @return whether it was */
	protected boolean processException(Throwable thr, ScanEvent se) {
		// Logged with the scanned code as context.
		ExceptionHandler.handleWithLogOnly(thr, se.getIDCode());
		txtMessageArea.setText(thr.getMessage());
		// A PWBException carries the item, which becomes the last item and is shown with its
		// flags; no dialog opens, and the message area holds the text.
		if (thr instanceof PWBException) {
			uniqueItemScanInfo = ((PWBException) thr).getURIScanInfo();
			showItem(uniqueItemScanInfo);
			showFlags(uniqueItemScanInfo.getFlags());
			return true;
		}
		// Any other failure also opens an error dialog, which the user must close.
		OptionPaneTS.showMessageDialog(this, thr.getMessage(), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
		return false;
	}

	/** @param popupInstructions the flags, and the instructions of a new customer, pop up */
	protected void actionIDCodeScanned(URIScanInfo uri, boolean popupInstructions) {
		showItem(uri);
		// Compared before customerID is overwritten; the instructions below are then loaded for
		// the new customer.
		boolean otherCustomer = uri.getCustomerID() != customerID;
		customerID = uri.getCustomerID();
		// Fetched on every accepted scan to enable or disable the button, even when nothing pops
		// up.
		String instructions = instructions();
		btnInstructions.setEnabled(instructions.length() > 0);
		if (popupInstructions) {
			// Instructions pop up only when the customer changes, flags on every scan: two items
			// of customer 12 in a row show the instructions once.
			if (otherCustomer && instructions.length() > 0)
				showInstructions(instructions);
			showFlags(uri.getFlags());
		}
		// Writes the scan info's own image count back into the last item; when called from
		// scanPerformed, the last item is this uri.
		updateNumberOfImagesPerItem(uri.getNoOfImages());
	}

	/**
	 * Fills only the item fields; note number, pick-up date and the totals are not touched here.
	 */
	private void showItem(URIScanInfo uri) {
		txtCustomer2.setText(uri.getCustomerNumber(), uri.getCustomerName());
		txtClient.setText(uri.getClientNumber(), uri.getClientName());
		show(txtProduct, uri.getProduct());
		show(txtSize, uri.getSizeDefinition());
		show(txtFinishingMethod, uri.getFinishingMethod());
		txtStatus.setText(uri.getStatus());
		txtSince.setText(format(uri.getStatusDate()));
		txtLastStay.setText(format(uri.getLastStay()));
	}

	/**
	 * A null object clears both parts of the field; otherwise the field gets the code and the
	 * description in the current language.
	 */
	private static void show(JABSRedisplayField field, MLDescriptionObject o) {
		field.setText(o == null ? null : o.getCode(), o == null ? null : o.getDescription(
				ABSSettings.getCurrentLanguage()).getDescription());
	}

	/**
	 * A missing date gives empty text; otherwise the default locale's default date style is used.
	 */
	private static String format(Date date) {
		return date == null ? "" : DateFormat.getDateInstance().format(date);
	}

	/** @return the instructions of the last item's customer, a line each */
	private String instructions() {
		StringBuffer text = new StringBuffer();
		try {
			// Always asks for the SoilReceiving screen's instructions and picks this customer's
			// list from the map by ID; a missing entry gives no lines.
			ArrayList texts = (ArrayList) ProxyAppServer.getInstance().getApplicationAccessMgr()
					.getInstructionsPerScreen(new Customer(customerID), "SoilReceiving").get(customerID);
			for (int i = 0; texts != null && i < texts.size(); i++)
				text.append(texts.get(i)).append('\n');
		} catch (Exception e) {
			// On failure the handler reports it, and the text gathered so far is returned.
			ExceptionHandler.handle(e);
		}
		// Trim drops the newline after the last line, so a customer without instructions gives an
		// empty string and the button stays disabled.
		return text.toString().trim();
	}

	private void showInstructions(String text) {
		OptionPaneTS.showMessageDialog(this, text, res.getString("Instructions"), JOptionPane.INFORMATION_MESSAGE);
	}

	private void showFlags(ArrayList flags) {
		// Any earlier flag pane is closed first, even when the new item has no flags, so flags
		// never outlive their item.
		if (PWBSettings.messageFlagPane != null)
			PWBSettings.messageFlagPane.dispose();
		PWBSettings.messageFlagPane = null;
		if (flags == null || flags.isEmpty())
			return;
		JTextArea text = new JTextArea();
		for (int i = 0; i < flags.size(); i++)
			text.append((i == 0 ? "" : "\n") + ((Flag) flags.get(i)).getDescription());
		text.setFont(TSSettings.TEXT_FIELD_FONT);
		text.setBackground(Color.yellow);
		text.setEditable(false);
		JDialog pane = new JDialog(mainAppTS, res.getString("titleFlags"));
		// Not focusable, so the pane does not take focus away from the ID-code field and the next
		// scan still reaches the field.
		pane.setFocusableWindowState(false);
		pane.getContentPane().add(text);
		pane.pack();
		pane.setLocationRelativeTo(this);
		pane.setVisible(true);
		// Kept in the shared PWBSettings so that the next showFlags, from any panel, can close it.
		PWBSettings.messageFlagPane = pane;
	}

	public void updateNumberOfImagesPerItem(int numberOfImages) {
		// Does nothing before the first item; otherwise it updates the stored count of the last
		// item.
		if (uniqueItemScanInfo != null)
			uniqueItemScanInfo.setNoOfImages(numberOfImages);
	}

	public void setCountScans(boolean countScans) {
		// Off by default; accepted scans are counted only after this is set to true.
		this.countScans = countScans;
	}

	public void setInitialMode() {
		// Only text inside contentPanel is cleared; the ID-code field sits in innerPanel and keeps
		// its text.
		clearAllFields(contentPanel);
		try {
			// The ports open each time the screen is entered; close() is the matching call when
			// the screen is left.
			IDCodeField.openComPorts();
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
	}

	public void close() {
		IDCodeField.closeComPorts();
	}

	protected void clearAllFields(JPanel panel) {
		// Recurses only into JPanels; text fields held in other containers, such as a JScrollPane,
		// keep their text.
		for (Component c : panel.getComponents())
			if (c instanceof JTextComponent)
				((JTextComponent) c).setText("");
			else if (c instanceof JPanel)
				clearAllFields((JPanel) c);
	}

	/** Prints the label where its printer makes a print file (else the server did). */
	private void printLabel(IPrintQueue q) throws Exception {
		// Only a print-file setting of 1 prints from here; the printed message is shown in either
		// case.
		if (q.getLabelPrinter().getGeneratePrintFile() == 1)
			ProxyAppServer.getInstance().getApplicationAccessHelperMgr().printLabelDirectly(q.getStringBufferToPrint(), q);
		txtMessageArea.setText(res.getString("msgLabelPrinted"));
	}

	/** The scans received on this station since its start, and in the batch. */
	public static class CountInfo {
		private int dayTotal;
		private int batchTotal;
		/**
		 * -1 before the first count, so the first batch counted starts its total from zero unless
		 * its ID is also -1.
		 */
		private long batchID = -1L;

		void count(long batchID) {
			// A new batch ID restarts the batch total while the day total keeps counting: batches
			// 5, 5, 7 give batch totals 1, 2, 1 and day totals 1, 2, 3.
			if (batchID != this.batchID) {
				this.batchID = batchID;
				batchTotal = 0;
			}
			dayTotal++;
			batchTotal++;
		}

		/**
		 * Keeps batchID, so after a reset the batch total restarts at zero without a change of
		 * batch.
		 */
		void reset() {
			dayTotal = 0;
			batchTotal = 0;
		}

		public int getDayTotal() {
			return dayTotal;
		}

		public int getBatchTotal() {
			return batchTotal;
		}
	}

	protected class ActionPutFlag extends ActionTS {

		public ActionPutFlag(String description) {
			super(description, KeyEvent.VK_F5, "/obvatia/ts/icons/Flag.gif");
		}

		public void actionPerformed(ActionEvent e) {
			// One button per selectable flag plus Cancel last: with 3 flags, indexes 0 to 2 are
			// flags and 3 is Cancel.
			Object[] options = new Object[selectableFlags.size() + 1];
			for (int i = 0; i < options.length; i++) {
				ButtonTS b = new ButtonTS();
				b.setWordWrapEnabled(true);
				b.setText(i < selectableFlags.size() ? ((Flag) selectableFlags.get(i)).getDescription() : res
						.getString("btnCancel_Text"));
				options[i] = b;
			}
			int choice = OptionPaneTS.showOptionsDialog(mainAppTS, res.getString("msgChooseFlag"), (String) getValue(NAME),
					JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, options);
			// Cancel, at index size, and any negative result both skip the server call.
			if (choice >= 0 && choice < selectableFlags.size())
				try {
					Flag flag = (Flag) selectableFlags.get(choice);
					// Puts the chosen flag on the last item, by its ID, on the server.
					ProxyAppServer.getInstance().getGarmentMgr().putFlagOnItem(uniqueItemScanInfo.getId(), flag.getID());
					txtMessageArea.setText(flag.getDescription() + ": " + res.getString("msgFlagPut"));
				} catch (Exception ex) {
					ExceptionHandler.handleWithDialog(ex, ex.getMessage());
				}
			// Focus returns to the ID-code field whatever was chosen, so scanning can go on.
			IDCodeField.requestFocus();
		}
	}

	protected class ActionReLabel extends ActionTS {

		public ActionReLabel(String description) {
			super(description, KeyEvent.VK_F8, "/obvatia/ts/icons/Print.gif");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// Reprints the last item's label on the configured printer; -1 is passed when no
				// client delivery note is set.
				printLabel(ProxyAppServer.getInstance().getPWBMgr().reprintLabel(uniqueItemScanInfo.getId(),
						PWBSettings.labelPrinter.getID(), PWBSettings.clientDeliveryNote == null ? -1
								: PWBSettings.clientDeliveryNote.getID()));
			} catch (Exception ex) {
				// Any failure shows a fixed reprint-failed message instead of the exception's own
				// text.
				ExceptionHandler.handleWithDialog(ex, res.getString("Failed_to_reprint"));
			}
			IDCodeField.requestFocus();
		}
	}

	/** Makes a new item for a client, its product chosen, and prints its label. */
	protected class ActionNewLabel extends ActionTS {
		private boolean shouldSelectClient;

		public ActionNewLabel(String description) {
			super(description, KeyEvent.VK_F7, "/obvatia/ts/icons/Add.gif");
		}

		/** @param shouldSelectClient ask the client; else it is the one received */
		public void setShouldSelectClient(boolean shouldSelectClient) {
			this.shouldSelectClient = shouldSelectClient;
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// Either asks for a client or takes the one in PWBSettings; null from either ends
				// the action without a message.
				Client client = shouldSelectClient ? ScreenSelectClient.chooseClient(mainAppTS) : PWBSettings.client;
				if (client == null)
					return;
				// Built on first use and shared through the static field.
				if (dlgAssignProduct == null)
					dlgAssignProduct = new DialogAssignProduct(mainAppTS);
				dlgAssignProduct.showDialog(null, client.getCustomer(), client, null,
						DialogAssignProduct.MODE_GENERATE_LABEL);
				// A label is made only after OK; washing process and colour are optional and are
				// sent as -1 when not chosen.
				if (dlgAssignProduct.isOkPressed())
					printLabel(ProxyAppServer.getInstance().getPWBMgr().generateLabel(client.getID(),
							dlgAssignProduct.getProduct().getID(), dlgAssignProduct.getSizeDefinition().getID(),
							dlgAssignProduct.getFinishingMethod().getID(),
							dlgAssignProduct.getWashingProcess() == null ? -1 : dlgAssignProduct.getWashingProcess().getID(),
							dlgAssignProduct.getColor() == null ? -1 : dlgAssignProduct.getColor().getID(),
							PWBSettings.labelPrinter.getID()));
			} catch (Exception ex) {
				ExceptionHandler.handleWithDialog(ex, ex.getMessage());
			}
			IDCodeField.requestFocus();
		}
	}

	/** Shows the last item's images (a licensed module). */
	protected class ActionImage extends ActionTS {

		public ActionImage(String description) {
			super(description, KeyEvent.VK_F6, "/obvatia/ts/icons/Image.gif");
		}

		public void actionPerformed(ActionEvent e) {
			// Each entry is a file path; each label shows the path together with the image loaded
			// from it.
			ArrayList files = ProxyAppServer.getInstance().getPWBMgr().getItemImages(uniqueItemScanInfo.getId());
			// Three images per row, with as many rows as needed.
			JPanel images = new JPanel(new GridLayout(0, 3));
			for (int i = 0; i < files.size(); i++)
				images.add(new JLabel((String) files.get(i), new ImageIcon((String) files.get(i)), JLabel.CENTER));
			// Sets the last item's image count to the number of files the server returned.
			updateNumberOfImagesPerItem(files.size());
			JOptionPane.showMessageDialog(mainAppTS, images, (String) getValue(NAME), JOptionPane.PLAIN_MESSAGE);
		}
	}
}
