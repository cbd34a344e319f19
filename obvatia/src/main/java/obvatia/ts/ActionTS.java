package obvatia.ts;

import obvatia.util.ABSResourceBundle;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * An action of a TS toolbar. A typed action takes its text, icon and function key from its
 * type; the others are given them.
 */
public abstract class ActionTS extends AbstractAction {
	/** Per type: the text's key in TSGeneral_Res, the icon, the function key. */
	private static final Object[][] TYPES = {
			{ "actAdd", "Add.gif", KeyEvent.VK_F1 }, // 0
			{ "actModify", "Modify.gif", KeyEvent.VK_F2 }, // 1
			{ "actQuit", "Quit.gif", KeyEvent.VK_F12 }, // 2
			{ "actProcess", "Process.gif", KeyEvent.VK_F9 }, // 3
			{ "actReprint", "Print.gif", KeyEvent.VK_F8 }, // 4
			{ "actDelete", "Delete.gif", KeyEvent.VK_F6 }, // 5
			null, // 6
			{ "actCancel", "Cancel.gif", KeyEvent.VK_ESCAPE }, // 7
			null, null, null, null, null, null, null, // 8 to 14
			{ "actWeigh", "Weigh.gif", KeyEvent.VK_F3 }, // 15
			{ "actContainer", "Container.gif", KeyEvent.VK_F4 }, // 16
			{ "actCancelTicket", "Cancel.gif", KeyEvent.VK_F7 } }; // 17

	/**
	 * The bundle is loaded by the first typed action and shared by all actions.
	 */
	private static ABSResourceBundle res;
	private int actionType;

	public ActionTS(int actionType) {
		setActionType(actionType);
	}

	public ActionTS(String description, int keyCode, String iconResource) {
		this(description, keyCode, 0, iconResource);
	}

	public ActionTS(String description, int keyCode, int modifiers, String iconResource) {
		// -1 marks an action given its look directly, not from a type.
		actionType = -1;
		setLook(description, iconResource, KeyStroke.getKeyStroke(keyCode, modifiers));
	}

	public int getActionType() {
		return actionType;
	}

	/** Gives the action the text, icon and function key of the type; -1 keeps what it has. */
	public void setActionType(int actionType) {
		this.actionType = actionType;
		if (actionType < 0)
			return;
		if (res == null)
			res = ABSResourceBundle.getBundle("TSGeneral_Res");
		// Only types with a row in TYPES may be given: 0 to 5, 7 and 15 to 17.
		Object[] type = TYPES[actionType];
		// A typed action's key has no modifiers, and its icon is looked up under
		// /obvatia/ts/icons/.
		setLook(res.getString((String) type[0]), "/obvatia/ts/icons/" + type[1],
				KeyStroke.getKeyStroke((Integer) type[2], 0));
	}

	private void setLook(String text, String iconResource, KeyStroke accelerator) {
		putValue(Action.NAME, text);
		// The text is also the tooltip.
		putValue(Action.SHORT_DESCRIPTION, text);
		putValue(Action.ACCELERATOR_KEY, accelerator);
		// A missing icon resource leaves the action without an icon rather than failing.
		java.net.URL icon = ActionTS.class.getResource(iconResource);
		putValue(Action.SMALL_ICON, icon == null ? null : new ImageIcon(icon));
	}
}
