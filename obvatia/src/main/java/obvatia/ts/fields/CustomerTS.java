/*
 * A field for choosing a customer. Its candidate query joins conditions with AND: the
 * soil-weighing, clean-weighing and active conditions where switched on, then any extra conditions
 * copied from a caller's criteria. After each state change, when instruction display is on and a
 * customer is set, the field loads that customer's instructions for the named dialog and shows
 * them, one per line, in a message box. The setters only store values, which are read at the next
 * candidate query or state change.
 */
package obvatia.ts.fields;

import obvatia.bl.customer.Customer;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.EntityFieldTS;
import obvatia.ts.OptionPaneTS;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * A customer: of those weighed soil, clean or both, active only where asked, within the
 * additional selection. Where asked, a customer entered shows its instructions for the dialog.
 */
public class CustomerTS extends EntityFieldTS {
	/**
	 * When both this and cleanWeighing are true, both conditions are added, so a customer must
	 * have both.
	 */
	private boolean soilWeighing;
	private boolean cleanWeighing;
	private boolean activeOnly;
	/**
	 * Copied condition by condition on each query, keeping each condition's own join.
	 */
	private SelectionCriteria additionalSC;
	private boolean showInstructions;
	/**
	 * Owner of the instructions message box; used only while showInstructions is true.
	 */
	private JFrame instructionsParent;
	/**
	 * Screen name passed to the instructions lookup.
	 */
	private String dialogName;

	public CustomerTS(boolean soilWeighing, boolean cleanWeighing) {
		super(res.getString("lblCustomer"), null);
		this.soilWeighing = soilWeighing;
		this.cleanWeighing = cleanWeighing;
	}

	public void setActiveOnly(boolean activeOnly) {
		this.activeOnly = activeOnly;
	}

	public void setAdditionalSC(SelectionCriteria sc) {
		additionalSC = sc;
	}

	public void setShowInstructions(boolean show, JFrame parent, String dialogName) {
		showInstructions = show;
		instructionsParent = parent;
		this.dialogName = dialogName;
	}

	protected ArrayList getCandidates() throws Exception {
		// A new criteria object on each call, so conditions never pile up between queries.
		SelectionCriteria sc = new SelectionCriteria();
		if (soilWeighing)
			sc.addCondition("soilWeighing", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
		if (cleanWeighing)
			sc.addCondition("cleanWeighing", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
		if (activeOnly)
			sc.addCondition("active", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
		// The extra conditions come after the built-in ones; their own join values decide how they
		// combine.
		if (additionalSC != null)
			for (SelectionCriteria.Condition c : additionalSC.getConditions())
				sc.addCondition(c.field, c.operator, c.value, c.join);
		return ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, Customer.class);
	}

	protected void fireStateChanged() {
		// Listeners are told of the change first; the instructions box opens after them.
		super.fireStateChanged();
		Customer customer = (Customer) getDataObject();
		// Nothing is shown while instructions are off or no customer is set.
		if (!showInstructions || customer == null)
			return;
		try {
			HashMap instructions = ProxyAppServer.getInstance().getApplicationAccessMgr().getInstructionsPerScreen(
					customer, dialogName);
			// The lookup returns a map keyed by customer ID; only this customer's list is used,
			// and a missing or empty list shows no box.
			ArrayList texts = (ArrayList) instructions.get(customer.getID());
			if (texts == null || texts.isEmpty())
				return;
			StringBuffer message = new StringBuffer();
			for (int i = 0; i < texts.size(); i++)
				message.append(texts.get(i)).append('\n');
			OptionPaneTS.showMessageDialog(instructionsParent, message.toString().trim(), res
					.getString("Instructions"), JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			// A failed lookup shows an error dialog in place of the instructions; the state change
			// itself has already been sent.
			obvatia.util.ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
	}
}
