package obvatia.ts.pwb;

import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.swing.ABSSettings;
import obvatia.ts.OptionPaneTS;
import obvatia.util.ExceptionHandler;

import java.awt.Component;
import java.awt.Frame;
import java.util.HashMap;

import javax.swing.JOptionPane;

/** Prints the soil receiving's reports on the station's printer: client delivery notes, batch cards. */
public class PrintClientDeliveryNoteUtil {

	public static void actionPrintClientDeliveryNote(ClientDeliveryNote cdn, Frame f, String screenName,
			String errorTitle) {
		// A null note prints nothing and shows no message.
		if (cdn != null)
			print("ClientDeliveryNote", "CLIENTDELIVERYNOTE_ID", cdn.getID(), screenName, f, errorTitle);
	}

	/** Prints the report of the object with the ID; a failure shows over the parent. */
	static void print(String report, String idName, long id, String screenName, Component parent, String errorTitle) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(idName, id);
		params.put("SCREEN", screenName);
		try {
			// Goes to this station's printer. A failure is logged and shown over the parent, never
			// thrown.
			PrintingEngineManager.getInstance().printReport(report, params,
					ABSSettings.getWorkstationSettings().getPrinterName());
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, report);
			OptionPaneTS.showMessageDialog(parent, e.getMessage(), errorTitle, JOptionPane.ERROR_MESSAGE);
		}
	}
}
