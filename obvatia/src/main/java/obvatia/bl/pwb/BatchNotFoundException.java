package obvatia.bl.pwb;

import obvatia.exceptions.ServerArchipelException;

/** No batch of a bulk batch can take another client delivery note: all are full. */
public class BatchNotFoundException extends ServerArchipelException {

	public BatchNotFoundException(String message) {
		// The same text is passed for both of the parent's arguments.
		super(message, message);
	}
}
