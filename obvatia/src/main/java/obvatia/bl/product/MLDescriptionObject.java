package obvatia.bl.product;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Language;

/** An object described in several languages: its translations are "EN:text|DE:text". */
public class MLDescriptionObject extends DescriptionObject {
	private String translations;

	public void setTranslations(String translations) {
		this.translations = translations;
	}

	/** @return the object's code and its description in the language, its own where it has no translation */
	public DescriptionObject getDescription(Language language) {
		// A new object, so the translation never changes this object's own description.
		DescriptionObject d = new DescriptionObject();
		d.setCode(getCode());
		d.setDescription(getDescription());
		// Takes the text after the first colon, so the text may hold colons. If the language
		// appears twice, the last pair wins. Example: "EN:Towel|DE:Handtuch" with DE gives
		// Handtuch.
		if (translations != null && language != null)
			for (String t : translations.split("\\|"))
				if (t.startsWith(language.getCode() + ":"))
					d.setDescription(t.substring(t.indexOf(':') + 1));
		return d;
	}
}
