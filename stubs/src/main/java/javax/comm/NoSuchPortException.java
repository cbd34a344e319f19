package javax.comm;

/** Stand-in (javax.comm API): the port does not exist. */
public class NoSuchPortException extends Exception {

	public NoSuchPortException(String portName) {
		super("No such port: " + portName);
	}
}
