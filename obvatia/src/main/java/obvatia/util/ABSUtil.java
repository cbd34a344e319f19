package obvatia.util;

import java.awt.Color;
import java.io.InputStream;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class ABSUtil {
	public static long fromDateToLong(Date date) {
		// -1 stands for no date; fromLongToDate maps -1 and null back to null.
		return date == null ? -1L : date.getTime();
	}

	public static Date fromLongToDate(Long time) {
		return time == null || time.longValue() == -1L ? null : new Date(time.longValue());
	}

	public static Date getDatePlusDays(Date date, int days) {
		// Uses the default time zone and keeps the time of day; a negative days value moves the
		// date back.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DATE, days);
		return new Date(c.getTimeInMillis());
	}

	/** @return the day of the week of the date, Monday 1 to Sunday 7 */
	public static int getABSDayOfWeek(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar numbers Sunday 1 to Saturday 7: Sunday gives (1+5)%7+1 = 7, Monday (2+5)%7+1 =
		// 1, Saturday 6.
		return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
	}

	/** @return the Calendar day of the week of a day numbered Monday 1 to Sunday 7 */
	public static int fromABSToJavaDayOfWeek(int absDay) {
		// Monday 1 gives 2 (Calendar.MONDAY) and Sunday 7 gives 1 (Calendar.SUNDAY).
		return absDay % 7 + 1;
	}

	/** @return the order of the two days, the time of day left out; no date comes first */
	public static int compareSQLDates(java.util.Date a, java.util.Date b) {
		if (a == null || b == null)
			return a == b ? 0 : a == null ? -1 : 1;
		// java.sql.Date prints yyyy-mm-dd in the default time zone, so the text order is the day
		// order and the time of day drops out.
		return new Date(a.getTime()).toString().compareTo(new Date(b.getTime()).toString());
	}

	public static int compareIntegers(int a, int b) {
		return a < b ? -1 : a == b ? 0 : 1;
	}

	/** @return the colour of a hexadecimal RRGGBB value, null for a text that is none */
	public static Color getColorFromHexaValue(String hexa) {
		try {
			// "FF0000" gives red; a null text or one that is not hexadecimal throws
			// NumberFormatException and gives null.
			return new Color(Integer.parseInt(hexa, 16));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** @return the charset of the EXPORTCHARSET setting: 1 UTF-8, 2 windows-1252, else ISO-8859-1 */
	public static String getCharsetForSystemSetting(int setting) {
		return setting == 1 ? "UTF-8" : setting == 2 ? "windows-1252" : "ISO-8859-1";
	}

	/** @return the version of the weighing unit's software: the TS version the jars carry */
	public static String getWeighUnitVersion() {
		String version = getVersionPackage("obvatia.ts", true);
		// Empty when the jars carry no version, otherwise "V 6.2" for version 6.2.
		return version == null ? "" : "V " + version;
	}

	public static String getDateTime() {
		// Local time.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	/**
	 * @return the version that the jars' manifests give the package: its Specification-Version,
	 *         or its Implementation-Version; null where no jar names the package
	 */
	public static String getVersionPackage(String packageName, boolean specification) {
		ArrayList<Attributes> sections = getManifestSections(packageName);
		// The first manifest on the class path that names the package wins.
		return sections.isEmpty() ? null : sections.get(0).getValue(specification
				? Attributes.Name.SPECIFICATION_VERSION : Attributes.Name.IMPLEMENTATION_VERSION);
	}

	/** @return the sections of the jars' manifests for the package, in class path order */
	public static ArrayList<Attributes> getManifestSections(String packageName) {
		ArrayList<Attributes> sections = new ArrayList<Attributes>();
		try {
			// Lists the manifest of every jar visible to the context class loader.
			Enumeration<URL> manifests = Thread.currentThread().getContextClassLoader().getResources(
					"META-INF/MANIFEST.MF");
			while (manifests.hasMoreElements()) {
				InputStream in = manifests.nextElement().openStream();
				// The package's section is the entry named by its path with a trailing slash, e.g.
				// "obvatia/ts/".
				Attributes at = new Manifest(in).getAttributes(packageName.replace('.', '/') + "/");
				in.close();
				if (at != null)
					sections.add(at);
			}
		} catch (Exception e) {
			// A failure is only logged, and the sections read so far are returned, possibly none.
			ExceptionHandler.handleWithLogOnly(e, "Reading the manifests for " + packageName);
		}
		return sections;
	}
}
