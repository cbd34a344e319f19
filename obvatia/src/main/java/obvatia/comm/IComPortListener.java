package obvatia.comm;

/** Hears the lines that a device sends on a serial port. */
public interface IComPortListener {
	/**
	 * Called on the port's event thread with one non-empty line, its end characters removed.
	 */
	void dataReceived(ComPort port, String data);
}
