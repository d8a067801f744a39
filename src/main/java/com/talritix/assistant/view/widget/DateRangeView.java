/*
 * Shows a start and end date as text and opens a range picker dialog when its row is tapped,
 * keeping the range in six year, month and day fields. Months are stored 1-based throughout,
 * converted from Calendar's 0-based field whenever dates are parsed or read. Each constructor ends
 * in initView(), which falls back to today for both ends if any field is zero, renders the range
 * and immediately reports it to the DateListener. Picker results, reset() and
 * selectLastThirtyDays() also report to the listener, while setDateRange() only updates the text.
 */
package com.talritix.assistant.view.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.view.time.DateSetCallback;
import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.TimeUtils;

import com.talritix.assistant.R;

import com.talritix.library.utility.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class DateRangeView extends LinearLayout {

    private Context context;

    private DateListener listener;

    private TextView startText;

    private TextView endText;

    private ImageView clearIcon;

    /**
     * All six date fields use 0 as unset; any single zero makes initView replace the whole range
     * with today.
     */
    private int startYear = 0;

    private int startMonth = 0;

    private int startDay = 0;

    private int endYear = 0;

    private int endMonth = 0;

    private int endDay = 0;

    public DateRangeView(Context context, String startDate, String endDate, DateListener listener) {
        super(context);
        // Calendar.MONTH is 0-based, so a parsed March reads as 2 and is stored as 3.
        Date sdate = DateUtils.parseDate("yyyy-MM-dd",startDate);
        Calendar sdateCal = Calendar.getInstance();
        sdateCal.setTime(sdate);

        Date edate = DateUtils.parseDate("yyyy-MM-dd",endDate);
        Calendar edateCal = Calendar.getInstance();
        edateCal.setTime(edate);

        this.startYear = sdateCal.get(Calendar.YEAR);
        this.startMonth = sdateCal.get(Calendar.MONTH) + 1;
        this.startDay = sdateCal.get(Calendar.DAY_OF_MONTH);

        this.endYear = edateCal.get(Calendar.YEAR);
        this.endMonth = edateCal.get(Calendar.MONTH) + 1;
        this.endDay = edateCal.get(Calendar.DAY_OF_MONTH);

        this.context = context;
        this.listener = listener;
        initView();
    }

    /**
     * Leaves every date field at 0, so initView shows today as both start and end and reports that
     * to the listener.
     */
    public DateRangeView(Context context, DateListener listener) {
        super(context);

        this.context = context;
        this.listener = listener;
        initView();
    }

    public DateRangeView(Context context, int fromYear, int fromMonth, int fromDay,
                         int toYear, int toMonth, int toDay, DateListener listener) {
        super(context);
        this.startYear = fromYear;
        this.startMonth = fromMonth;
        this.startDay = fromDay;
        this.endYear = toYear;
        this.endMonth = toMonth;
        this.endDay = toDay;
        this.context = context;
        this.listener = listener;

        initView();
    }

    private void initView() {
        // startText is null only on the first call; reset() calls initView again, and this check
        // keeps the layout from being inflated a second time into the view.
        if (startText == null) {
            LayoutInflater.from(context).inflate(R.layout.view_date_range, this);
        }

        startText = (TextView) findViewById(R.id.tv_start_date);
        endText = (TextView) findViewById(R.id.tv_end_date);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);
        findViewById(R.id.ll_date_range).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker needs an Activity's FragmentManager, so taps do nothing when the view
                // was created with a non-Activity context.
                if (getContext() instanceof Activity) {
                    // The stored months are 1-based, so one is subtracted before building the
                    // start and end millis that preselect the picker.
                    DialogBuilder.forDateRange(2005,
                            TimeUtils.toDateMillis(startYear, startMonth - 1, startDay),
                            TimeUtils.toDateMillis(endYear, endMonth - 1, endDay))
                            .showRange(((Activity)getContext()).getFragmentManager(), new DateSetCallback() {

                                @Override
                                public void onDateSet(int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay,
                                              long startMillis, long endMillis) {
                                    // The picker's values are stored and shown as they arrive,
                                    // then passed unchanged to the listener.
                                    updateDisplay(fromYear, fromMonth, fromDay, toYear, toMonth, toDay);
                                    listener.onDateRangeSelected(fromYear, fromMonth, fromDay, toYear, toMonth, toDay);
                                }
                            });
                }
            }
        });

        // A partly set range is not kept: one zero field resets both ends to the current day.
        if (this.startYear == 0 || this.startMonth == 0 || this.startDay == 0
                || this.endYear == 0 || this.endMonth == 0 || this.endDay == 0) {
            Calendar currentDate = Calendar.getInstance();
            currentDate.setTimeInMillis(System.currentTimeMillis());
            this.startYear = currentDate.get(Calendar.YEAR);
            this.endYear = startYear;
            this.startMonth = currentDate.get(Calendar.MONTH) + 1;
            this.endMonth = startMonth;
            this.startDay = currentDate.get(Calendar.DAY_OF_MONTH);
            this.endDay = startDay;
        }
        updateDisplay(startYear, startMonth, startDay, endYear, endMonth, endDay);
        // Fires on construction and on every reset(), not only on user picks, so the listener
        // receives a range while the view is still being built.
        listener.onDateRangeSelected(startYear, startMonth, startDay, endYear, endMonth, endDay);
    }

    private void updateDisplay(int fromYear, int fromMonth, int fromDay,
                               int toYear, int toMonth, int toDay) {
        this.startYear = fromYear;
        this.endYear = toYear;
        this.startMonth = fromMonth;
        this.endMonth = toMonth;
        this.startDay = fromDay;
        this.endDay = toDay;

        // Fields are joined without zero padding, e.g. year Y, month 3, day 5 renders as Y-3-5.
        startText.setText(startYear + "-" + startMonth + "-" + startDay);
        endText.setText(endYear + "-" + endMonth + "-" + endDay);
    }

    public void hideClearIcon() {
        clearIcon.setVisibility(View.GONE);
    }

    public void selectLastThirtyDays() {
        Calendar fromDate = Calendar.getInstance();
        Calendar toDate = Calendar.getInstance();
        toDate.setTimeInMillis(System.currentTimeMillis());
        // 2592000000 ms is 30 × 86,400,000, that is 30 days of 24 hours back from now, so the
        // start can fall in a different month or year than the end.
        fromDate.setTimeInMillis(System.currentTimeMillis() - 2592000000L);

        this.startYear = fromDate.get(Calendar.YEAR);
        this.endYear = toDate.get(Calendar.YEAR);
        this.startMonth = fromDate.get(Calendar.MONTH) + 1;
        this.endMonth = toDate.get(Calendar.MONTH) + 1;
        this.startDay = fromDate.get(Calendar.DAY_OF_MONTH);
        this.endDay = toDate.get(Calendar.DAY_OF_MONTH);

        updateDisplay(startYear,startMonth,startDay,endYear,endMonth,endDay);
        listener.onDateRangeSelected(startYear,startMonth,startDay,endYear,endMonth,endDay);
    }

    /**
     * Clears all six fields so initView substitutes today and notifies the listener again, reusing
     * the already inflated children.
     */
    public void reset() {
        startYear = 0;
        startMonth = 0;
        startDay = 0;
        endYear = 0;
        endDay = 0;
        endMonth = 0;
        initView();
    }

    /**
     * Parses both yyyy-MM-dd strings like the string constructor but, unlike the picker and
     * selectLastThirtyDays, does not notify the listener.
     */
    public void setDateRange(String fromDate, String toDate) {
        Date sdate = DateUtils.parseDate("yyyy-MM-dd",fromDate);
        Calendar sdateCal = Calendar.getInstance();
        sdateCal.setTime(sdate);

        Date edate = DateUtils.parseDate("yyyy-MM-dd",toDate);
        Calendar edateCal = Calendar.getInstance();
        edateCal.setTime(edate);

        int fromYear = sdateCal.get(Calendar.YEAR);
        int fromMonth = sdateCal.get(Calendar.MONTH) + 1;
        int fromDay = sdateCal.get(Calendar.DAY_OF_MONTH);

        int endYear = edateCal.get(Calendar.YEAR);
        int endMonth = edateCal.get(Calendar.MONTH) + 1;
        int endDay = edateCal.get(Calendar.DAY_OF_MONTH);

        updateDisplay(fromYear,fromMonth,fromDay,endYear,endMonth,endDay);
    }

    public interface DateListener {

        void onDateRangeSelected(int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay);
    }
}
