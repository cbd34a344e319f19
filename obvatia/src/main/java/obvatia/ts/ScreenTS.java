package obvatia.ts;

import obvatia.swing.ABSSettings;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

/**
 * The base of the TS screens: their parent, number, mode and title, and the toolbar built from
 * their options 1 to 6 the first time the main frame asks for it.
 */
public abstract class ScreenTS extends JPanel implements IScreenTS {
	protected IMainApplicationTS tsParent;
	private int screenNumber;
	private int mode;
	private String title;
	private Box toolBar;
	protected JPanel keypadPanel = new JPanel();

	public ScreenTS() {
		keypadPanel.setLayout(new BoxLayout(keypadPanel, BoxLayout.Y_AXIS));
	}

	public void setTSParent(IMainApplicationTS parent) {
		tsParent = parent;
	}

	public IMainApplicationTS getTSParent() {
		return tsParent;
	}

	public void setScreenNumber(int number) {
		screenNumber = number;
	}

	public int getScreenNumber() {
		return screenNumber;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Box getToolBar() {
		// Built once, so later changes to which options have actions do not show.
		if (toolBar == null)
			toolBar = createToolBar();
		return toolBar;
	}

	/** @return the action of a toolbar option, null for an empty place */
	public Action getActionOption(int optionNumber) {
		return null;
	}

	protected Box createToolBar() {
		Box box = Box.createHorizontalBox();
		// Six places. An empty one keeps a button-sized gap, so the others keep their positions.
		for (int i = 1; i <= 6; i++) {
			Action a = getActionOption(i);
			if (a == null) {
				box.add(Box.createRigidArea(TSSettings.MIN_BUTTON_SIZE));
			} else {
				ButtonTS button = new ButtonTS();
				button.setAction(a);
				// Whether the text shows is read from the settings when the toolbar is built.
				button.setHideActionText(!ABSSettings.isShowToolbarText());
				button.setPreferredSize(TSSettings.MIN_BUTTON_SIZE);
				box.add(button);
			}
			// A 4 by 4 gap follows every place, the last one too.
			box.add(Box.createRigidArea(new Dimension(4, 4)));
		}
		return box;
	}

	/**
	 * The screen's keypad goes here, at the top, lower where the screen is short of room: the
	 * screens that use it lay this panel out.
	 */
	public void addKeyadNumeric(KeypadNumeric keypad) {
		keypad.setType(KeypadNumeric.TYPE_INTEGER);
		keypad.setEnabled(true);
		// Keeps the keypad at its preferred size in the vertical box.
		keypad.setMaximumSize(keypad.getPreferredSize());
		keypadPanel.add(keypad);
	}

	public void removeKeyadNumeric(KeypadNumeric keypad) {
		keypadPanel.remove(keypad);
	}

	public void keypadTextEntered(String text) {
	}

	public void stateChanged(ChangeEvent e) {
	}

	public void close() {
	}
}
