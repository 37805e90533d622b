/*
 * Shared date helpers for the pregnancy calculator. One lazily built "MMM d, yyyy" formatter
 * serves both parsing and formatting, so dates shown to the user can be read back with the same
 * pattern. addDate and getDaysDiff do calendar arithmetic in the default time zone.
 */
package com.miradex.calculators.pregnancy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class DateUtils {
	private static SimpleDateFormat dateFormat;

	public static SimpleDateFormat getDateFormat() {
		if(dateFormat == null) 	{
			dateFormat = new SimpleDateFormat("MMM d, yyyy");
		}
		return dateFormat;
	}

	public static Date parseDate(String text) {
		Date date = null;
		try	{
			// Any parse failure is swallowed, so the method returns null instead of throwing.
			date = getDateFormat().parse(text);
		} catch (Exception ex) { }
		return date;
	}

	public static String formatDate(Date date) { return getDateFormat().format(date); }
	public static Date addDate(Date date, int field, int value) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(field, value);
		return cal.getTime();
	}

	public static int getDaysDiff( Date beg, Date end) {
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
        cal1.setTime(beg);
        cal2.setTime(end);
		// Local time, with the zone and summer time offsets, so a summer time change loses no hour.
		long milis1 = cal1.getTimeInMillis() + cal1.get(Calendar.ZONE_OFFSET) + cal1.get(Calendar.DST_OFFSET);
		long milis2 = cal2.getTimeInMillis() + cal2.get(Calendar.ZONE_OFFSET) + cal2.get(Calendar.DST_OFFSET);
		// Integer division truncates toward zero, so a 36-hour gap counts as 1 day and a gap
		// shorter than a full day counts as 0.
		return (int)((milis2-milis1) / (24 * 60 * 60 * 1000));
	}
}
