package obvatia.exceptions;

/** The server found no row for what was asked. */
public class ExhaustedResultSetException extends ServerArchipelException {

	public ExhaustedResultSetException(String message) {
		// The one text is both the user's message and the original message.
		super(message, message);
	}
}
