package obvatia.util;

import java.awt.Component;

/** Shows an error to the user: ExceptionHandler hands its dialogs to the one it is given. */
public interface IABSDialogError {
	/**
	 * handleWithDialog always passes a non-null message; the parent may be null.
	 */
	void showError(Component parent, String message, Throwable thr);
}
