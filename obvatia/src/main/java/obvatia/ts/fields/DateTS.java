/*
 * A date field that parses typed text against several patterns in turn and takes the first one
 * that matches all of the text. Dates outside the optional bounds are rejected with a message
 * naming the bounds. Its button, when enabled, enters today's date after the same bound check.
 */
package obvatia.ts.fields;

import obvatia.ts.EntityFieldTS;
import obvatia.util.ABSUtil;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * A date field. The date is typed as day, month and year (31.12.2026, 311226 and the like);
 * its button, where shown, enters today. A minimum and maximum date may bound it.
 */
public class DateTS extends EntityFieldTS {
	/**
	 * Tried in this order. For example, 311226 fails both dotted patterns and is then read by
	 * ddMMyy as day 31 of month 12.
	 */
	private static final String[] FORMATS = { "dd.MM.yy", "dd.MM.yyyy", "ddMMyy", "ddMMyyyy", "yyyy-MM-dd" };
	private boolean todayButton;
	private Date minDate;
	private Date maxDate;

	public DateTS() {
		this(true);
	}

	public DateTS(boolean todayButton) {
		super(res.getString("lblDate"), null);
		this.todayButton = todayButton;
		button.setText(res.getString("btnToday_Text"));
	}

	public void setMinDate(Date minDate) {
		this.minDate = minDate;
	}

	public void setMaxDate(Date maxDate) {
		this.maxDate = maxDate;
	}

	protected Object lookup(String text) {
		for (String format : FORMATS) {
			SimpleDateFormat df = new SimpleDateFormat(format);
			// Non-lenient, so an impossible date such as 31.02.26 is rejected instead of rolling
			// over into March.
			df.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			java.util.Date d = df.parse(text, pos);
			// A match must use up the whole text: 31.12.26x parses up to the x, so that pattern is
			// refused.
			if (d != null && pos.getIndex() == text.length())
				return check(new Date(d.getTime()));
		}
		// Reached only when no pattern matched; the message includes the typed text.
		throw new IllegalArgumentException(res.getString("msgInvalidDate") + " " + text);
	}

	private Date check(Date date) {
		// && binds tighter than ||, so a date is out of range when it is before minDate or after
		// maxDate, each test applied only where that bound is set. A date equal to a bound passes.
		// A missing bound shows as empty text in the message.
		if (minDate != null && ABSUtil.compareSQLDates(date, minDate) < 0 || maxDate != null
				&& ABSUtil.compareSQLDates(date, maxDate) > 0)
			throw new IllegalArgumentException(res.getString("msgDateBetween") + " "
					+ (minDate == null ? "" : format(minDate)) + " - " + (maxDate == null ? "" : format(maxDate)));
		return date;
	}

	protected ArrayList getCandidates() {
		ArrayList today = new ArrayList();
		// Today's date goes through the bound check too, so a maximum in the past makes the today
		// button fail with the range message.
		today.add(check(new Date(System.currentTimeMillis())));
		return today;
	}

	protected boolean hasChoice() {
		// The choice button is offered only when the today button was requested.
		return todayButton;
	}

	protected Object choose(java.awt.Window window) {
		try {
			// The range error thrown by getCandidates is caught here and shown, and null is
			// returned in place of a date.
			return getCandidates().get(0);
		} catch (IllegalArgumentException e) {
			showError(e.getMessage());
			return null;
		}
	}

	protected String format(Object o) {
		// Uses the default locale's medium style, the same style the range message uses.
		return DateFormat.getDateInstance(DateFormat.MEDIUM).format((java.util.Date) o);
	}
}
