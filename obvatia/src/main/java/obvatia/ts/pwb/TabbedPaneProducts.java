/*
 * Builds tabs of toggle buttons from the touch-screen buttons the server returns for one customer
 * and one button type, one tab per distinct tab name, and tracks which one is chosen.
 * setCustomerID rebuilds everything and must run before selecting or masking, because the other
 * methods work on the two parallel lists it fills: index i of buttons is the toggle for index i of
 * tsbs. A click goes through actionPerformed to setSelectedTSB, which selects the toggle, brings
 * its tab forward and fires the property change.
 */
package obvatia.ts.pwb;

import obvatia.bl.pwb.ClientFinishingMethod;
import obvatia.bl.pwb.TouchScreenButton;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.ts.OptionPaneTS;
import obvatia.ts.TSSettings;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

/**
 * A customer's product buttons (touch-screen buttons of one type) on their tabs, in rows of the
 * given number of columns. The button chosen is the bound property "selectedTSB". For a client
 * only the buttons of the finishing methods it allows are enabled.
 */
public class TabbedPaneProducts extends JTabbedPane implements ActionListener {
	private int columns;
	private Frame frame;
	private int buttonType;
	/**
	 * Kept parallel to tsbs and in the same order, so one index links a toggle to its button
	 * record.
	 */
	private ArrayList<JToggleButton> buttons = new ArrayList<JToggleButton>();
	private ArrayList<TouchScreenButton> tsbs = new ArrayList<TouchScreenButton>();
	/**
	 * Replaced rather than cleared on each reload, so toggles from an earlier customer no longer
	 * belong to the group.
	 */
	private ButtonGroup group = new ButtonGroup();
	private TouchScreenButton selectedTSB;

	/** @param frame the parent of its error messages */
	public TabbedPaneProducts(int columns, Frame frame, int buttonType) {
		this.columns = columns;
		this.frame = frame;
		this.buttonType = buttonType;
		setFont(TSSettings.BUTTON_FONT);
	}

	public void setCustomerID(long customerID) {
		// Old tabs, lists and group are dropped first; selectedTSB is not reset here.
		removeAll();
		buttons.clear();
		tsbs.clear();
		group = new ButtonGroup();
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("customer", SelectionCriteria.EQUAL, customerID, SelectionCriteria.AND);
		sc.addCondition("type", SelectionCriteria.EQUAL, buttonType, SelectionCriteria.AND);
		try {
			ArrayList all = ProxyAppServer.getInstance().getPWBMgr().genericGetAll(sc, TouchScreenButton.class);
			for (int i = 0; i < all.size(); i++) {
				TouchScreenButton tsb = (TouchScreenButton) all.get(i);
				// A tab is created the first time its name appears, and later buttons with the
				// same tab name join its panel, so tab order follows first appearance in the
				// server's list.
				if (indexOfTab(tsb.getTab()) == -1)
					addTab(tsb.getTab(), new JPanel(new GridLayout(0, columns, 4, 4)));
				// The label is two centred HTML lines: the product description in the current
				// language, then the size code and the finishing method code.
				JToggleButton b = new JToggleButton("<html><center>"
						+ tsb.getProduct().getDescription(ABSSettings.getCurrentLanguage()).getDescription() + "<br>"
						+ tsb.getSizeDefinition().getCode() + " " + tsb.getFinishingMethod().getCode() + "</center></html>");
				b.setFont(TSSettings.BUTTON_FONT);
				b.addActionListener(this);
				((JPanel) getComponentAt(indexOfTab(tsb.getTab()))).add(b);
				// Grouping makes selecting one toggle deselect the rest; appending to both lists
				// together keeps the indexes paired.
				group.add(b);
				buttons.add(b);
				tsbs.add(tsb);
			}
		} catch (Exception e) {
			// On failure the tabs built before the error stay; the error is logged and shown with
			// the frame as parent.
			ExceptionHandler.handleWithLogOnly(e, e.getMessage());
			OptionPaneTS.showMessageDialog(frame, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	public void applyEnabledButtonsMaskForClient(long clientID) {
		try {
			ArrayList<ClientFinishingMethod> allowed = ProxyAppServer.getInstance().getPWBMgr().getClient(clientID)
					.getAllFinishingMethods();
			for (int i = 0; i < tsbs.size(); i++) {
				// A null or empty list enables every button; otherwise the inner loop stops at the
				// first matching code, e.g. allowed codes A and B enable a button of method B and
				// disable one of method C.
				boolean enabled = allowed == null || allowed.isEmpty();
				for (int j = 0; !enabled && j < allowed.size(); j++)
					enabled = allowed.get(j).getCode().equals(tsbs.get(i).getFinishingMethod().getCode());
				buttons.get(i).setEnabled(enabled);
			}
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
	}

	public TouchScreenButton getSelectedTSB() {
		return selectedTSB;
	}

	public void setSelectedTSB(TouchScreenButton tsb) {
		TouchScreenButton old = selectedTSB;
		selectedTSB = tsb;
		// indexOf compares with equals, so a null or unknown record takes the else branch and
		// leaves no toggle selected.
		int i = tsbs.indexOf(tsb);
		if (i != -1) {
			buttons.get(i).setSelected(true);
			// The toggle's parent is its tab's panel, so this shows that tab.
			setSelectedComponent(buttons.get(i).getParent());
		} else {
			group.clearSelection();
		}
		// No event is fired when the old and new values are equal and non-null.
		firePropertyChange("selectedTSB", old, tsb);
	}

	/** Chooses the button of the product, size and finishing method, none where there is none. */
	public void setSelectedTSB(long productID, long sizeID, long finishingMethodID) {
		TouchScreenButton found = null;
		// There is no early exit: when several buttons match, the last in list order is chosen; no
		// match gives null, which clears the selection.
		for (TouchScreenButton tsb : tsbs)
			if (tsb.getProduct().getID() == productID && tsb.getSizeDefinition().getID() == sizeID
					&& tsb.getFinishingMethod().getID() == finishingMethodID)
				found = tsb;
		setSelectedTSB(found);
	}

	public void unSelectTSB() {
		// Only the toggles are cleared; selectedTSB keeps its value and no event is fired.
		group.clearSelection();
	}

	public void actionPerformed(ActionEvent e) {
		// The source toggle is found in buttons and its paired record chosen, which fires the
		// property change.
		setSelectedTSB(tsbs.get(buttons.indexOf(e.getSource())));
	}
}
