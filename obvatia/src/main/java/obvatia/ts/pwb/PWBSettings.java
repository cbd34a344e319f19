/*
 * Holds the static state that the soil-receiving screens share, and the server calls that act on
 * it. load() fills the settings, the type-1 ID-code configurations and this station's label
 * printer, and must run before any screen reads them. The screens then write batch, customer,
 * client, route and note here as the user moves on, and read them back on later screens. Each call
 * goes to the PWB manager of ProxyAppServer. A failure in assignProduct, processCountings or
 * setCompleteBatch is shown in a dialog and leaves the local state as it was.
 */
package obvatia.ts.pwb;

import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.bl.applicationaccess.UniqueIdConfiguration;
import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.product.Color;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.product.WashingProcess;
import obvatia.bl.pwb.Batch;
import obvatia.bl.pwb.Client;
import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.bl.pwb.SoilCount;
import obvatia.bl.pwb.URIScanInfo;
import obvatia.proxy.IPWBMgr;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.ts.OptionPaneTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Frame;
import java.sql.Date;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * What the soil-receiving screens share: the settings (BATCH_MAX_WASHES: the client delivery
 * notes a batch takes), the items' ID-code configurations, the station's label printer; the
 * batch, customer, client, route and note received, the last item, its flags' pane, the counts.
 */
public class PWBSettings {
	public static int BATCH_MAX_WASHES;
	/**
	 * Passed to Batch.getBatchProductionCode wherever a screen shows a batch code.
	 */
	public static int BATCH_USAGE;
	public static int ALLOWMODIFYITEMPROPERTIES;
	public static boolean hasResidentDelNote;
	public static ArrayList uiConfigurations;
	public static LabelPrinter labelPrinter;
	/**
	 * True when at least one label printer is registered for this workstation. labelPrinter is
	 * then the first one returned.
	 */
	public static boolean isLabelPrinterAttached;

	/**
	 * Set by ScreenSelectBatch, replaced by ScreenAddBatch with the added batch, reloaded after a
	 * note is made, and cleared by setCompleteBatch(true).
	 */
	public static Batch batch;
	public static Customer customer;
	public static Client client;
	public static Route route;
	public static RouteStop routeStop;
	/**
	 * The current note. Per-client processCountings and mode 1 of ScreenSoilCount match counts
	 * against it with equals.
	 */
	public static ClientDeliveryNote clientDeliveryNote;
	public static ClientDeliveryNote clientDeliveryNoteForPoolClient;
	public static URIScanInfo lastURI;
	public static String lastIDCode;
	public static JDialog messageFlagPane;
	/**
	 * Final, so every screen shares one list. ScreenSoilCount adds counts with a quantity above
	 * zero, and processCountings may remove the ones it sent.
	 */
	public static final ArrayList<SoilCount> countings = new ArrayList<SoilCount>();

	private static IPWBMgr server() {
		// Looked up again on each call rather than cached.
		return ProxyAppServer.getInstance().getPWBMgr();
	}

	/**
	 * Any failure propagates. In TSAppSoilReceiving it reaches main, which shows it and exits with
	 * status 1.
	 */
	public static void load() throws Exception {
		ProxyAppServer ps = ProxyAppServer.getInstance();
		BATCH_MAX_WASHES = ps.getIntegerSettingValue("BATCHMAXWASHES");
		BATCH_USAGE = ps.getIntegerSettingValue("BATCHUSAGE");
		ALLOWMODIFYITEMPROPERTIES = ps.getIntegerSettingValue("ALLOWMODIFYITEMPROPERTIES");
		hasResidentDelNote = ps.getBooleanSettingValue("RESIDENTDELNOTE");
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("type", SelectionCriteria.EQUAL, 1, SelectionCriteria.AND);
		uiConfigurations = server().genericGetAll(sc, UniqueIdConfiguration.class);
		sc = new SelectionCriteria();
		sc.addCondition("workstation", SelectionCriteria.EQUAL, ABSSettings.getWorkstationSettings().getID(), SelectionCriteria.AND);
		ArrayList printers = server().genericGetAll(sc, LabelPrinter.class);
		isLabelPrinterAttached = !printers.isEmpty();
		// Where several printers match, the first one in the returned list is used.
		labelPrinter = isLabelPrinterAttached ? (LabelPrinter) printers.get(0) : null;
	}

	public static boolean isBatchClosed(long batchID) throws Exception {
		// Loads the batch from the server on each call, so the answer follows the server and not
		// the cached batch field. Status 2 counts as closed.
		return ((Batch) server().genericLoad(batchID, Batch.class)).getStatus() == 2;
	}

	public static boolean assignProduct(String idCode, URIScanInfo uri, Product product, SizeDefinition size,
			FinishingMethod fm, WashingProcess wp, Color color) {
		try {
			// Product, size and finishing method are required, since they are dereferenced. A null
			// washing process or color is sent as -1. The local scan info is updated only after
			// the server accepts the change, and the color is not passed to it.
			server().modifyProduct(uri.getId(), product.getID(), size.getID(), fm.getID(), wp == null ? -1 : wp.getID(),
					color == null ? -1 : color.getID(), -1, false);
			uri.setProduct(product, size, fm, wp);
			return true;
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, idCode + ": " + e.getMessage());
			return false;
		}
	}

	/** @return the client's new note in the batch; null where none can be made, as shown over f */
	public static ClientDeliveryNote createCDNForSoilReceiving(Frame f, Client client, Date pickUpDate, int noOfBags,
			int noOfNets, int noOfContainers, String name, String remark) {
		try {
			// The batch field must be set. A client without a customer, and a missing route or
			// route stop, are each sent as -1.
			return server().processSelectClient(batch.getID(), client.getCustomer() == null ? -1 : client.getCustomer()
					.getID(), client.getID(), pickUpDate, name, remark, -1, noOfBags, noOfNets, noOfContainers, null, null,
					routeStop == null ? -1 : routeStop.getID(), route == null ? -1 : route.getID(), 1);
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, e.getMessage());
			OptionPaneTS.showMessageDialog(f, e.getMessage(), ABSResourceBundle.getBundle("TSPWB_Res").getString("Error"),
					JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	/** Hands the counts of the batch (bulk) or of the client's note on; @param clear forgets them here */
	public static void processCountings(boolean bulk, boolean clear) {
		// In bulk mode every count is taken. Otherwise only counts whose note equals the current
		// one are taken, and counts without a note are skipped. With three counts, two on the
		// current note and one with none, per-client mode sends two.
		ArrayList<SoilCount> counts = new ArrayList<SoilCount>();
		for (SoilCount c : countings)
			if (bulk || c.getClientDeliveryNote() != null && c.getClientDeliveryNote().equals(clientDeliveryNote))
				counts.add(c);
		try {
			if (!counts.isEmpty())
				server().processCountings(counts);
			// Runs only after the server call succeeded. On failure the counts stay in the list
			// and are sent again next time.
			if (clear)
				countings.removeAll(counts);
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
	}

	public static void setCompleteBatch(boolean complete) {
		try {
			server().setBatchComplete(batch.getID(), complete);
			// The state is cleared only when the batch is completed. Customer, route, route stop
			// and countings are kept.
			if (complete) {
				batch = null;
				client = null;
				clientDeliveryNote = null;
				lastURI = null;
			}
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
	}
}
