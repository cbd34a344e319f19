package obvatia.exceptions;

/** An error of the application server: the message for the user and the server's original message. */
public class ServerArchipelException extends Exception {
	private String originalMessage;

	/**
	 * getMessage gives the text for the user, while the server's own wording stays in
	 * getOriginalMessage.
	 */
	public ServerArchipelException(String message, String originalMessage) {
		super(message);
		this.originalMessage = originalMessage;
	}

	public String getOriginalMessage() {
		return originalMessage;
	}
}
