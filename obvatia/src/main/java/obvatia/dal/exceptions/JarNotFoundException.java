package obvatia.dal.exceptions;

/** The offline program's name for obvatia.exceptions.JarNotFoundException. */
public class JarNotFoundException extends obvatia.exceptions.JarNotFoundException {

	public JarNotFoundException() {
		// Both messages are null, so getMessage and getOriginalMessage return null.
		super(null, null);
	}
}
