package javax.comm;

import java.util.EventListener;

/** Stand-in (javax.comm API): hears the events of a serial port. */
public interface SerialPortEventListener extends EventListener {
	void serialEvent(SerialPortEvent ev);
}
