package obvatia.swing;

import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.UIManager;

/** The settings of the running client: its workstation, and the look of its windows. */
public class ABSSettings {
	/**
	 * 800 by 600 until something sets them; public and writable from anywhere.
	 */
	public static int ScreenWidth = 800;
	public static int ScreenHeight = 600;

	private static Workstation workstationSettings;
	private static BusinessUnit currentBusinessUnit;
	private static Language currentLanguage;
	private static ArrayList allConfiguredLanguages;
	private static boolean showToolbarText;

	/** Puts the client's fonts into the look and feel. */
	public ABSSettings() {
		// Only building an instance puts the title font; the static setters never do.
		UIManager.put("ABSTitleLabel.font", new Font("Dialog", Font.BOLD, 20));
	}

	public static Workstation getWorkstationSettings() {
		return workstationSettings;
	}

	public static void setWorkstationSettings(Workstation workstation) {
		workstationSettings = workstation;
	}

	public static BusinessUnit getCurrentBusinessUnit() {
		return currentBusinessUnit;
	}

	public static void setCurrentBusinessUnit(BusinessUnit bu) {
		currentBusinessUnit = bu;
	}

	public static Language getCurrentLanguage() {
		return currentLanguage;
	}

	/** The language of the user: the client's texts and descriptions are in it. */
	public static void setCurrentLanguageForMenu(Language language) {
		currentLanguage = language;
	}

	/** The languages the users may choose. */
	public static void setAllConfiguredLanguagesForMenu(ArrayList languages) {
		allConfiguredLanguages = languages;
	}

	public static void setShowToolbarText(boolean show) {
		showToolbarText = show;
	}

	public static boolean isShowToolbarText() {
		return showToolbarText;
	}

	/** Puts the font of the delivery notes into the look and feel. */
	public static void setDeliveryNoteFont() {
		// The key is put only when this is called; before that UIManager has no value for it.
		UIManager.put("ABSDeliveryNote.font", new Font("Monospaced", Font.PLAIN, 14));
	}
}
