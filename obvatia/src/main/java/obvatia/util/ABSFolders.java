package obvatia.util;

import java.io.File;

/**
 * The folders of an installation: the install folder (bin, crreports) and the user folder,
 * which holds the configuration files and the log folder. "-I userDir" chooses the user folder,
 * "-J absHomeDir" the install folder.
 */
public class ABSFolders {
	private String installDir;
	private String userFolder;

	public void initFolderSettings() {
		// By default the working directory is the install folder and its "user" subfolder is the
		// user folder.
		installDir = System.getProperty("user.dir");
		userFolder = installDir + File.separator + "user";
	}

	public void initFolderSettings(String installDirFromUserPath, String absHomeDir, String userDir) {
		// The -J home folder wins over the folder derived from -I; a null argument leaves the
		// current value as it is.
		if (absHomeDir != null)
			installDir = absHomeDir;
		else if (installDirFromUserPath != null)
			installDir = installDirFromUserPath;
		if (userDir != null)
			userFolder = new File(userDir).getAbsolutePath();
	}

	/** The install folder holds the user folders: it is the parent of the user folder. */
	public String getInstallDirFromUserPath(String userDir, String application) {
		// For "/abs/user1" this gives "/abs"; it is null when the folder has no parent.
		File parent = new File(userDir).getAbsoluteFile().getParentFile();
		return parent == null ? null : parent.getPath();
	}

	public boolean isInstalled() {
		// The installation counts as present only when its bin folder exists.
		return new File(getBinFolder()).isDirectory();
	}

	public String getInstallDir() {
		return installDir;
	}

	public String getParentInstallDir() {
		return new File(installDir).getAbsoluteFile().getParent();
	}

	public String getUserFolder() {
		// Every getter returns a path ending in a separator, so callers append names directly.
		return userFolder + File.separator;
	}

	public String getBinFolder() {
		return installDir + File.separator + "bin" + File.separator;
	}

	public String getCrreportsFolder() {
		return installDir + File.separator + "crreports" + File.separator;
	}

	public String getUserLogFolder() {
		return getUserFolder() + "log" + File.separator;
	}

	public String getUserConfigFolder() {
		return getUserFolder();
	}
}
