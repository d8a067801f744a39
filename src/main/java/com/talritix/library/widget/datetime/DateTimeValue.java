package com.talritix.library.widget.datetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date and time read from server text with the given pattern, e.g. "2020-03-09 08:05:00" with
 * "yyyy-MM-dd HH:mm:ss". Months are 1-based. Text that does not match leaves every field 0.
 */
public class DateTimeValue {

    private final Calendar calendar = Calendar.getInstance();
    private final boolean valid;

    public DateTimeValue(String text, String pattern) {
        boolean ok;
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text));
            ok = true;
        } catch (ParseException | RuntimeException e) {
            ok = false;
        }
        valid = ok;
    }

    private int field(int field) {
        return valid ? calendar.get(field) : 0;
    }

    public int getYear() {
        return field(Calendar.YEAR);
    }

    public int getMonth() {
        return valid ? calendar.get(Calendar.MONTH) + 1 : 0;
    }

    public int getDay() {
        return field(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return field(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return field(Calendar.MINUTE);
    }

    /** "yyyy-MM-dd", or "" for text that did not match. */
    public String toDateString() {
        return valid ? String.format(Locale.CHINA, "%04d-%02d-%02d", getYear(), getMonth(), getDay()) : "";
    }

    /** "HH:mm", or "" for text that did not match. */
    public String toTimeString() {
        return valid ? String.format(Locale.CHINA, "%02d:%02d", getHour(), getMinute()) : "";
    }
}
