package obvatia.ts;

import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.util.ArrayList;

/**
 * A TS screen of entity fields. The keypad's text goes to the focused field; a field entered
 * moves the focus to the next enabled one. The first field is the key: entering it only loads.
 * When the last enabled field is entered, the screen hands on to the next screen through
 * changeScreenTo, in the main frame's mode.
 */
public abstract class ScreenEntityFieldsTS extends ScreenTS {
	private ArrayList<EntityFieldTS> fields = new ArrayList<EntityFieldTS>();
	private EntityFieldTS focusedField;

	public ScreenEntityFieldsTS() {
		// These run from here, before the subclass's own field initializers and constructor body;
		// the keypad is added east last.
		initialize();
		jbInit();
		add(keypadPanel, BorderLayout.EAST);
	}

	/** Creates the fields. */
	protected abstract void initialize();

	/** Lays the fields out (in a BorderLayout, the keypad goes east). */
	protected abstract void jbInit();

	/** Stores what the fields hold before the screen hands on to the screen with the number. */
	public abstract void changeScreenTo(int screenNo) throws Exception;

	protected void addEntityField(EntityFieldTS field) {
		fields.add(field);
		field.setScreen(this);
	}

	public void setFocusedField(EntityFieldTS field) {
		// Only one field shows focus at a time; field must not be null.
		if (focusedField != null)
			focusedField.showFocus(false);
		focusedField = field;
		field.showFocus(true);
	}

	public void keypadTextEntered(String text) {
		// Keypad text is dropped while no field, or a disabled one, has the focus.
		if (focusedField == null || !focusedField.isEnabled())
			return;
		if (focusedField.enterText(text))
			fieldEntered(focusedField);
	}

	/** A field took its value: the focus moves on, and after the last field the screen. */
	void fieldEntered(EntityFieldTS field) {
		// The key field keeps the focus.
		if (field == fields.get(0))
			return;
		for (int i = fields.indexOf(field) + 1; i < fields.size(); i++)
			if (fields.get(i).isEnabled()) {
				setFocusedField(fields.get(i));
				return;
			}
		// An enabled field that does not take an empty entry still needs a value, so it gets the
		// focus back.
		for (EntityFieldTS f : fields)
			if (f.isEnabled() && !f.enterText("")) {
				setFocusedField(f);
				return;
			}
		try {
			// Values are stored first; if that throws, the screen stays and the error shows.
			changeScreenTo(getScreenNumber() + 1);
			tsParent.showScreen(getScreenNumber() + 1, tsParent.getMode());
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
		}
	}
}
