/*
 * Shows a two-date picker and, once the user chooses, formats both dates, shows the range in the
 * given TextView and passes converted start and end strings to the Notify callback. The text is
 * written before conversion. If converting either date fails, the field is reset to the text given
 * at construction and the callback is skipped.
 */
package com.talritix.manager.ui.activity;

import android.app.Activity;
import android.widget.TextView;

import com.evledor.library.widget.DateDatePickerDialog;
import com.talritix.manager.utility.TimeTools;

import java.text.ParseException;
import java.util.Locale;

/**
 * Picks a date range with the library's two-date dialog and writes it into the period field as
 * "yyyy年MM月dd日-yyyy年MM月dd日" (the form the account screens split on "-").
 */
public class DateTimePickDialogUtil {
    public interface Notify {
        void reLoadDataByDate(String startTime, String endTime);
    }

    private final Activity activity;
    /**
     * Fallback text that is put back in the field when a date fails to convert.
     */
    private final String initText;

    public DateTimePickDialogUtil(Activity activity, String initText) {
        this.activity = activity;
        this.initText = initText;
    }

    public void dateTimePicKDialog(final TextView field, final Notify notify) {
        DateDatePickerDialog.create(activity, new DateDatePickerDialog.OnChooseListener() {
            @Override
            public void chooseResult(int sYear, int sMonth, int sDayOfMonth, int eYear, int eMonth, int eDayOfMonth) {
                // %02d pads month and day to two digits, so a day of 5 is written "05". The values
                // go in exactly as the dialog reports them.
                String start = String.format(Locale.CHINA, "%d年%02d月%02d日", sYear, sMonth, sDayOfMonth);
                String end = String.format(Locale.CHINA, "%d年%02d月%02d日", eYear, eMonth, eDayOfMonth);
                field.setText(start + "-" + end);
                try {
                    // convertDate runs on the start date first. If that throws, the end date is
                    // never converted and reLoadDataByDate is not called.
                    notify.reLoadDataByDate(TimeTools.convertDate(start), TimeTools.convertDate(end));
                } catch (ParseException e) {
                    field.setText(initText);
                }
            }
        }).show();
    }
}
