package obvatia.bl;

/**
 * The libraries of the client whose versions are checked: each names its jar, its patch jar,
 * the package whose manifest section carries its version, and a class it holds.
 */
public enum VersionEnum {
	/**
	 * The ids are what fillVersion's callers pass; getById throws for any other. Resources and
	 * icons name no class.
	 */
	TS(5, "ts.jar", "tspatch.jar", "obvatia.ts", "obvatia.ts.MainApplicationTS1"),
	RESOURCES(6, "resources.jar", "resourcespatch.jar", "obvatia.resources", null),
	COMM_API(11, "ABSCommAPI.jar", "ABSCommAPIpatch.jar", "obvatia.comm", "obvatia.comm.ComPort"),
	ICONS(12, "icons.jar", "iconspatch.jar", "obvatia.icons", null),
	SERVER_API(13, "server.jar", "serverpatch.jar", "obvatia.server", "obvatia.server.ServerAPI");

	private int id;
	private String libraryName;
	private String patchJarName;
	private String packageName;
	private String classToInstantiate;

	VersionEnum(int id, String libraryName, String patchJarName, String packageName, String classToInstantiate) {
		this.id = id;
		this.libraryName = libraryName;
		this.patchJarName = patchJarName;
		this.packageName = packageName;
		this.classToInstantiate = classToInstantiate;
	}

	public static VersionEnum getById(int id) {
		for (VersionEnum v : values())
			if (v.id == id)
				return v;
		throw new IllegalArgumentException("No library " + id);
	}

	public String getLibraryName() {
		return libraryName;
	}

	public String getPatchJarName() {
		return patchJarName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getClassToInstantiate() {
		return classToInstantiate;
	}
}
