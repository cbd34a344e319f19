package javax.comm;

import java.util.EventObject;

/** Stand-in (javax.comm API): an event of a serial port; only DATA_AVAILABLE is sent. */
public class SerialPortEvent extends EventObject {
	public static final int DATA_AVAILABLE = 1;
	private int eventType;

	public SerialPortEvent(SerialPort source, int eventType) {
		super(source);
		this.eventType = eventType;
	}

	public int getEventType() {
		return eventType;
	}
}
