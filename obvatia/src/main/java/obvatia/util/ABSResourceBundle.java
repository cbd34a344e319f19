package obvatia.util;

import java.util.ResourceBundle;

/** The texts of a part of the client, from its resource bundle. */
public class ABSResourceBundle {
	private ResourceBundle bundle;

	private ABSResourceBundle(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public static ABSResourceBundle getBundle(String baseName) {
		// A missing bundle throws MissingResourceException.
		return new ABSResourceBundle(ResourceBundle.getBundle(baseName));
	}

	public String getString(String key) {
		// A missing key throws MissingResourceException.
		return bundle.getString(key);
	}
}
