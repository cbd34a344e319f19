/*
 * A field for choosing a washing process; its candidates are the processes of one product, loaded
 * by refreshDataForProduct, and the list is empty until that method is called.
 */
package obvatia.ts.fields;

import obvatia.bl.product.Product;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.EntityFieldTS;
import obvatia.util.ABSResourceBundle;

import java.awt.Window;
import java.util.ArrayList;

/** A washing process the product may have. */
public class WashProcessTS extends EntityFieldTS {
	/**
	 * Starts empty; each refresh replaces the list rather than adding to it.
	 */
	private ArrayList washingProcesses = new ArrayList();

	public WashProcessTS(Window owner) {
		super(ABSResourceBundle.getBundle("TSPWB_Res").getString("]_Text"), owner);
	}

	public void refreshDataForProduct(long productID) throws Exception {
		// A failed load throws before the assignment, so the previous product's processes stay in
		// place.
		washingProcesses = ((Product) ProxyAppServer.getInstance().getPWBMgr().genericLoad(productID, Product.class))
				.getWashingProcesses();
	}

	protected ArrayList getCandidates() {
		return washingProcesses;
	}
}
