package obvatia.scan;

import java.util.EventObject;

/** An ID code scanned or typed; a code the field refused carries the reason. */
public class ScanEvent extends EventObject {
	private String IDCode;
	private boolean scanOk;
	private String errorMessage;

	public ScanEvent(Object source, String IDCode, String errorMessage) {
		super(source);
		this.IDCode = IDCode;
		// The scan is ok exactly when there is no error message.
		this.scanOk = errorMessage == null;
		this.errorMessage = errorMessage;
	}

	/** A code the program scans again itself. */
	public ScanEvent(String IDCode, boolean scanOk, String errorMessage) {
		// The code itself is the source, as no field sent it; EventObject refuses a null source,
		// so the code must not be null.
		super(IDCode);
		this.IDCode = IDCode;
		this.scanOk = scanOk;
		this.errorMessage = errorMessage;
	}

	public String getIDCode() {
		return IDCode;
	}

	public boolean isScanOk() {
		return scanOk;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
