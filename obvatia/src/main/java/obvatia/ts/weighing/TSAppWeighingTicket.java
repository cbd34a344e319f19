package obvatia.ts.weighing;

import obvatia.ABSTSApplication;
import obvatia.bl.applicationaccess.ComportConfiguration;
import obvatia.bl.delivery.WeighingTicket;
import obvatia.comm.ComPort;
import obvatia.comm.IComPortListener;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.ts.LabelWarningTS;
import obvatia.ts.MainApplicationTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * The weighing-ticket program: soil tickets, or clean ones with -CLEAN. Screen 1 is the ticket's
 * header, screen 2 its lines, weighed on the keypad or by the scale on the workstation's port.
 */
public class TSAppWeighingTicket extends MainApplicationTS implements IComPortListener {
	/**
	 * Never read in this class.
	 */
	public static final int NUMBER_OF_DECIMALS = 2;
	/**
	 * Device type that marks the serial port a workstation has configured for its scale.
	 */
	public static final String DEVICE_SCALE = "SCALE";
	/** What the scale is sent to weigh and send the weight. */
	private static final String INIT_STRING_WSCALE = "S\r\n";

	/**
	 * True only when the plant has the KNT module, CONTAINERRECORDINGACTIVE is set and the
	 * workstation allows scanning containers.
	 */
	public boolean containerRecording;
	public boolean hasSoilToDeliveryNoteModule;

	private boolean soilTicket;
	private LabelWarningTS lblTransfer;
	/**
	 * Null when no port of the workstation is configured for the scale, so every use checks it
	 * first.
	 */
	private ComPort scale;
	/**
	 * Set by startSendingEvents and cleared by the first reading that arrives, so each call lets
	 * exactly one weight through.
	 */
	private boolean sendingEvents;

	public static void main(String[] args) {
		try {
			initialize(args);
			// A soil ticket unless -CLEAN, in any case, appears anywhere among the arguments.
			boolean soil = true;
			for (int i = 0; i < args.length; i++)
				if (args[i].equalsIgnoreCase("-CLEAN"))
					soil = false;
			new TSAppWeighingTicket(soil).complete();
		} catch (Exception e) {
			// Any start-up failure is logged and shown, then ends the program with status 1.
			ExceptionHandler.handleWithDialog(e, e.getMessage());
			System.exit(1);
		}
	}

	public TSAppWeighingTicket(boolean soilTicket) {
		this.soilTicket = soilTicket;
		ABSResourceBundle res = ABSResourceBundle.getBundle("TSWeighing_Res");
		String plant = ABSSettings.getCurrentBusinessUnit().getPlant().getCode();
		ProxyAppServer server = ProxyAppServer.getInstance();
		containerRecording = server.hasModule(plant, "KNT") && server.getBooleanSettingValue("CONTAINERRECORDINGACTIVE")
				&& ABSSettings.getWorkstationSettings().isAllowScanContainers();
		hasSoilToDeliveryNoteModule = server.hasModule(plant, "SOILTODELIVERYNOTE");
		lblTransfer = new LabelWarningTS(res.getString("lblTransfer"));
		lblTransfer.setLightOn(true);
		lblTransfer.setVisible(false);
		// Starts hidden; setInfoHeaderToTransfer shows and hides it.
		titleLabel.getEastPanel().add(lblTransfer, BorderLayout.CENTER);
		setTitle(res.getString(soilTicket ? "titleSoilWeighing" : "titleCleanWeighing"));
		// Both screens must be added before openWeighingScale, which casts screen 2 to Screen2 to
		// report the scale.
		addScreen(new Screen1(), 1);
		addScreen(new Screen2(), 2);
		openWeighingScale();
		showScreen(1);
	}

	public boolean isSoilTicket() {
		return soilTicket;
	}

	/** Prints the ticket of the data object on the workstation's printer. */
	public void printReport(boolean reprint) throws Exception {
		// The data object must be a WeighingTicket here, or the cast throws ClassCastException.
		WeighingTicket wt = (WeighingTicket) getDataObject();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("WEIGHINGTICKET_ID", wt.getID());
		params.put("REPRINT", reprint);
		PrintingEngineManager.getInstance().printReport(soilTicket ? "SoilWeighingTicket" : "CleanWeighingTicket",
				params, ABSSettings.getWorkstationSettings().getPrinterName());
	}

	/** Opens the scale on the workstation's port and tells the lines' screen. */
	public void openWeighingScale() {
		try {
			if (scale == null) {
				// With several scale ports configured, the last one in the list is the one kept;
				// with a null list or no scale, screen 2 is not told.
				ArrayList ports = ABSSettings.getWorkstationSettings().getComportConfigurations();
				for (int i = 0; ports != null && i < ports.size(); i++) {
					ComportConfiguration cc = (ComportConfiguration) ports.get(i);
					if (cc.getSerialDevice() != null && DEVICE_SCALE.equals(cc.getSerialDevice().getDevicetype()))
						scale = new ComPort(cc, this);
				}
				if (scale == null)
					return;
			}
			// Once found, the same port object is reused, so a later call only reopens it.
			scale.open();
			((Screen2) getScreen(2)).setWeighingScaleAttached(true);
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
	}

	public void openComPorts() {
		try {
			if (scale != null)
				scale.open();
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
	}

	/** @param closeScale close the scale's port too */
	public void closeComPorts(boolean closeScale) {
		// closeComPorts(false) leaves the scale's port open.
		if (closeScale && scale != null)
			scale.close();
	}

	/** The next weight the scale sends goes to the current screen, as if typed. */
	public void startSendingEvents() {
		sendingEvents = true;
	}

	public void sendInitStringWScale() {
		try {
			if (scale != null)
				scale.write(INIT_STRING_WSCALE);
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
	}

	public void dataReceived(ComPort port, final String data) {
		// Readings that arrive while nothing is armed are dropped.
		if (!sendingEvents)
			return;
		sendingEvents = false;
		// The reading is handed to the Swing event thread, because the screens are Swing
		// components.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// trim removes the surrounding whitespace and control characters, such as a
				// trailing "\r\n".
				getCurrentScreen().keypadTextEntered(data.trim());
			}
		});
	}

	/** @return the folder the server exports the ticket lines to, as CSV */
	public String getCSVExportFolder() {
		// getUserFolder already ends with a separator, so "/abs/user/" gives "/abs/user/csv/".
		return ABSTSApplication.getFolders().getUserFolder() + "csv" + File.separator;
	}

	public void setInfoHeaderToTransfer(boolean transfer) {
		lblTransfer.setVisible(transfer);
	}
}
