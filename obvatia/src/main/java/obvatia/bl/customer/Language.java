/*
 * A language as a stored object, with its Java Locale and one flag.
 */
package obvatia.bl.customer;

import obvatia.bl.DescriptionObject;

import java.util.Locale;

/** A language of the system. */
public class Language extends DescriptionObject {
	/**
	 * A SysUserProfile reaches this Locale through its Language.
	 */
	private Locale locale;
	private boolean useForSystemUser;


	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public boolean isUseForSystemUser() {
		return useForSystemUser;
	}

	public void setUseForSystemUser(boolean useForSystemUser) {
		this.useForSystemUser = useForSystemUser;
	}
}
