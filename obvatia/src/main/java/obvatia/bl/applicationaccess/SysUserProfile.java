/*
 * A stored user. Equality comes from DescriptionObject by ID, so two profiles with one ID are
 * equal even if their names differ.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Language;

/** A user of the system: the code is the user code. */
public class SysUserProfile extends DescriptionObject {
	private String name;
	/**
	 * Kept as the plain String it is set to.
	 */
	private String password;
	/**
	 * The user's Language, which carries its Locale.
	 */
	private Language language;


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Language getLanguage() {
		return language;
	}

	public void setLanguage(Language language) {
		this.language = language;
	}
}
