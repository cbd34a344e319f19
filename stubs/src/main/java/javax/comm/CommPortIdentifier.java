package javax.comm;

import java.io.File;
import java.util.HashMap;

/**
 * Stand-in for the javax.comm API (not served by the registry): a port exists where the system
 * property javax.comm.&lt;port name&gt; (javax.comm.COM1, ...) names a file or named pipe that plays
 * the device. Only the members the client calls.
 */
public class CommPortIdentifier {
	private static final HashMap<String, CommPortIdentifier> ports = new HashMap<String, CommPortIdentifier>();

	private String name;
	private File file;
	private SerialPort owner;

	private CommPortIdentifier(String name, File file) {
		this.name = name;
		this.file = file;
	}

	public static synchronized CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
		String path = System.getProperty("javax.comm." + portName);
		if (path == null)
			throw new NoSuchPortException(portName);
		CommPortIdentifier id = ports.get(portName);
		if (id == null || !id.file.getPath().equals(path)) {
			id = new CommPortIdentifier(portName, new File(path));
			ports.put(portName, id);
		}
		return id;
	}

	public String getName() {
		return name;
	}

	public synchronized SerialPort open(String appName, int timeout) throws PortInUseException {
		if (owner != null)
			throw new PortInUseException(name);
		owner = new SerialPort(this, file);
		return owner;
	}

	synchronized void release() {
		owner = null;
	}
}
