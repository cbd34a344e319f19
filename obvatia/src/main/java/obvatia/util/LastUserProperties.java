/*
 * Loads the last user's settings into one shared Properties object on each setPath call and reads
 * the previewer zoom levels from it.
 */
package obvatia.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/** What the last user of the station chose, kept in lastuser.properties of the config folder. */
public class LastUserProperties {
	private static final Properties properties = new Properties();

	public static void setPath(String configFolder) {
		// Cleared first so a missing or unreadable file leaves only the defaults.
		properties.clear();
		File file = new File(configFolder, "lastuser.properties");
		if (!file.exists())
			return;
		try {
			FileInputStream in = new FileInputStream(file);
			properties.load(in);
			in.close();
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, "Reading " + file);
		}
	}

	public static int getZoomLevelPreviewer() {
		// Defaults to 100 when the key is absent; a value that is not an integer throws
		// NumberFormatException.
		return Integer.parseInt(properties.getProperty("ZoomLevelPreviewer", "100"));
	}

	public static int getZoomLevelPreviewerNew() {
		return Integer.parseInt(properties.getProperty("ZoomLevelPreviewerNew", "100"));
	}
}
