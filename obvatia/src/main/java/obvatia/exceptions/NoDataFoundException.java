package obvatia.exceptions;

/** The server knows no object with the code asked for. */
public class NoDataFoundException extends ServerArchipelException {

	/**
	 * The same text fills both the user's and the original message.
	 */
	public NoDataFoundException(String message) {
		super(message, message);
	}
}
