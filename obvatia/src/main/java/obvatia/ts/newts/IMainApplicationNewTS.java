package obvatia.ts.newts;

import java.awt.Cursor;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

public interface IMainApplicationNewTS {	
     	
	/**
	 * Same signature as ChangeListener.stateChanged, so an implementation that also declares
	 * ChangeListener needs only this one method for both.
	 */
	void stateChanged(ChangeEvent ce);
	
	/** Gets the current mode. This is a multipurpose thingy. One use is to set the
	 * language of the current screen
	 * @return
	 */
	int getMode();
	
	/** Set the cursor on the top panel
	 * @param cursor
	 */
	void setCursor(Cursor cursor);
	/** Shout down application and close cash 
	 * 
	 */
	void shoutDown(); 
	
	/**
	 * Each overload adds one argument, a mode and then a map of screen names. The map is a raw
	 * HashMap, so its key and value types are not checked at compile time.
	 */
	void showScreen(int screenNumber);

	/** Show single screen*/
	void showScreen(int screenNumber, int mode);
	
	/** Specifies names*/
	void showScreen(int screenNumber, int mode, HashMap screenNames);
	
	/** Adds a screen on the specified number*/
	 void addScreen(IScreenTSNewTS screen, int screenNumber);
	
	/** Makes version label visible*/
	 void setWeighUnitVersionVisible(boolean visible);
	
	/** Makes a panel visible donw in the center
	 * @param panel
	 */
	 void setCOMPanel(JPanel panel);
	
	/** Removes a panel donw in the center
	 * @param panel
	 */
	 void removeCOMPanel(JPanel panel);
	
	/** Gets the current screen*/
	IScreenTSNewTS getCurrentScreen();
	
	/**Get the screen by number
	 * @param screenNumber
	 * @return
	 */
	IScreenTSNewTS getScreen(int screenNumber);
	
	/** Set the current Regio*/
	void setRegio(String regio);
	String getRegio();
	
	/** Set the PC nummber*/
	void setPc(String pc);
	String getPc();
	
	/** Set the User*/
	void setUser(String user);
	String getUser();
	
	void setLoggedState(boolean logged);
	
	boolean getLoggedState();
	
	/** Set title on the top */
	void setTitle(String title);
}
