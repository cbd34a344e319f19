package obvatia.util;

/** The library versions this client needs. */
public class ABSVersions {

	public static String getAbsCommApiVersion() {
		// MainFrameOffLine requires the obvatia.comm Specification-Version to equal this exactly.
		return "6.2.1.0";
	}

	public static String getJbclVersion() {
		return "3.1";
	}
}
