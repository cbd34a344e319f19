package obvatia.util;

import java.awt.Frame;
import java.util.Properties;

/** A configuration file whose required properties must be there. */
public class PropertiesChecked extends Properties {
	private Frame parent;

	public PropertiesChecked(Frame parent) {
		this.parent = parent;
	}

	/** @return the trimmed value; a missing required property stops the start-up with its name */
	public String getProperty(String key, boolean required) {
		// The one-argument getProperty is the Properties lookup, not this overload.
		String value = getProperty(key);
		if (value != null)
			return value.trim();
		if (required) {
			// Hides the splash window so the error shown for the exception is not covered by it.
			if (parent != null)
				parent.setVisible(false);
			throw new RuntimeException("Property " + key + " is missing in the configuration file.");
		}
		return null;
	}

	public String getProperty(String key, String defaultValue, boolean required) {
		// The default applies only when the property is not required, because a missing required
		// one throws first.
		String value = getProperty(key, required);
		return value == null ? defaultValue : value;
	}
}
