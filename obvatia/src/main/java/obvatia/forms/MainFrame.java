package obvatia.forms;

import obvatia.util.PropertiesChecked;
import obvatia.util.ServerConfiguration;

import java.util.ArrayList;

public class MainFrame {

	/**
	 * @return the application servers of the configuration: NSServer with NSPort, then NSServer2
	 *         with NSPort2 and so on, as far as they are given
	 */
	public static ArrayList<ServerConfiguration> getAvailableServers(PropertiesChecked prop) {
		ArrayList<ServerConfiguration> servers = new ArrayList<ServerConfiguration>();
		servers.add(new ServerConfiguration(prop.getProperty("NSServer", true),
				Integer.parseInt(prop.getProperty("NSPort", true))));
		// Numbering stops at the first missing NSServerN: with NSServer2 absent, NSServer3 is
		// never read. Each port must parse as an int.
		for (int i = 2; prop.getProperty("NSServer" + i) != null; i++)
			servers.add(new ServerConfiguration(prop.getProperty("NSServer" + i, true),
					Integer.parseInt(prop.getProperty("NSPort" + i, true))));
		return servers;
	}
}
