/*
 * Shows message, confirm and option dialogs that put the text in a read-only, word-wrapped text
 * area inside a fixed-size scroll pane instead of a plain label. One static text area and scroll
 * pane are created lazily and reused by each call. Error messages use the table selection colors,
 * while every other type gets white on blue. showMessageForAddLock builds, but does not show, a
 * dialog with a single custom button and then drops the shared text area.
 */
package obvatia.ts;

import obvatia.util.ABSResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class OptionPaneTS {
	/**
	 * Loaded when the class is first used; supplies the text for a null message and the button
	 * labels.
	 */
	private static ABSResourceBundle res = ABSResourceBundle
			.getBundle("TSGeneral_Res");
	private static JTextArea txtArea = null;
	private static JScrollPane scrollPane = null;

	/**
	 * Returns the JOptionPane option constant chosen by the user; message must not be null because
	 * toString is called on it.
	 */
	public static int showConfirmDialog(Component parentComponent,
			Object message, String title, int optionType, int messageType) {
		if (txtArea == null) {
			createTextArea();
		} 

		txtArea.setText(message.toString());
		if (messageType == JOptionPane.ERROR_MESSAGE) {
			txtArea.setBackground(TSSettings.TABLE_SEL_COL_BKCOLOR);
			txtArea.setForeground(TSSettings.TABLE_SEL_COL_COLOR);
		} else {
			txtArea.setBackground(Color.blue);
			txtArea.setForeground(Color.white);
		}
		
		return JOptionPane.showConfirmDialog(parentComponent, scrollPane,title,optionType, messageType,null);
	}

	public static void showMessageDialog(Component parentComponent,
			Object message, String title, int messageType) {
		if (txtArea == null) {
			createTextArea();
		}

		// A null message shows the See_log_file resource text instead.
		String messageToDisplay = message == null ? res.getString("See_log_file") : message.toString();
		txtArea.setText(messageToDisplay);
		if (messageType == JOptionPane.ERROR_MESSAGE) {
			txtArea.setBackground(TSSettings.TABLE_SEL_COL_BKCOLOR);
			txtArea.setForeground(TSSettings.TABLE_SEL_COL_COLOR);
		} else {
			txtArea.setBackground(Color.blue);
			txtArea.setForeground(Color.white);
		}
		JOptionPane.showMessageDialog(parentComponent, scrollPane, title, messageType, null);
	}

	/**
	 * The returned dialog is modal from createDialog but not yet visible; the caller shows it. ok
	 * picks the Ok text and icon, otherwise Cancel.
	 */
	public static JDialog showMessageForAddLock(Component parentComponent, 
			String message, String title, int optionType, 
			int messageType, boolean ok) {
		if (txtArea == null) {
			createTextArea();
		} 
		txtArea.setText(message);
		if (messageType == JOptionPane.ERROR_MESSAGE) {
			txtArea.setBackground(TSSettings.TABLE_SEL_COL_BKCOLOR);
			txtArea.setForeground(TSSettings.TABLE_SEL_COL_COLOR);
		} else {
			txtArea.setBackground(Color.blue);
			txtArea.setForeground(Color.white);
		}

		Object[] options = new Object[1];
		options[0] = new ButtonTS();
		((ButtonTS) options[0]).setPreferredSize(TSSettings.MIN_BUTTON_SIZE);
		if (!ok) {
			((ButtonTS) options[0]).setText(res.getString("btnCancel_Text"));
			((ButtonTS) options[0])
					.setIconResource("/obvatia/ts/icons/Cancel.gif");
		} else {
			((ButtonTS) options[0]).setText(res.getString("btnOk_Text"));
			((ButtonTS) options[0]).setIconResource("/obvatia/ts/icons/Ok.gif");
		}

		JOptionPane pane = new JOptionPane(scrollPane, messageType, optionType,
				null, options, null);
		txtArea = null; // the dialog keeps its text; the next message gets its own
		JDialog dialog = pane.createDialog(parentComponent, title);

		// The pane is set again as content so that it alone fills the dialog; closing it disposes
		// the dialog.
		dialog.setContentPane(pane);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		pane.selectInitialValue();

		return dialog;

	}

	/**
	 * options must have at least one element, since options[0] becomes the initial selection.
	 */
	public static int showOptionsDialog(Component parentComponent,
			Object message, String title, int optionType, int messageType,
			Object[] options) {

		if (txtArea == null) {
			createTextArea();
		}

		txtArea.setText(message.toString());
		if (messageType == JOptionPane.ERROR_MESSAGE) {
			txtArea.setBackground(TSSettings.TABLE_SEL_COL_BKCOLOR);
			txtArea.setForeground(TSSettings.TABLE_SEL_COL_COLOR);
		} else {
			txtArea.setBackground(Color.blue);
			txtArea.setForeground(Color.white);
		}

		return JOptionPane.showOptionDialog(parentComponent, scrollPane, title,
				optionType, messageType, null, options, options[0]);
	}

	/**
	 * The viewport is fixed at 400x200 with no horizontal scroll bar. Long text therefore wraps at
	 * word boundaries and scrolls vertically.
	 */
	private static void createTextArea() {
		txtArea = new JTextArea();
		txtArea.setFont(TSSettings.TEXT_FIELD_FONT);
		txtArea.setBackground(Color.blue);
		txtArea.setForeground(Color.white);
		txtArea.setEditable(false);
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
		scrollPane = new JScrollPane(txtArea);
		scrollPane.getViewport().setPreferredSize(new Dimension(400, 200));
		scrollPane
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	}

}
