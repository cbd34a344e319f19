/*
 * A date display that shows a SQL date in the default locale's medium style and clears the text
 * when given null.
 */
package obvatia.ts.fields;

import obvatia.ts.TextFieldTS;

import java.sql.Date;
import java.text.DateFormat;

/** A date shown, not entered. */
public class DateRedisplayTS extends TextFieldTS {

	public void setDate(Date date) {
		setText(date == null ? null : DateFormat.getDateInstance(DateFormat.MEDIUM).format(date));
	}
}
