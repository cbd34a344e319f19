package obvatia.ts;

import obvatia.bl.DescriptionObject;
import obvatia.swing.ABSGridBagPanel;
import obvatia.ts.search.DialogFindPOCodeMLDescription;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A field of a TS screen that holds an object of the server: its label, the object shown in a
 * text field, and a button to choose it from a list. The keypad's text is entered into the
 * focused field (a field is focused by touching it): the object with that code is looked up. A value the user entered or chose is
 * told to the change listeners; values set by the program are not.
 */
public abstract class EntityFieldTS implements ActionListener {
	private static final Color FOCUSED = new Color(255, 255, 153);

	/**
	 * One bundle is shared by all fields and loaded with the class.
	 */
	protected static ABSResourceBundle res = ABSResourceBundle.getBundle("TSGeneral_Res");

	protected JLabel label = new JLabel();
	protected TextFieldTS textField = new TextFieldTS();
	protected ButtonTS button = new ButtonTS();
	private Window owner;
	private Object dataObject;
	private boolean notNull;
	private boolean buttonAsLabel;
	private ScreenEntityFieldsTS screen;
	private ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>();

	/** @param owner the window of the choice dialog; null is the field's own window */
	protected EntityFieldTS(String name, Window owner) {
		this.owner = owner;
		label.setText(name);
		label.setFont(TSSettings.TEXT_FIELD_FONT);
		// The text field is never typed into. Its value comes from the keypad, through the screen,
		// or from the choice button.
		textField.setEditable(false);
		// Twelve columns set the field's preferred width.
		textField.setColumns(12);
		button.setText("...");
		button.addActionListener(this);
		textField.addMouseListener(new MouseAdapter() {
			// Pressing the field, not keyboard focus, makes it the keypad's target. A disabled
			// field can't be chosen this way.
			public void mousePressed(MouseEvent e) {
				if (isEnabled())
					setFocused(true);
			}
		});
	}

	public void setName(String name) {
		label.setText(name);
	}

	public int display(int row, ABSGridBagPanel panel) {
		return display(row, panel, 1);
	}

	public int display(int row, ABSGridBagPanel panel, int width) {
		return display(row, panel, width, true);
	}

	public int display(int row, ABSGridBagPanel panel, int width, boolean showLabel) {
		// The field starts at column 1.
		return display(row, 1, panel, width, showLabel);
	}

