package obvatia.bl.scan;

import obvatia.exceptions.ServerArchipelException;

/** A scan the server refuses, with the reason for the user. */
public class ScanException extends ServerArchipelException {

	/**
	 * The message is for the user and is also kept as the original message.
	 */
	public ScanException(String message) {
		super(message, message);
	}
}
