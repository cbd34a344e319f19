package obvatia.dal.exceptions;

/** A library's version is not the one this client needs. */
public class InvalidVersionException extends Exception {
	private String jarVersion;

	public InvalidVersionException(String message) {
		super(message);
	}

	public InvalidVersionException(String message, String showError, String jarVersion) {
		// The two texts are joined with no space between them. The one-argument form leaves the
		// jar version null.
		super(message + showError);
		this.jarVersion = jarVersion;
	}

	public String getJarVersion() {
		return jarVersion;
	}
}
