package obvatia.bl;

import obvatia.exceptions.JarNotFoundException;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.jar.Attributes;

/**
 * A library's version, major.minor.micro.release, with its revision. The jars carry it in their
 * manifests, in the section of the library's package: Specification-Version is the version,
 * Implementation-Version the revision. A patch jar carries a second section for the package.
 */
public class Version implements Serializable {
	private static Version manualVersionArgument;

	private String major;
	private String minor;
	private String micro;
	private String release;
	private int revision;
	private int revisionOfPatch;

	public static void setManualVersionArgument(Version v) {
		manualVersionArgument = v;
	}

	/** @return the library's version and, where a patch jar is there, the patch's */
	public static ArrayList<Version> fillVersion(File errorLog, int libraryId) throws JarNotFoundException {
		VersionEnum library = VersionEnum.getById(libraryId);
		ArrayList<Version> versions = new ArrayList<Version>();
		for (Attributes at : ABSUtil.getManifestSections(library.getPackageName()))
			versions.add(parse(at.getValue(Attributes.Name.SPECIFICATION_VERSION),
					at.getValue(Attributes.Name.IMPLEMENTATION_VERSION)));
		if (versions.isEmpty())
			throw new JarNotFoundException(library.getLibraryName() + " should be included in CLASSPATH",
					"No version for " + library.getPackageName());
		if (versions.size() > 1)
			versions.get(0).revisionOfPatch = versions.get(1).revision;
		ExceptionHandler.addToLog(library.getLibraryName() + " version: " + versions);
		return versions;
	}

	public static Version fillResourcesVersion(File errorLog) throws JarNotFoundException {
		return fillVersion(errorLog, 6).get(0);
	}

	public static ArrayList<Version> fillServerApiVersion(File errorLog) throws JarNotFoundException {
		return fillVersion(errorLog, 13);
	}

	private static Version parse(String version, String revision) {
		// Missing parts are padded with zeros: "2.1" gives 2.1.0.0. A missing revision is 0; one
		// that is not a number throws NumberFormatException.
		String[] parts = (version + ".0.0.0").split("\\.");
		Version v = new Version();
		v.setMajor(parts[0]);
		v.setMinor(parts[1]);
		v.setMicro(parts[2]);
		v.setRelease(parts[3]);
		v.revision = revision == null ? 0 : Integer.parseInt(revision.trim());
		return v;
	}

	/** @return whether the patch, where there is one, is of the base version and its revision */
	public static boolean compareBaseAndPatchVersions(ArrayList<Version> versions, boolean noRevision) {
		// True when there is no patch. Otherwise the patch must have the same version and, unless
		// noRevision, at least the base's revision.
		return versions.size() < 2 || versions.get(0).equals(versions.get(1))
				&& (noRevision || versions.get(1).revision >= versions.get(0).revision);
	}

	/** @return whether two libraries are of the same version, and revision unless noRevision */
	public static boolean compareVersions(ArrayList<Version> a, ArrayList<Version> b, boolean noRevision) {
		return a.get(0).equals(b.get(0)) && (noRevision || a.get(0).revision == b.get(0).revision);
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public void setMinor(String minor) {
		this.minor = minor;
	}

	public void setMicro(String micro) {
		this.micro = micro;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public int getRevision() {
		return revision;
	}

	public int getRevisionOfPatch() {
		return revisionOfPatch;
	}

	/**
	 * Ignores revision, and hashCode matches this.
	 */
	public boolean equals(Object obj) {
		return obj instanceof Version && toString(false).equals(((Version) obj).toString(false));
	}

	public int hashCode() {
		return toString(false).hashCode();
	}

	private String toString(boolean withRevision) {
		return major + "." + minor + "." + micro + "." + release + (withRevision ? " revision: " + revision : "");
	}

	public String toString() {
		return toString(true);
	}
}
