/*
 * Opens a date picker and, once a date is set, a 24-hour time picker, both seeded from the moment
 * show was called. It then passes all five values to the listener in one call.
 */
package com.talritix.library.widget.datetime;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Picks a date, then a time, starting from now, and hands them on together (month counted from 1).
 */
public class DateTimeDialog {

    public interface OnDateTimeSetListener {
        void onDateTimeSet(int year, int month, int day, int hour, int minute);
    }

    private final Context context;
    private final OnDateTimeSetListener listener;

    private DateTimeDialog(Context context, OnDateTimeSetListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static DateTimeDialog newInstance(Context context, OnDateTimeSetListener listener) {
        return new DateTimeDialog(context, listener);
    }

    public void show() {
        Calendar now = Calendar.getInstance();
        // The date picker reports months from 0, hence month + 1. Cancelling either dialog skips
        // the listener, which is called without a null check.
        new DatePickerDialog(context, (datePicker, year, month, day) ->
                new TimePickerDialog(context, (timePicker, hour, minute) -> listener.onDateTimeSet(year, month + 1, day, hour, minute),
                        now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show(),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}
