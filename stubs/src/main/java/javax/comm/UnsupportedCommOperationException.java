package javax.comm;

/** Stand-in (javax.comm API): the port does not take these settings. */
public class UnsupportedCommOperationException extends Exception {

	public UnsupportedCommOperationException(String message) {
		super(message);
	}
}
