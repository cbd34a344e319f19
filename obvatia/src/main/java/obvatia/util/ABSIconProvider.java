package obvatia.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/** Loads the images shipped in the jars. */
public class ABSIconProvider {
	private static ABSIconProvider instance;

	/**
	 * A single instance is created lazily; synchronized so that threads share it.
	 */
	public static synchronized ABSIconProvider getInstance() {
		if (instance == null)
			instance = new ABSIconProvider();
		return instance;
	}

	/** @return the image at the resource path, null where the jars don't hold it */
	public Image getImage(String resourcePath) {
		// The path resolves against this class's package unless it starts with "/".
		URL url = getClass().getResource(resourcePath);
		return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
	}
}
