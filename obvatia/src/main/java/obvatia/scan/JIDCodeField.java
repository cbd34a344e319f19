package obvatia.scan;

import obvatia.bl.applicationaccess.ComportConfiguration;
import obvatia.bl.applicationaccess.UniqueIdConfiguration;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.comm.ComPort;
import obvatia.comm.IComPortListener;
import obvatia.swing.ABSSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The field an ID code is scanned into: by the scanners on the workstation's serial ports, or
 * typed and ended with Enter like a keyboard-wedge scanner. Each code goes to the field's action
 * listeners first, then to its scan listeners.
 */
public class JIDCodeField extends JTextField implements IComPortListener {
	public static final String DEVICE_SCANNER = "SCANNER";

	private ArrayList<IScanListener> scanListeners = new ArrayList<IScanListener>();
	private ArrayList<ComPort> comPorts = new ArrayList<ComPort>();
	/**
	 * A raw list of UniqueIdConfiguration; null or empty lets every non-empty code through.
	 */
	private ArrayList uniqueIdConfigurations;

	public JIDCodeField() {
		this(15);
	}

	/** Enter fires the action listeners; the field's own one, added first, is told last. */
	public JIDCodeField(int columns) {
		super(columns);
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Trimmed, so a scanner's trailing blanks or line ends do not count toward a
				// configured length.
				String code = getText().trim();
				ScanEvent se = new ScanEvent(JIDCodeField.this, code, checkIDCode(code));
				// Refused codes are sent too, with scanOk false; the field's text is left as it
				// is.
				for (int i = 0; i < scanListeners.size(); i++)
					scanListeners.get(i).scanPerformed(se);
			}
		});
	}

	/** The kinds of ID code the field takes; none given, it takes any code. */
	public void setUniqueIdConfigurations(ArrayList configurations) {
		uniqueIdConfigurations = configurations;
	}

	/** @return whether the code is of the configuration: of its length, beginning with its prefix */
	public boolean doesMatchConfiguration(UniqueIdConfiguration configuration, String IDCode) {
		// A null prefix leaves only the length to check: with length 10, any 10-character code
		// matches.
		return IDCode.length() == configuration.getLength()
				&& (configuration.getPrefix() == null || IDCode.startsWith(configuration.getPrefix()));
	}

	/** @return whether the server makes new codes of one of the field's configurations */
	public boolean isAnyGenerationConfiguration() {
		for (int i = 0; uniqueIdConfigurations != null && i < uniqueIdConfigurations.size(); i++)
			if (((UniqueIdConfiguration) uniqueIdConfigurations.get(i)).isGeneration())
				return true;
		return false;
	}

	public void addScanListener(IScanListener listener) {
		scanListeners.add(listener);
	}

	/** Opens the scanner ports of the workstation; a port that fails does not keep the others shut. */
	public void openComPorts() throws Exception {
		Workstation ws = ABSSettings.getWorkstationSettings();
		// No workstation or no port list means nothing to open, and no error.
		if (ws == null || ws.getComportConfigurations() == null)
			return;
		Exception failure = null;
		for (int i = 0; i < ws.getComportConfigurations().size(); i++) {
			ComportConfiguration cc = (ComportConfiguration) ws.getComportConfigurations().get(i);
			// Only ports whose device type is SCANNER, in any case, are opened; others are
			// skipped.
			if (cc.getSerialDevice() == null || !DEVICE_SCANNER.equalsIgnoreCase(cc.getSerialDevice().getDevicetype()))
				continue;
			ComPort port = new ComPort(cc, this);
			try {
				port.open();
				// Only an opened port is kept, so closeComPorts closes just those.
				comPorts.add(port);
			} catch (Exception e) {
				// Only the last failure is thrown, after every scanner port has been tried.
				failure = e;
			}
		}
		if (failure != null)
			throw failure;
	}

	public void closeComPorts() {
		for (int i = 0; i < comPorts.size(); i++)
			comPorts.get(i).close();
		// Cleared so that a later open starts from no ports and none is closed twice.
		comPorts.clear();
	}

	public void dataReceived(ComPort port, final String data) {
		// Whatever thread the port calls from, the field is changed only on the Swing event
		// thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// A read-only or disabled field drops the scanned data.
				if (!isEditable() || !isEnabled())
					return;
				setText(data);
				// Runs the same action listeners as Enter, so a scanned code is checked and sent
				// like a typed one.
				postActionEvent();
			}
		});
	}

	/** @return why the code is refused, null where it is taken */
	private String checkIDCode(String code) {
		// Checked after trimming, so a blank or all-space field is refused.
		if (code.length() == 0)
			return "No ID code";
		if (uniqueIdConfigurations == null || uniqueIdConfigurations.isEmpty())
			return null;
		for (int i = 0; i < uniqueIdConfigurations.size(); i++)
			if (doesMatchConfiguration((UniqueIdConfiguration) uniqueIdConfigurations.get(i), code))
				return null;
		return "Unknown ID code: " + code;
	}
}
