/*
 * The line settings of one serial device, held as plain values that a ComportConfiguration ties to
 * a port number. A new object starts with the defaults below.
 */
package obvatia.bl.applicationaccess;

import java.io.Serializable;

/**
 * The device on a serial port and its line settings; a line it sends ends with endchar1 or
 * endchar2.
 */
public class SerialDevice implements Serializable {
	private String devicetype;
	/**
	 * Until a setter changes them, a device is 9600 baud, parity "N", 8 data bits and 1 stop bit,
	 * so only settings that differ need setting.
	 */
	private int baudrate = 9600;
	private String parity = "N";
	private int databits = 8;
	private int stopbits = 1;
	/**
	 * The two end characters are kept as int character codes, not chars, and default to 13 and 10.
	 * Either one ends a line on its own.
	 */
	private int endchar1 = 13;
	private int endchar2 = 10;

	public String getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public int getBaudrate() {
		return baudrate;
	}

	public void setBaudrate(int baudrate) {
		this.baudrate = baudrate;
	}

	public String getParity() {
		return parity;
	}

	public void setParity(String parity) {
		this.parity = parity;
	}

	public int getDatabits() {
		return databits;
	}

	public void setDatabits(int databits) {
		this.databits = databits;
	}

	public int getStopbits() {
		return stopbits;
	}

	public void setStopbits(int stopbits) {
		this.stopbits = stopbits;
	}

	public int getEndchar1() {
		return endchar1;
	}

	public void setEndchar1(int endchar1) {
		this.endchar1 = endchar1;
	}

	public int getEndchar2() {
		return endchar2;
	}

	public void setEndchar2(int endchar2) {
		this.endchar2 = endchar2;
	}
}
