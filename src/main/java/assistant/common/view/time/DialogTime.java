/*
 * A dialog for choosing a date and a time to the second, using six scrolling pickers split between
 * a date tab and a time tab. The constructor inflates the layout, binds the views, builds a
 * bottom-aligned dialog fragment and fills each picker. Picker select callbacks write the chosen
 * values into the year to second fields, and the year and month callbacks also rebuild the day
 * list. Confirm turns those six fields into milliseconds for the listener and then dismisses the
 * dialog.
 */
package assistant.common.view.time;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.library.widget.PositionedDialogFragment;

import java.util.ArrayList;
import java.util.List;

import com.talritix.assistant.R;

public class DialogTime {

    @BindView(2512)
    PickerView mPvDay;
    @BindView(2515)
    PickerView mPvMonth;
    @BindView(2517)
    PickerView mPvYear;
    @BindView(2513)
    PickerView mPvHour;
    @BindView(2514)
    PickerView mPvMinute;
    @BindView(2516)
    PickerView mPvSecond;
    @BindView(2372)
    LinearLayout mLlDate;
    @BindView(2381)
    LinearLayout mLlTime;
    @BindView(2661)
    TextView mTvDate;
    @BindView(2694)
    TextView mTvTime;

    /**
     * The current choice, written by the picker callbacks and by restoreSelection and read by
     * confirm; each stays 0 until one of them sets it.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    
    private long timestamp;
    private Context context;
    private PositionedDialogFragment dialog;

    private DateSelectCallback resultListener;

    /**
     * Binding must come before init, which fills the bound pickers. Context must be set before
     * init because showDateTab reads colours through it.
     */
    DialogTime(Context context, long timestamp, DateSelectCallback resultListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time, null);
        ButterKnife.bind(this, view);
        dialog = new PositionedDialogFragment()
                .setGravity(Gravity.BOTTOM)
                .setContentView(view)
                .setCanceledOnTouchOutside(false)
                .setSize(-1, -2);
        this.context = context;
        this.timestamp = timestamp;
        this.resultListener = resultListener;
        init();
    }

    /**
     * The first initDays runs while year and month may still be 0; restoreSelection rebuilds the
     * day list once both are taken from the timestamp.
     */
    private void init() {
        showDateTab();
        initYears();
        initMonths();
        initDays(year, month);
        initHours();
        initMinutes();
        initSeconds();

        restoreSelection();
    }

    /**
     * Each field is taken from the timestamp only when the matching picker lists that value.
     * Otherwise the field keeps its old value and the picker stays on the index that setData
     * chose. The day list is rebuilt after year and month, so that its length fits them before the
     * day is looked up.
     */
    private void restoreSelection() {
        int index = mPvYear.indexOfValue(TimeUtils.getYear(timestamp));
        if (index != -1) {
            year = TimeUtils.getYear(timestamp);
            mPvYear.setSelected(index);
        }
        index = mPvMonth.indexOfValue(TimeUtils.getMonth(timestamp));
        if (index != -1) {
            month = TimeUtils.getMonth(timestamp);
            mPvMonth.setSelected(index);
        }
        initDays(this.year, this.month);
        index = mPvDay.indexOfValue(TimeUtils.getDayOfMonth(timestamp));
        if (index != -1) {
            day = TimeUtils.getDayOfMonth(timestamp);
            mPvDay.setSelected(index);
        }
        index = mPvHour.indexOfValue(TimeUtils.getHourOfDay(timestamp));
        if (index != -1) {
            hour = TimeUtils.getHourOfDay(timestamp);
            mPvHour.setSelected(index);
        }
        index = mPvMinute.indexOfValue(TimeUtils.getMinute(timestamp));
        if (index != -1) {
            minute = TimeUtils.getMinute(timestamp);
            mPvMinute.setSelected(index);
        }
        index = mPvSecond.indexOfValue(TimeUtils.getSecond(timestamp));
        if (index != -1) {
            second = TimeUtils.getSecond(timestamp);
            mPvSecond.setSelected(index);
        }
    }

    /**
     * Each item keeps the number as its value and a label made of TimeUtils text plus a unit
     * character. The callback only stores the value, so the time pickers never touch the day list.
     */
    private void initHours() {
        List<PickerItem> data = new ArrayList<>();
        for (int hour : TimeUtils.getHourList()) {
            PickerItem item = new PickerItem();
            item.value = hour;
            item.label = TimeUtils.formatTwoDigits(hour) + "时";
            data.add(item);
        }
        mPvHour.setData(data);
        mPvHour.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                hour = item.value;
            }
        });
    }

    private void initMinutes() {
        List<PickerItem> data = new ArrayList<>();
        for (int minute : TimeUtils.getMinuteList()) {
            PickerItem item = new PickerItem();
            item.value = minute;
            item.label = TimeUtils.formatTwoDigits(minute) + "分";
            data.add(item);
        }
        mPvMinute.setData(data);
        mPvMinute.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                minute = item.value;
            }
        });
    }

    private void initMonths() {
        List<PickerItem> data = new ArrayList<>();
        for (int month : TimeUtils.getMonthList()) {
            PickerItem item = new PickerItem();
            item.value = month;
            item.label = TimeUtils.getMonthName(month);
            data.add(item);
        }
        mPvMonth.setData(data);
        mPvMonth.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                // Changing the month rebuilds the day list, and its setData moves the day picker
                // to index 0. The old day is kept when the new list contains it; otherwise day
                // becomes 1, for example when day 31 was chosen and the new month's list has no
                // 31.
                month = item.value;
                initDays(year, month);
                int index = mPvDay.indexOfValue(day);
                if (index != -1) {
                    mPvDay.setSelected(index);
                } else {
                    day = 1;
                }
            }
        });
    }

    /**
     * Replaces both the day items and their listener each time it runs; callers pass the year and
     * month the list must match.
     */
    private void initDays(int year, int month) {
        List<PickerItem> data = new ArrayList<>();
        for (int day : TimeUtils.getDayList(year, month)) {
            PickerItem item = new PickerItem();
            item.value = day;
            item.label = TimeUtils.formatTwoDigits(day) + "日";
            data.add(item);
        }
        mPvDay.setData(data);
        mPvDay.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                day = item.value;
                TimeUtils.toDateMillis(DialogTime.this.year, DialogTime.this.month, day);
            }
        });
    }

    private void initSeconds() {
        List<PickerItem> data = new ArrayList<>();
        for (int second : TimeUtils.getSecondList()) {
            PickerItem item = new PickerItem();
            item.value = second;
            item.label = TimeUtils.formatTwoDigits(second) + "秒";
            data.add(item);
        }
        mPvSecond.setData(data);
        mPvSecond.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                second = item.value;
            }
        });
    }

    private void initYears() {
        List<PickerItem> data = new ArrayList<>();
        for (int year : TimeUtils.getYearList()) {
            PickerItem item = new PickerItem();
            item.value = year;
            item.label = year + "年";
            data.add(item);
        }
        mPvYear.setData(data);
        mPvYear.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                // Performs the same rebuild as the month callback, so a year change can also drop
                // a day that the new year's list lacks.
                year = item.value;
                initDays(year, month);
                int index = mPvDay.indexOfValue(day);
                if (index != -1) {
                    mPvDay.setSelected(index);
                } else {
                    day = 1;
                }
            }
        });
    }

    @OnClick({2661})
    void date() {
        showDateTab();
    }

    @OnClick({2694})
    void time() {
        showTimeTab();
    }

    /**
     * Closes the dialog without calling the listener.
     */
    @OnClick({2655})
    void out() {
        dialog.dismiss();
    }

    /**
     * Reports the six fields as one millisecond value only if a listener was given; the dialog
     * closes either way.
     */
    @OnClick({2658})
    void confirm() {
        if (resultListener != null)
            resultListener.onDateSelected(TimeUtils.toDateTimeMillis(year, month, day, hour, minute, second));
        dialog.dismiss();
    }

    /**
     * The two tab methods switch which layout is visible and which label uses the selected colour;
     * GONE also frees the space of the hidden layout.
     */
    private void showDateTab() {
        mTvDate.setTextColor(context.getResources().getColor(R.color.tab_selected));
        mTvTime.setTextColor(context.getResources().getColor(R.color.tab_normal));
        mLlDate.setVisibility(View.VISIBLE);
        mLlTime.setVisibility(View.GONE);
    }

    private void showTimeTab() {
        mTvDate.setTextColor(context.getResources().getColor(R.color.tab_normal));
        mTvTime.setTextColor(context.getResources().getColor(R.color.tab_selected));
        mLlDate.setVisibility(View.GONE);
        mLlTime.setVisibility(View.VISIBLE);
    }

    /**
     * Read by DialogBuilder, which shows the returned fragment.
     */
    PositionedDialogFragment getDialog() {
        return dialog;
    }
}
