package obvatia;

import java.io.File;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

/** Sets log4j up from the user's configuration; its log file goes to the user's log folder. */
public class InitLoggerClient {

	public static void initLogger(String configFileName) {
		File config = new File(configFileName);
		// The log folder next to the config file is created, and its log file path is passed to
		// log4j as the log4j.logfile property.
		File logFolder = new File(config.getAbsoluteFile().getParentFile(), "log");
		logFolder.mkdirs();
		System.setProperty("log4j.logfile", new File(logFolder, "TSLog4j.log").getPath());
		// Without a config file, log4j logs to the console.
		if (config.exists())
			PropertyConfigurator.configure(configFileName);
		else
			BasicConfigurator.configure();
	}
}
