/*
 * Builds an AlertDialog for picking a start date and an end date, both preset to today. Two
 * DatePickers share one area: tapping the start or end text panel shows that panel's picker and
 * hides the other. Each picker's change listener writes the new date back into its panel as
 * year-month-day. Confirming reports both dates to the listener earliest first, with 1-based
 * months, and cancelling reports nothing. Callers get an instance through create and then call
 * show, which may be repeated on the same prebuilt dialog.
 */
package com.evledor.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.evledor.library.R;

import java.util.Calendar;

/**
 * 日期对话框
 *
 */
@SuppressLint("InflateParams")
public class DateDatePickerDialog {
	private AlertDialog mAlertDialog;
    private DatePicker mSDatePicker;
    private DatePicker mEDatePicker;
    private TextView mSDateText;
    private TextView mEDateText;


    /**
     * Receives the range only when the positive button is pressed.
     */
    private OnChooseListener mChooseListener;
    public interface OnChooseListener {

        /**
         * Months are 1-12 here, unlike DatePicker's 0-11, and the start fields are never later
         * than the end fields.
         */
        void chooseResult(int sYear, int sMonth, int sDayOfMonth, int eYear, int eMonth, int eDayOfMonth);
    }


    public static DateDatePickerDialog create(Context context, OnChooseListener listener){
        return new DateDatePickerDialog(context, listener);
    }

    @SuppressLint("SetTextI18n")
	private DateDatePickerDialog(Context context, OnChooseListener listener){
        mChooseListener = listener;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View mDateDateView =  View.inflate(context, R.layout.layout_date_date_picker, null);
        mSDatePicker = mDateDateView.findViewById(R.id.start_date_picker);
        mEDatePicker = mDateDateView.findViewById(R.id.end_date_picker);
        builder.setView(mDateDateView);
        
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        mSDatePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are 0-based, so January (0) is shown as 1; the parts are not
                // zero-padded.
                String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                mSDateText.setText(date);
            }
        });
        mEDatePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                mEDateText.setText(date);
            }
        });
         
        // Initial panel text uses the same unpadded year-month-day form as the change listeners,
        // so the panels look the same before and after a change.
        String Date = String.valueOf(cal.get(Calendar.YEAR)) + "-"
                + String.valueOf(cal.get(Calendar.MONTH) + 1) + "-"
                + String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        mSDateText = mDateDateView.findViewById(R.id.startDatePanel);
        mSDateText.setText(Date);
        mSDateText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only one picker is visible at a time; the panel that was tapped decides which
                // one.
                mSDatePicker.setVisibility(View.VISIBLE);
                mEDatePicker.setVisibility(View.GONE);
            }
        });
        mEDateText = (TextView)mDateDateView.findViewById(R.id.endDatePanel);
        mEDateText.setText(Date);
        mEDateText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSDatePicker.setVisibility(View.GONE);
                mEDatePicker.setVisibility(View.VISIBLE);
            }
        });

        // The empty handler lets the dialog close without calling the listener.
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        builder.setPositiveButton(context.getString(R.string.sure), new DialogInterface.OnClickListener() {
        		@Override
				public void onClick(DialogInterface dialog, int which) {

                // Each Calendar starts at the current instant and only its date fields are
                // overwritten. Because s_cal is created first, its leftover time of day is never
                // later than e_cal's, so two equal dates compare as start <= end.
                Calendar s_cal = Calendar.getInstance();
                Calendar e_cal = Calendar.getInstance();
                s_cal.set(mSDatePicker.getYear(), mSDatePicker.getMonth(), mSDatePicker.getDayOfMonth());
                e_cal.set(mEDatePicker.getYear(), mEDatePicker.getMonth(), mEDatePicker.getDayOfMonth());
                // Equal dates take this branch. If the start is later, the else branch swaps the
                // two, so the listener still gets the earliest date first. Example: start day 10
                // and end day 3 of the same month gives the listener day 3 as start and day 10 as
                // end.
                if (s_cal.getTime().getTime() <= e_cal.getTime().getTime()) {
                    mChooseListener.chooseResult(mSDatePicker.getYear(), mSDatePicker.getMonth() + 1,
                            mSDatePicker.getDayOfMonth(),
                            mEDatePicker.getYear(), mEDatePicker.getMonth() + 1,
                            mEDatePicker.getDayOfMonth());
                } else {
                    mChooseListener.chooseResult(mEDatePicker.getYear(), mEDatePicker.getMonth() + 1,
                            mEDatePicker.getDayOfMonth(),
                            mSDatePicker.getYear(), mSDatePicker.getMonth() + 1,
                            mSDatePicker.getDayOfMonth());
                }
            }
        });
        // The dialog is built once here, and show only displays it.
        mAlertDialog = builder.create();
    }

    public void show(){
        mAlertDialog.show();
    }

}
