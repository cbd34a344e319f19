/*
 * Supplies the rows of a code-and-description find dialog for container types, narrowing whatever
 * criteria are given to active ones and fetching them from the delivery manager.
 */
package obvatia.ts.search;

import obvatia.bl.delivery.ContainerType;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.Frame;
import java.util.ArrayList;

/** Finds an active container type. */
public class DialogFindContainerType extends DialogFindPOCodeMLDescription {

	public DialogFindContainerType(Frame parent) {
		super(parent);
		setTitleDialog(ABSResourceBundle.getBundle("TSGeneral_Res").getString("Find_Container_Type"));
	}

	protected ArrayList getDataArrayForSelection(SelectionCriteria sc) throws Exception {
		// A null criteria set is replaced by a new one so the active condition can always be
		// added; a given set is changed in place.
		if (sc == null)
			sc = new SelectionCriteria();
		sc.addCondition("active", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
		return ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(sc, ContainerType.class);
	}
}
