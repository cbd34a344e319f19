package obvatia.util;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class ABSUtil {

	public static String getDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	/**
	 * @return the version that the jars' manifests give the package: its Specification-Version,
	 *         or its Implementation-Version; null where no jar names the package
	 */
	public static String getVersionPackage(String packageName, boolean specification) {
		String section = packageName.replace('.', '/') + "/";
		Attributes.Name name = specification ? Attributes.Name.SPECIFICATION_VERSION
				: Attributes.Name.IMPLEMENTATION_VERSION;
		try {
			Enumeration<URL> manifests = ABSUtil.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
			while (manifests.hasMoreElements()) {
				InputStream in = manifests.nextElement().openStream();
				Manifest mf = new Manifest(in);
				in.close();
				Attributes at = mf.getAttributes(section);
				if (at != null && at.getValue(name) != null)
					return at.getValue(name);
			}
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, "Reading the manifests for " + packageName);
		}
		return null;
	}
}
