package obvatia.swing;

import obvatia.bl.applicationaccess.Workstation;

import java.awt.Font;

import javax.swing.UIManager;

/** The settings of the running client: its workstation, and the look of its windows. */
public class ABSSettings {
	public static int ScreenWidth = 800;
	public static int ScreenHeight = 600;

	private static Workstation workstationSettings;

	/** Puts the client's fonts into the look and feel. */
	public ABSSettings() {
		UIManager.put("ABSTitleLabel.font", new Font("Dialog", Font.BOLD, 20));
	}

	public static Workstation getWorkstationSettings() {
		return workstationSettings;
	}

	public static void setWorkstationSettings(Workstation workstation) {
		workstationSettings = workstation;
	}
}
