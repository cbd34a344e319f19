package obvatia.util;

/** An application server the client may work with: its host and port. */
public class ServerConfiguration {
	private String host;
	private int port;

	public ServerConfiguration(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String toString() {
		// e.g. "apphost:8080".
		return host + ":" + port;
	}
}
