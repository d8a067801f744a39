/*
 * A bottom panel with a date picker and an optional time picker. The confirm button formats the
 * selected values into a string, passes it to the listener and hides the panel; the cancel button
 * only hides it. show and dismiss toggle the visibility of the rootView child instead of adding or
 * removing this view.
 */
package com.talritix.manager.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.talritix.manager.R;

public class CustomDateTimePicker extends RelativeLayout {

    private Context mContext;

    private DatePicker datePicker;
    private TimePicker timePicker;

    /**
     * Fixed at construction; it decides both the time picker's visibility and which result format
     * is produced.
     */
    private boolean showTimePicker;

    private String resultTime;

    public CustomDateTimePicker(Context context, boolean showTimePicker, Listener listener) {
        super(context);
        this.showTimePicker = showTimePicker;
        initView(context, listener);
    }

    private void initView(Context context, final Listener resultListener) {

        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.date_time_bottom_view, this);

        // Cancel only hides the panel; the listener gets no result.
        findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        datePicker = (DatePicker) findViewById(R.id.datePicker);
        timePicker = (TimePicker) findViewById(R.id.timePicker);

        if (showTimePicker) {
            timePicker.setVisibility(View.VISIBLE);
        } else {
            timePicker.setVisibility(View.GONE);
        }

        findViewById(R.id.sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (showTimePicker) {
                    // DatePicker months are zero-based, hence the +1; fields are zero-padded, so
                    // month index 0 gives "01" and an hour of 9 with a minute of 5 gives "09:05".
                    resultTime = String.format("%04d-%02d-%02d %02d:%02d",
                            datePicker.getYear(),
                            datePicker.getMonth() + 1,
                            datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(),
                            timePicker.getCurrentMinute());
                } else {
                    // Without the time picker the result is only the date, year-month-day.
                    resultTime = String.format("%04d-%02d-%02d",
                            datePicker.getYear(),
                            datePicker.getMonth() + 1,
                            datePicker.getDayOfMonth());
                }

                // The listener is called before the panel is hidden.
                resultListener.onResult(resultTime);
                dismiss();
            }
        });
    }

    public void show() {
        findViewById(R.id.rootView).setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        // INVISIBLE hides the panel but keeps its layout space.
        findViewById(R.id.rootView).setVisibility(View.INVISIBLE);
    }

    /**
     * Receives the formatted string, only when the choice is confirmed.
     */
    public interface Listener {

        public void onResult(String resultTime);
    }
}
