package javax.comm;

/** Stand-in (javax.comm API): the port is opened already. */
public class PortInUseException extends Exception {

	public PortInUseException(String portName) {
		super(portName + " is in use");
	}
}
