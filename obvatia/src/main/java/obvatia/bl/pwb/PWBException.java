package obvatia.bl.pwb;

import obvatia.exceptions.ServerArchipelException;

/** The item scanned was received already: what the server knows of it comes along. */
public class PWBException extends ServerArchipelException {
	private URIScanInfo uriScanInfo;

	/**
	 * One text serves as both the user's and the original message, and the item's scan info is
	 * kept beside it.
	 */
	public PWBException(String message, URIScanInfo uriScanInfo) {
		super(message, message);
		this.uriScanInfo = uriScanInfo;
	}

	public URIScanInfo getURIScanInfo() {
		return uriScanInfo;
	}
}
