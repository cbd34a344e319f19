/*
 * A field for a weighing ticket of one kind, soil or clean, typed as its numeric ID or picked in a
 * search dialog. Typed text is looked up on the server by ID, kind, origin 1 and status 20 or 30,
 * and the first match is taken. The ticket is shown as its ID, followed by the customer's
 * description when a customer is set.
 */
package obvatia.ts.fields;

import obvatia.bl.delivery.WeighingTicket;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.EntityFieldTS;
import obvatia.ts.ISelectedItemListener;
import obvatia.ts.SelectedItemEvent;
import obvatia.ts.search.DialogFindWeighingTicket;
import obvatia.util.SelectionCriteria;

import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;

/** A weighing ticket, soil or clean, by its number; found in progress or processed. */
public class WeighingTicketTS extends EntityFieldTS {
	/**
	 * True for soil tickets, false for clean ones; passed to both the lookup and the search
	 * dialog.
	 */
	private boolean soil;

	public WeighingTicketTS(boolean soil) {
		super(res.getString("lblTicketNo"), null);
		this.soil = soil;
	}

	protected Object lookup(String text) throws Exception {
		long number;
		try {
			// Text that is not a whole number finds no ticket instead of raising an error.
			number = Long.parseLong(text);
		} catch (NumberFormatException e) {
			return null;
		}
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("ID", SelectionCriteria.EQUAL, number, SelectionCriteria.AND);
		sc.addCondition("soilTicket", SelectionCriteria.EQUAL, soil, SelectionCriteria.AND);
		sc.addCondition("origin", SelectionCriteria.EQUAL, 1, SelectionCriteria.AND);
		ArrayList statuses = new ArrayList();
		statuses.add("20");
		statuses.add("30");
		ArrayList found = ProxyAppServer.getInstance().getDeliveryMgr().getAllWeighingTicketsForTSSearchField(sc,
				statuses);
		// Of several matches only the first is used; no match gives null.
		return found.isEmpty() ? null : found.get(0);
	}

	protected ArrayList getCandidates() {
		// No list is returned; choose below finds tickets through the search dialog instead.
		return null;
	}

	protected Object choose(Window window) {
		// A one-slot array, so the anonymous listener can store the pick in a final local.
		final Object[] chosen = new Object[1];
		DialogFindWeighingTicket dialog = new DialogFindWeighingTicket((Frame) window, soil);
		dialog.addSelectedItemListener(new ISelectedItemListener() {
			public void itemSelected(SelectedItemEvent e) {
				chosen[0] = e.getSelectedItem();
			}
		});
		// The slot holds the last item selected before setVisible returns, or null when none was
		// selected.
		dialog.setVisible(true);
		dialog.dispose();
		return chosen[0];
	}

	protected String format(Object o) {
		WeighingTicket wt = (WeighingTicket) o;
		// Two spaces separate the ID and the customer; without a customer only the ID shows, for
		// example 1234.
		return wt.getID() + (wt.getCustomer() == null ? "" : "  " + wt.getCustomer().getDescription());
	}
}
