package obvatia.ts.newts;

import javax.swing.event.ChangeEvent;

/** A screen of a new-TS main frame. */
public interface IScreenTSNewTS {
	void setTSParent(IMainApplicationNewTS parent);

	/**
	 * The number under which the main application holds this screen.
	 */
	void setScreenNumber(int screenNumber);

	String getTitle();

	void setMode(int mode);

	/** Builds the screen as it opens. */
	void setInitialMode();

	void close();

	void stateChanged(ChangeEvent ce);
}
