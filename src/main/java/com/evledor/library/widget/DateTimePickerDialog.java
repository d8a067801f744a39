/*
 * Builds an AlertDialog for choosing one date and one time of day, both preset to the current
 * moment. A DatePicker and a 24-hour TimePicker share one area: tapping the date panel or the time
 * panel shows that panel's picker and hides the other. Each picker's change listener writes its
 * value back into its panel. Confirming passes the picked date with a 1-based month, plus hour and
 * minute, to the listener, and cancelling passes nothing. Callers get an instance through create
 * and then call show.
 */
package com.evledor.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evledor.library.R;

import java.util.Calendar;

/**
 * 日期时间对话框
 *
 */
@SuppressLint("InflateParams")
public class DateTimePickerDialog {
	private AlertDialog mAlertDialog;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private TextView mDateText;
    private TextView mTimeText;

    /**
     * Called only from the positive button.
     */
    private OnChooseListener mChooseListener;
    public interface OnChooseListener {
        /**
         * month is 1-12, hourOfDay is 0-23, minute is 0-59.
         */
        void chooseResult(int year, int month, int dayOfMonth, int hourOfDay, int minute);
    }


    public static DateTimePickerDialog create(Context context, OnChooseListener listener){
        return new DateTimePickerDialog(context, listener);
    }

    @SuppressLint("SetTextI18n")
	private DateTimePickerDialog(Context context, OnChooseListener listener){
        mChooseListener = listener;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View mDateTimeView =  View.inflate(context, R.layout.layout_date_time_picker, null);
        mDatePicker = mDateTimeView.findViewById(R.id.date_picker);
        mTimePicker = mDateTimeView.findViewById(R.id.time_picker);
        builder.setView(mDateTimeView);
        
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        mDatePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The +1 turns the picker's 0-based month into a 1-based one; the parts are not
                // zero-padded.
                String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                mDateText.setText(date);
            }
        });
         
        // 24-hour mode shows hours 0-23, which matches the HOUR_OF_DAY value used for the preset
        // and for the panel text.
        mTimePicker.setIs24HourView(true);
        mTimePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Neither part is zero-padded, so 9 hours 5 minutes is shown as 9:5.
                String time = hourOfDay + ":" + minute;
                mTimeText.setText(time);
            }
        });
        mDateText = (TextView)mDateTimeView.findViewById(R.id.datePanel);
        String Date = String.valueOf(cal.get(Calendar.YEAR)) + "-"
                + String.valueOf(cal.get(Calendar.MONTH) + 1) + "-"
                + String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        mDateText.setText(Date);
        mDateText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only one picker is visible at a time; the panel that was tapped decides which
                // one.
                mDatePicker.setVisibility(View.VISIBLE);
                mTimePicker.setVisibility(View.GONE);
            }
        });

        mTimeText = (TextView)mDateTimeView.findViewById(R.id.timePanel);
        // Shows the real current minute, the same minute preset on the picker.
        String Time = String.valueOf(cal.get(Calendar.HOUR_OF_DAY)) + ":"
                + String.valueOf(cal.get(Calendar.MINUTE));
        mTimeText.setText(Time);
        mTimeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDatePicker.setVisibility(View.GONE);
                mTimePicker.setVisibility(View.VISIBLE);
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
                // getMonth is 0-based, hence the +1. The hour and minute are read at confirm time,
                // so they reflect the picker even if its panel was never opened.
                mChooseListener.chooseResult(mDatePicker.getYear(), mDatePicker.getMonth() + 1,
                        mDatePicker.getDayOfMonth(), mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
            }
        });
        // The dialog is built once here, and show only displays it.
        mAlertDialog = builder.create();
    }

    public void show(){
        mAlertDialog.show();
    }
}
