package obvatia.ts;

import obvatia.util.IABSDialogError;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Shows the errors of the TS programs in the TS option pane. */
public class DialogErrorTS implements IABSDialogError {

	/**
	 * Only the message is shown. The throwable is neither displayed nor logged here.
	 */
	public void showError(Component parent, String message, Throwable thr) {
		OptionPaneTS.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
