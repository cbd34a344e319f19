package obvatia.ts.UI;

import obvatia.bl.DescriptionObject;
import obvatia.bl.delivery.Container;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.ts.newts.KeypadNewTS;
import obvatia.ts.newts.TSSettingsNewTS;
import obvatia.util.SelectionCriteria;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The example's clean-room scan panel: the ID code is scanned, typed, or keyed on the keypad
 * (OK ends it). Items, OR packs and packing notes (these by JCleanRoomScanPanelUI itself) are
 * processed in the station's department; containers are shown. Everything is asked of the server.
 */
public class CleanRoomScanPanelExample extends JCleanRoomScanPanelUI {
	private JLabel lblInfo = new JLabel(" ");
	private JLabel lblCount = new JLabel(" ");
	private KeypadNewTS keypad;
	/** what the screen shows of the scan */
	private DescriptionObject shown;
	private String lastID = "";
	private int itemsProcessed;

	public CleanRoomScanPanelExample(Frame parentFrame) throws Exception {
		super(parentFrame);
		setTitle(res.getString("titleCleanRoomScan"));
		keypad = new KeypadNewTS(res.getString("btnOk_Text"), TSSettingsNewTS.COLOR_BACKGROUND);
		keypad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// OK posts the ID code field's own action event, so a keyed code picks its dialog
				// type through the same listener as a typed one.
				IDCodeField.postActionEvent();
			}
		});
		lblInfo.setFont(TSSettingsNewTS.TEXT_HEADER_FONT);
		JPanel code = new JPanel(new FlowLayout(FlowLayout.LEFT));
		code.setOpaque(false);
		code.add(IDCodeLabel);
		code.add(IDCodeField);
		JPanel north = new JPanel(new GridLayout(0, 1));
		north.add(code);
		north.add(lblPreviousID);
		north.add(lblInfo);
		setContentNorth(north);
		JPanel keys = new JPanel();
		keys.add(keypad);
		setContentSouth(keys);
		JPanel south = new JPanel(new FlowLayout(FlowLayout.LEFT));
		south.add(lblCount);
		setSouthToolbar(south);
	}

	public void setInitialMode() {
		super.setInitialMode();
		keypad.setInputTextField(IDCodeField);
	}

	protected void clearAllFields() {
		shown = null;
		lblInfo.setText(" ");
		lblInfo.setForeground(Color.black);
	}

	/** The code scanned before becomes the previous ID. */
	protected void scanStart() {
		// Order matters: the label takes lastID before it is overwritten with the code now in the
		// field. On the first scan lastID is empty, so only the caption shows.
		lblPreviousID.setText(res.getString("lblPreviousID") + " : " + lastID);
		lastID = IDCodeField.getText().trim();
		clearAllFields();
	}

	/** A failed scan shows its code in red. */
	protected void scanEnd(boolean success) {
		if (!success) {
			lblInfo.setForeground(Color.red);
			lblInfo.setText(lastID);
		}
	}

	protected UniqueItemScanInfo getUniqueItemScanInfo(String IDCode) throws Exception {
		return ProxyAppServer.getInstance().getScanMgr().getUniqueItemScanInfo(IDCode);
	}

	/** A unique item is known where the server told of it; a container or packing note where it is found. */
	protected boolean validateIDCode(String idCode) throws Exception {
		// For type 46 this reads uniqueItemScanInfo, which scanPerformed fetches just before
		// calling here. The other types look the code up on the server.
		return dialogType == 46 ? uniqueItemScanInfo != null : find(idCode) != null;
	}

	/** @return the container (dialog type 45) or packing note of the code, null where there is none */
	private DescriptionObject find(String idCode) throws Exception {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("code", SelectionCriteria.EQUAL, idCode, SelectionCriteria.AND);
		// Any dialog type other than 45 searches packing notes. Only the first match is used.
		ArrayList found = ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(sc,
				dialogType == 45 ? Container.class : PackingNote.class);
		return found.isEmpty() ? null : (DescriptionObject) found.get(0);
	}

	protected void setScreenFields(UniqueItemScanInfo uniqueItemScanInfo) {
		shown = uniqueItemScanInfo;
		// String.valueOf gives "null" rather than throwing when nothing was found, and isScanOk
		// then reports the failure.
		lblInfo.setText(String.valueOf(shown));
	}

	protected void setScreenFieldsORPack(UniqueItemScanInfo uniqueItemScanInfo) {
		setScreenFields(uniqueItemScanInfo);
	}

	protected void setScreenFields(String idCode) throws Exception {
		shown = find(idCode);
		lblInfo.setText(String.valueOf(shown));
	}

	/** The scan is good where the screen shows what was scanned. */
	protected boolean isScanOk() {
		return shown != null;
	}

	/** The scanners wait while the item is processed; clearing the code opens them again. */
	protected void actionsBeforeProcess() {
		IDCodeField.closeComPorts();
	}

	protected void actionsAfterProcess() {
		// Pre-increment, so the first processed item shows 1. The base class skips this call when
		// processScan throws, so only successes are counted.
		lblCount.setText(res.getString("lblItemsProcessed") + " " + ++itemsProcessed);
	}

	protected void processScan(UniqueItemScanInfo uniqueItemScanInfo) throws Exception {
		ProxyAppServer.getInstance().getScanMgr().processUniqueItem(uniqueItemScanInfo.getCode(), department());
	}

	protected UniqueItemScanInfo checkORPack(String idCode) throws Exception {
		return ProxyAppServer.getInstance().getScanMgr().checkORPack(idCode, department());
	}

	protected void processORPack(UniqueItemScanInfo uniqueItemScanInfo) throws Exception {
		ProxyAppServer.getInstance().getScanMgr().processORPack(uniqueItemScanInfo.getCode(), department());
		// Shown only after the server call returns. If it throws, the fields cleared in scanStart
		// stay empty.
		setScreenFields(uniqueItemScanInfo);
	}

	private static long department() {
		// Looked up on each call rather than kept in the panel.
		return ABSSettings.getWorkstationSettings().getPlantDepartment().getID();
	}
}
