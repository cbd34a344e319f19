package obvatia.bl.applicationaccess;

import java.io.Serializable;

/** A serial port of a workstation (1 is COM1) and the device on it. */
public class ComportConfiguration implements Serializable {
	/**
	 * Port numbers start at 1, not 0.
	 */
	private int comport;
	private SerialDevice serialDevice;

	public int getComport() {
		return comport;
	}

	public void setComport(int comport) {
		this.comport = comport;
	}

	public SerialDevice getSerialDevice() {
		return serialDevice;
	}

	public void setSerialDevice(SerialDevice serialDevice) {
		this.serialDevice = serialDevice;
	}
}