	/** Lays the field out in its row from the column on: label, value over the width, button. */
	public int display(int row, int col, ABSGridBagPanel panel, int width, boolean showLabel) {
		// col moves past the label, so the value takes the next column.
		if (showLabel)
			panel.addComponent(label, row, col++);
		// As a label, the button takes the value's place and width. There is then no text field
		// and no separate button.
		if (buttonAsLabel)
			panel.addComponent(button, row, col, width, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		else {
			panel.addComponent(textField, row, col, width, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
			// The button goes just after the value's width. For example, a value at column 2 over
			// width 3 puts the button at column 5.
			if (hasChoice())
				panel.addComponent(button, row, col + width);
		}
		// The field takes one row, and the same row is returned.
		return row;
	}

	/** The button shows the value and is pressed to choose it; there is no text field. */
	public void showButtonAsLabel() {
		buttonAsLabel = true;
		button.setFont(TSSettings.TEXT_FIELD_FONT);
	}

	public Object getDataObject() {
		return dataObject;
	}

	/**
	 * This is set by the program, so no change listener is told.
	 */
	public void setDataObject(Object dataObject) {
		this.dataObject = dataObject;
		// Null clears the text, so format only ever gets a non-null object.
		String text = dataObject == null ? "" : format(dataObject);
		textField.setText(text);
		if (buttonAsLabel)
			button.setText(text);
	}

	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
	}

	public void setEnabled(boolean enabled) {
		textField.setEnabled(enabled);
		button.setEnabled(enabled);
	}

	public boolean isEnabled() {
		// The text field's state stands for the field's, because setEnabled keeps both alike.
		return textField.isEnabled();
	}

	/** The focused field of the screen takes the keypad's text. */
	public void setFocused(boolean focused) {
		// With a screen, the screen decides which field shows focus. Without one, or when
		// unfocusing, the field only recolours itself.
		if (focused && screen != null)
			screen.setFocusedField(this);
		else
			showFocus(focused);
	}

	void showFocus(boolean focused) {
		textField.setBackground(focused ? FOCUSED : java.awt.Color.white);
	}

	void setScreen(ScreenEntityFieldsTS screen) {
		this.screen = screen;
		// The screen also hears this field's changes.
		addChangeListener(screen);
	}

	public void addChangeListener(ChangeListener l) {
		listeners.add(l);
	}

	protected void fireStateChanged() {
		ChangeEvent e = new ChangeEvent(this);
		for (ChangeListener l : listeners)
			l.stateChanged(e);
	}

	/**
	 * Takes the text entered for the field: looks up the object it names, or keeps the value where
	 * the text is empty. @return whether the field holds a valid value now
	 */
	public boolean enterText(String text) {
		try {
			// A blank text keeps the current value. It fails only when the field is required and
			// still has no value.
			if (text.trim().length() == 0) {
				if (notNull && dataObject == null) {
					showError(label.getText() + ": " + res.getString("msgValueRequired"));
					return false;
				}
				return true;
			}
			// The code is looked up trimmed, and the match ignores case.
			Object found = lookup(text.trim());
			if (found == null) {
				showError(label.getText() + " " + text.trim() + ": " + res.getString("msgNotFound"));
				return false;
			}
			// Only a value found from entered text is told to the listeners.
			setDataObject(found);
			fireStateChanged();
			return true;
		} catch (IllegalArgumentException e) {
			showError(e.getMessage());
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
		// This is reached only after an exception.
		return false;
	}

	protected void showError(String message) {
		OptionPaneTS.showMessageDialog(SwingUtilities.getWindowAncestor(textField), message,
				res.getString("Error"), JOptionPane.ERROR_MESSAGE);
	}

	/** @return the object whose code is the text, null where there is none */
	protected Object lookup(String text) throws Exception {
		// Every candidate must be a DescriptionObject, and the first whose code matches is
		// returned.
		ArrayList candidates = getCandidates();
		for (int i = 0; i < candidates.size(); i++)
			if (text.equalsIgnoreCase(((DescriptionObject) candidates.get(i)).getCode()))
				return candidates.get(i);
		return null;
	}

	/** @return the objects the field may hold */
	protected abstract ArrayList getCandidates() throws Exception;

	protected boolean hasChoice() {
		return true;
	}

	protected String format(Object o) {
		// This is the text shown for a non-null value.
		return o.toString();
	}

	/** The button: the value chosen from the list is entered as if typed. */
	public void actionPerformed(ActionEvent e) {
		try {
			// Without an owner, the dialog belongs to the window that holds the button.
			Object chosen = choose(owner != null ? owner : SwingUtilities.getWindowAncestor(button));
			// If the dialog was cancelled or closed without a choice, the value stays as it was.
			if (chosen == null)
				return;
			setDataObject(chosen);
			fireStateChanged();
			// After the listeners, the screen is told that the field was entered.
			if (screen != null)
				screen.fieldEntered(this);
		} catch (Exception ex) {
			ExceptionHandler.handleWithDialog(ex, ex.getMessage());
		}
	}

	/** @return the object chosen in the field's find dialog, null where none was */
	protected Object choose(Window window) throws Exception {
		// The choice is kept in an array so the anonymous listener can set it.
		final Object[] chosen = new Object[1];
		DialogFindPOCodeMLDescription dialog = new DialogFindPOCodeMLDescription(window) {
			protected ArrayList getDataArrayForSelection(SelectionCriteria sc) throws Exception {
				return getCandidates();
			}
		};
		dialog.setTitleDialog(label.getText());
		dialog.addSelectedItemListener(new ISelectedItemListener() {
			public void itemSelected(SelectedItemEvent e) {
				chosen[0] = e.getSelectedItem();
			}
		});
		// With null criteria, the dialog lists every candidate.
		dialog.populate(null);
		// This blocks while the modal dialog is shown, so the listener has already run when it
		// returns.
		dialog.setVisible(true);
		// The dialog is disposed each time, and the next choice builds a new one.
		dialog.dispose();
		return chosen[0];
	}
}
