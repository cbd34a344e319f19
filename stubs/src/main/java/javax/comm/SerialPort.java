package javax.comm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.TooManyListenersException;

/**
 * Stand-in for a serial port of the javax.comm API. What the device sends is what is written to
 * the port's file (or named pipe) after the port was opened; what the client writes to the port
 * is appended to the file of the same name with ".out" added.
 */
public class SerialPort {
	public static final int DATABITS_5 = 5;
	public static final int DATABITS_8 = 8;
	public static final int STOPBITS_1 = 1;
	public static final int STOPBITS_2 = 2;
	public static final int PARITY_NONE = 0;
	public static final int PARITY_ODD = 1;
	public static final int PARITY_EVEN = 2;

	private CommPortIdentifier identifier;
	private File file;
	private PipedInputStream in = new PipedInputStream(4096);
	private PipedOutputStream received;
	private SerialPortEventListener listener;
	private OutputStream out;
	private boolean notifyOnData;
	private volatile boolean open = true;

	SerialPort(CommPortIdentifier identifier, File file) {
		this.identifier = identifier;
		this.file = file;
		try {
			received = new PipedOutputStream(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Thread reader = new Thread("Serial port " + identifier.getName()) {
			public void run() {
				readDevice();
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * Only checks the values and applies nothing, unlike javax.comm, which sets the port to them;
	 * it also rejects stop bits 3 and parity 3 and 4, which javax.comm accepts as one and a half
	 * stop bits and mark and space parity.
	 */
	public void setSerialPortParams(int baudrate, int dataBits, int stopBits, int parity)
			throws UnsupportedCommOperationException {
		if (baudrate <= 0 || dataBits < DATABITS_5 || dataBits > DATABITS_8 || stopBits < STOPBITS_1
				|| stopBits > STOPBITS_2 || parity < PARITY_NONE || parity > PARITY_EVEN)
			throw new UnsupportedCommOperationException("Unsupported settings " + baudrate + "," + dataBits + ","
					+ stopBits + "," + parity);
	}

	public InputStream getInputStream() {
		return in;
	}

	public synchronized OutputStream getOutputStream() throws IOException {
		if (out == null)
			out = new FileOutputStream(file.getPath() + ".out", true);
		return out;
	}

	public synchronized void addEventListener(SerialPortEventListener l) throws TooManyListenersException {
		if (listener != null)
			throw new TooManyListenersException();
		listener = l;
	}

	public synchronized void removeEventListener() {
		listener = null;
	}

	public void notifyOnDataAvailable(boolean enable) {
		notifyOnData = enable;
	}

	public void close() {
		open = false;
		removeEventListener();
		try {
			if (out != null)
				out.close();
		} catch (IOException e) {
			System.err.println("Serial port " + identifier.getName() + ": " + e);
		}
		identifier.release();
	}

	/** Follows the file from its end (a named pipe from its start) and hands on what arrives. */
	private void readDevice() {
		try {
			if (!file.exists())
				file.createNewFile();
			FileInputStream device = new FileInputStream(file);
			if (file.isFile())
				device.skip(file.length());
			byte[] buffer = new byte[256];
			while (open) {
				int n = device.read(buffer);
				if (n > 0 && open) {
					received.write(buffer, 0, n);
					received.flush();
					SerialPortEventListener l;
					synchronized (this) {
						l = notifyOnData ? listener : null;
					}
					if (l != null)
						l.serialEvent(new SerialPortEvent(this, SerialPortEvent.DATA_AVAILABLE));
				} else
					Thread.sleep(50);
			}
			device.close();
		} catch (Exception e) {
			System.err.println("Serial port " + identifier.getName() + ": " + e);
		}
	}
}
