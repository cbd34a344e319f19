package obvatia.comm;

/** The serial port is already opened by another program. */
public class ComPortInUseException extends Exception {

	public ComPortInUseException(String portName) {
		// For "COM3" the message reads "COM3 is in use."
		super(portName + " is in use.");
	}
}
