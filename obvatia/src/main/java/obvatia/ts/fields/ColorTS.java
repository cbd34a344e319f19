/*
 * A field for choosing a product colour; its candidates are the Color objects that the product
 * manager returns when no selection criteria are given.
 */
package obvatia.ts.fields;

import obvatia.bl.product.Color;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.EntityFieldTS;
import obvatia.util.ABSResourceBundle;

import java.awt.Window;
import java.util.ArrayList;

/** A colour of the products. */
public class ColorTS extends EntityFieldTS {

	public ColorTS(Window owner) {
		super(ABSResourceBundle.getBundle("TSPWB_Res").getString("lblColor_Text"), owner);
	}

	/**
	 * Each call asks the product manager again; this class keeps no copy of the list.
	 */
	protected ArrayList getCandidates() throws Exception {
		return ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Color.class);
	}
}
