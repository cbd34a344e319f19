package obvatia.exceptions;

/** A library the client needs is not on the class path. */
public class JarNotFoundException extends ServerArchipelException {

	/**
	 * Unlike the other server exceptions here, the user's message and the original may differ.
	 */
	public JarNotFoundException(String message, String originalMessage) {
		super(message, originalMessage);
	}
}
