package obvatia.ts;

import java.awt.Color;

/**
 * The TS main frame of a program that works on one object at a time: the object, the mode
 * (1 is editing), and the header lit while the object's lines are shown.
 */
public class MainApplicationTS extends MainApplicationTS1 {
	private static MainApplicationTS instance;

	private Object dataObject;
	/**
	 * The mode starts at 1, editing.
	 */
	private int mode = 1;

	public MainApplicationTS() {
		// getInstance returns the last frame built, and null before any is built.
		instance = this;
	}

	public static MainApplicationTS getInstance() {
		return instance;
	}

	public Object getDataObject() {
		return dataObject;
	}

	public void setDataObject(Object dataObject) {
		this.dataObject = dataObject;
	}

	/**
	 * This replaces the fixed mode 1 of MainApplicationTS1 with the mode set here.
	 */
	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setHeaderHilighted(boolean hilighted) {
		titleLabel.setForeground(hilighted ? Color.yellow : Color.white);
	}

	public void setCurrentScreen(int screenNumber) {
		// The screen is shown in the current mode.
		showScreen(screenNumber, mode);
	}
}
