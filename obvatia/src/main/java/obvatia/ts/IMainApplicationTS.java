package obvatia.ts;

import java.util.HashMap;

import javax.swing.event.ChangeEvent;

/** The TS main frame as its screens see it. */
public interface IMainApplicationTS {
	int getMode();

	void showScreen(int ID);

	void showScreen(int ID, int mode);

	/**
	 * params are set on the screen through its setters, one per key, after the screen is shown.
	 */
	void showScreen(int ID, int mode, HashMap params);

	void stateChanged(ChangeEvent e);

	void shoutDown();

	void setKeypadEnabled(boolean enabled);

	void setKeypadType(int type);
}
