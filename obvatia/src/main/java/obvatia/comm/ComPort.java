/*
 * Wraps one serial port and its device. open() opens the port, applies the device's settings and
 * registers this object to be told when data arrives. serialEvent then collects bytes into the
 * shared line buffer until an end character, and passes each non-empty line to the listener.
 * close() releases the port and drops any part-line, so the port can be opened again later.
 */
package obvatia.comm;

import obvatia.bl.applicationaccess.ComportConfiguration;
import obvatia.bl.applicationaccess.SerialDevice;

import java.io.InputStream;
import java.io.OutputStream;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

/**
 * A serial port of the workstation with its device (a scanner, a scale): gathers what the
 * device sends into lines, each ended by the device's end characters, and hands them on.
 */
public class ComPort implements SerialPortEventListener {
	private ComportConfiguration configuration;
	private IComPortListener listener;
	private SerialPort port;
	private InputStream in;
	private StringBuffer line = new StringBuffer();

	public ComPort(ComportConfiguration configuration, IComPortListener listener) {
		this.configuration = configuration;
		this.listener = listener;
	}

	public String getName() {
		// The port name is COM followed by the configured number, for example 3 gives COM3.
		return "COM" + configuration.getComport();
	}

	/**
	 * Does nothing if the port is already open. The open call waits up to 2000 ms, and a port held
	 * by another program becomes ComPortInUseException.
	 */
	public synchronized void open() throws Exception {
		if (port != null)
			return;
		SerialDevice sd = configuration.getSerialDevice();
		CommPortIdentifier id = CommPortIdentifier.getPortIdentifier(getName());
		try {
			port = id.open("ABS", 2000);
		} catch (PortInUseException e) {
			throw new ComPortInUseException(getName());
		}
		// Only the first letter counts: E gives even parity, O gives odd, and null or any other
		// text gives none.
		String parity = sd.getParity() == null ? "N" : sd.getParity().toUpperCase();
		port.setSerialPortParams(sd.getBaudrate(), sd.getDatabits(), sd.getStopbits(), parity.startsWith("E")
				? SerialPort.PARITY_EVEN : parity.startsWith("O") ? SerialPort.PARITY_ODD : SerialPort.PARITY_NONE);
		in = port.getInputStream();
		port.addEventListener(this);
		port.notifyOnDataAvailable(true);
	}

	public synchronized void close() {
		if (port == null)
			return;
		port.close();
		port = null;
		// Clears the part-line so that it cannot join the first line read after the next open.
		line.setLength(0);
	}

	/**
	 * Does nothing when the port is closed. The text is turned into bytes with the platform's
	 * default charset.
	 */
	public synchronized void write(String data) throws Exception {
		if (port == null)
			return;
		OutputStream out = port.getOutputStream();
		out.write(data.getBytes());
		out.flush();
	}

	/**
	 * Not synchronized. It runs on the serial library's event thread and shares the line buffer
	 * with close().
	 */
	public void serialEvent(SerialPortEvent ev) {
		if (ev.getEventType() != SerialPortEvent.DATA_AVAILABLE)
			return;
		SerialDevice sd = configuration.getSerialDevice();
		try {
			while (in.available() > 0) {
				int c = in.read();
				// Either end character ends a line. For example, with 13 and 10 as the end
				// characters, the bytes 123 CR LF deliver 123 once, and the empty line left after
				// LF is dropped.
				if (c == sd.getEndchar1() || c == sd.getEndchar2()) {
					String data = line.toString();
					line.setLength(0);
					if (data.length() > 0)
						listener.dataReceived(this, data);
				} else
					line.append((char) c);
			}
		} catch (Exception e) {
			// An exception is only logged and ends this read. Any part-line stays in the buffer
			// for the next event.
			obvatia.util.ExceptionHandler.handleWithLogOnly(e, "Reading " + getName());
		}
	}
}
