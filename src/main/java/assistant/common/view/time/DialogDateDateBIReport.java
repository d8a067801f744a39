/*
 * Shows a dialog at the bottom of the screen for picking a report date range, either from preset
 * tabs or from a start and end date set on shared year, month and day pickers. The mode field
 * decides which of the two dates the pickers show and edit: start() and end() switch it, and every
 * picker listener writes to the start or end fields according to it. initDates turns rangeType
 * into the six date fields and rebuilds the pickers, and refreshPickers moves the pickers to the
 * current mode's date and redraws both labels. confirm() rejects a start after the end and
 * otherwise hands both dates and the unit string to the listener.
 */
package assistant.common.view.time;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.library.widget.IconTextToast;
import com.talritix.library.widget.PositionedDialogFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

/**
 * 功能概述：BIReport报表的时间控件
 */
public class DialogDateDateBIReport {



    /**
     * Built once in the constructor and returned by getDialog; out() and confirm() dismiss it.
     */
    private PositionedDialogFragment dialog;

    /**
     * Used for colour and drawable lookups and for the error toasts.
     */
    private Context context;
    /**
     * Range types accepted by the constructor; initDates maps each one to a start and end time.
     */
    public static final int TYPE_TODAY = 2001;
    public static final int TYPE_SEVEN_DAY = 2003;
    public static final int TYPE_THIRTY_DAY = 2004;
    public static final int TYPE_CUSTOM = 2005;
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateRangeType {}
    private int rangeType = TYPE_TODAY; //默认是今天

    @BindView(R2.id.pvYear)
    PickerView mPvYear;

    @BindView(R2.id.pvMonth)
    PickerView mPvMonth;

    @BindView(R2.id.pvDay)
    PickerView mPvDay;


    @BindView(R2.id.tvStartTitle)
    TextView mTvStartTitle;

    @BindView(R2.id.tvStart)
    TextView mTvStart;

    @BindView(R2.id.tvEndTitle)
    TextView mTvEndTitle;

    @BindView(R2.id.tvEnd)
    TextView mTvEnd;

    @BindView(R2.id.tvToday)
    TextView mTvToday;

    @BindView(R2.id.tv_seven_day)
    TextView mTvSevenDay;

    @BindView(R2.id.tvThirtyDay)
    TextView mTvThirtyDay;


    /**
     * The date the user has chosen, split into parts as TimeUtils returns them; confirm() passes
     * the months to the listener plus one, so a stored 0 arrives as 1.
     */
    private int startYear, startMonth, startDay;
    private int endYear, endMonth, endDay;
    /**
     * The two values of mode; no other value is assigned in this class.
     */
    private static final int MODE_START = 1001;
    private static final int MODE_END = 1002;

    private int mode; //模式：自定义时间下，选择自定义开始时间，还是结束时间

    /**
     * May be null; confirm() then only dismisses the dialog.
     */
    private ReportSelectListener listener;
    /**
     * Read only by initDates, and only when rangeType is TYPE_CUSTOM; 0 means no value was
     * supplied.
     */
    private long startTime = 0;
    private long endTime = 0;
    //单位
    private String unit = "day";

    /**
     * Binds the views first, because every later step in the constructor writes to them. mode is
     * set to start before initDates, which fills the day picker from the start or end fields
     * according to mode. With TYPE_CUSTOM and a startTime or endTime of 0, or with any other
     * unknown rangeType, initDates shows a toast and falls back to today.
     */
    DialogDateDateBIReport(Context context, int rangeType, long startTime, long endTime, ReportSelectListener listener) {
        // Inflated with no parent, so it is attached only through the dialog below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_biss, null);
        ButterKnife.bind(this, contentView);
        // Touching outside does not close the dialog, so out() and confirm() are the ways this
        // class closes it.
        dialog = new PositionedDialogFragment().setGravity(Gravity.BOTTOM).setContentView(contentView).setCanceledOnTouchOutside(false).setSize(-1, -2);
        this.context = context;
        this.rangeType = rangeType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.listener = listener;
        mode = MODE_START;

        //初始化标签选中颜色信息
        resetTitleColors();
        highlightStartTitles();
        initDates();
    }

    /**
     * Closes without calling the listener, so the caller's range stays as it was.
     */
    @OnClick(R2.id.out)
    void out() {
        dialog.dismiss();
    }

    /**
     * Compares whole dates in milliseconds, so equal start and end dates are accepted. On failure
     * a toast is shown and the dialog stays open for correction.
     */
    @OnClick(R2.id.confirm)
    void confirm() {

        if (TimeUtils.toDateMillis(startYear, startMonth, startDay) > TimeUtils.toDateMillis(endYear, endMonth, endDay)) {
            IconTextToast iconTextToast = IconTextToast.create(context, "开始时间不能大于结束时间", Toast.LENGTH_SHORT, 1);
            iconTextToast.show();
            return;
        }

        if (null != this.listener) {
            // Months go out plus one, while the two millisecond values come from the stored parts
            // unchanged.
            this.listener.onDateSelected(startYear, startMonth+1, startDay, endYear, endMonth+1, endDay, TimeUtils.toDateMillis(startYear, startMonth, startDay), TimeUtils.toDateMillis(endYear, endMonth, endDay), unit);
        }
        dialog.dismiss();
    }

    /**
     * Clears all three tabs before highlighting this one, then initDates recomputes both dates and
     * moves the pickers to the date of the current mode.
     */
    @OnClick(R2.id.tvToday)
    void today() {
        rangeType = TYPE_TODAY;
        resetTabColors();
        selectToday();
        initDates();
    }

    /**
     * Sets the unit sent with the next confirm, besides marking the tab.
     */
    private void selectToday() {
        unit = "day";
        mTvToday.setTextColor(context.getResources().getColor(R.color.tab_text_selected));
        mTvToday.setBackgroundResource(R.drawable.tab_bg_selected);
    }



    /**
     * Same steps as today(), with the seven-day range and unit "week".
     */
    @OnClick(R2.id.tv_seven_day)
    void seven() {
        rangeType = TYPE_SEVEN_DAY;
        resetTabColors();
        selectWeek();
        initDates();
    }

    private void selectWeek() {
        unit = "week";
        mTvSevenDay.setTextColor(context.getResources().getColor(R.color.tab_text_selected));
        mTvSevenDay.setBackgroundResource(R.drawable.tab_bg_selected);
    }



    /**
     * Same steps as today(), with the thirty-day range and unit "month".
     */
    @OnClick(R2.id.tvThirtyDay)
    void thirty() {
        rangeType = TYPE_THIRTY_DAY;
        resetTabColors();
        selectMonth();
        initDates();
    }

    private void selectMonth() {
        unit = "month";
        mTvThirtyDay.setTextColor(context.getResources().getColor(R.color.tab_text_selected));
        mTvThirtyDay.setBackgroundResource(R.drawable.tab_bg_selected);
    }

    /**
     * Puts all three tabs back to the normal look, so exactly one stays highlighted after a select
     * call.
     */
    private void resetTabColors() {

        mTvToday.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
        mTvToday.setBackgroundResource(R.drawable.tab_bg_normal);

        mTvSevenDay.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
        mTvSevenDay.setBackgroundResource(R.drawable.tab_bg_normal);

        mTvThirtyDay.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
        mTvThirtyDay.setBackgroundResource(R.drawable.tab_bg_normal);
    }



    /**
     * Moves the pickers to the stored start date without changing it, and highlights the start
     * labels.
     */
    @OnClick(R2.id.start)
    void start() {
        mode = MODE_START;
        resetTitleColors();
        highlightStartTitles();
        refreshPickers();
    }

    /**
     * Moves the pickers to the stored end date without changing it, and highlights the end labels.
     */
    @OnClick(R2.id.end)
    void end() {
        mode = MODE_END;
        resetTitleColors();
        highlightEndTitles();
        refreshPickers();


    }

    /**
     * The caller shows the dialog through this; the constructor does not show it.
     */
    PositionedDialogFragment getDialog() {
        return dialog;
    }


    /**
     * 初始化年份选择器
     */
    private void initYearPicker() {
        // Each item holds the year as its value and the year plus the 年 suffix as its text.
        List<Integer> yearList = TimeUtils.getYearList();
        List<PickerItem> showYearList = new ArrayList<>();
        for (Integer i:yearList) {
            PickerItem year = new PickerItem();
            year.value = i;
            year.text = i + "年";
            showYearList.add(year);
        }
        mPvYear.setData(showYearList);
        mPvYear.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                // Changing the year rebuilds the day list for the current month. If that list no
                // longer holds the chosen day, the day falls back to 1 and the day picker's
                // selection is left as setData leaves it.
                if (mode == MODE_START) {
                    startYear = item.value;

                    initDayPicker(startYear, startMonth);

                    int index = mPvDay.indexOfValue(startDay);
                    if (index != -1) {
                        mPvDay.setSelected(index);
                    } else {
                        startDay = 1;
                    }
                }
                // Same steps for the end date when the end labels are active.
                if (mode == MODE_END) {
                    endYear = item.value;
                    initDayPicker(endYear, endMonth);
                    int index = mPvDay.indexOfValue(endDay);
                    if (index != -1) {
                        mPvDay.setSelected(index);
                    } else {
                        endDay = 1;
                    }
                }
                // Both labels are redrawn, so the inactive date is shown again unchanged.
                updateLabels();
                logSelection();
            }
        });
    }

    /**
     * 初始化月份选择器
     */
    private void initMonthPicker() {

        List<PickerItem> showMonthList = new ArrayList<>();
        // Values come from TimeUtils.getMonthList and text from getMonthName, so the stored month
        // uses whatever numbering those return.
        List<Integer> monthList = TimeUtils.getMonthList();
        for (Integer i:monthList) {
            PickerItem month = new PickerItem();
            month.value = i;
            month.text = TimeUtils.getMonthName(i);
            showMonthList.add(month);
        }
        mPvMonth.setData(showMonthList);
        mPvMonth.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                // The month decides how many days the new list has; the day is kept when the list
                // still contains it and otherwise reset to 1.
                if (mode == MODE_START) {
                    startMonth = item.value;
                    initDayPicker(startYear, startMonth);

                    int index = mPvDay.indexOfValue(startDay);
                    if (index != -1) {
                        mPvDay.setSelected(index);
                    } else {
                        startDay = 1;
                    }
                }

                if (mode == MODE_END) {
                    endMonth = item.value;
                    initDayPicker(endYear, endMonth);
                    int index = mPvDay.indexOfValue(endDay);
                    if (index != -1) {
                        mPvDay.setSelected(index);
                    } else {
                        endDay = 1;
                    }
                }
                updateLabels();
                logSelection();
            }
        });
    }




    /**
     * 初始化日期选择器
     */
    private void initDayPicker(int year, int month) {


        // Called again on every year or month change and by refreshPickers; each call replaces
        // both the items and the listener.
        List<Integer> days = TimeUtils.getDayList(year, month);
        List<PickerItem> showDays = new ArrayList<>();
        for (Integer i:days) {
            PickerItem day = new PickerItem();
            day.value = i;
            // Day numbers are shown in two-digit form with the 日 suffix.
            day.text = TimeUtils.formatTwoDigits(i) +"日";
            showDays.add(day);
        }
        mPvDay.setData(showDays);
        mPvDay.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                // Only the day of the active date changes; year and month stay as set by their own
                // pickers.
                if (mode == MODE_START) {
                    startDay = item.value;
                }
                if (mode == MODE_END) {
                    endDay = item.value;
                }
                updateLabels();
                logSelection();
            }
        });


    }

    /**
     * 初始化所有时间
     */
    private void initDates() {
        // Start from the times given to the constructor; every case except a valid TYPE_CUSTOM
        // overwrites them.
        long startDate = this.startTime;
        long endDate = this.endTime;

        switch (rangeType) {
            case TYPE_TODAY: {
                // Start and end are both the current time, so the range covers a single day.
                startDate = TimeUtils.getNow();
                endDate = TimeUtils.getNow();
                break;
            }

            case TYPE_SEVEN_DAY: {
                startDate = TimeUtils.getWeekAgoMillis();
                endDate = TimeUtils.getNow();
                break;
            }

            case TYPE_THIRTY_DAY: {
                startDate = TimeUtils.getMonthAgoMillis();
                endDate = TimeUtils.getNow();
                break;
            }
            case TYPE_CUSTOM: {
                // A 0 in either value means no custom range was supplied, so the range falls back
                // to today.
                if ((startDate == 0) || (endDate == 0)) {
                    IconTextToast iconTextToast = IconTextToast.create(context, "自定义时间数据错误", Toast.LENGTH_SHORT, 1);
                    iconTextToast.show();
                    rangeType = TYPE_TODAY;
                    startDate = TimeUtils.getNow();
                    endDate = TimeUtils.getNow();
                }
                break;
            }
            // Any unknown type shows a toast and is turned into TYPE_TODAY, so rangeType always
            // ends as one of the known types.
            default: {
                IconTextToast iconTextToast = IconTextToast.create(context, "初始化数据错误", Toast.LENGTH_SHORT, 1);
                iconTextToast.show();
                rangeType = TYPE_TODAY;
                startDate = TimeUtils.getNow();
                endDate = TimeUtils.getNow();
                break;
            }
        }

        // Every case above leaves both values set, so all six fields are always refilled here.
        startYear = TimeUtils.getYear(startDate);
        startMonth = TimeUtils.getMonth(startDate);
        startDay = TimeUtils.getDayOfMonth(startDate);
        endYear = TimeUtils.getYear(endDate);
        endMonth = TimeUtils.getMonth(endDate);
        endDay = TimeUtils.getDayOfMonth(endDate);

        // Year and month lists are rebuilt with their listeners before any selection is made. The
        // day list is built for the active date, and refreshPickers then selects all three pickers
        // and redraws the labels.
        initYearPicker();
        initMonthPicker();
        if (MODE_START == mode) {
            initDayPicker(startYear, startMonth);
        }

        if (MODE_END == mode) {
            initDayPicker(endYear, endMonth);
        }

        refreshPickers();
    }

    /**
     * 更新日期标签显示
     */
    private void updateLabels() {
        // Both labels are rebuilt from the fields each time, whichever date is active.
        long startDate = TimeUtils.toDateMillis(startYear, startMonth, startDay);
        setStartText(startDate);

        long endDate = TimeUtils.toDateMillis(endYear, endMonth, endDay);
        setEndText(endDate);
    }

    /**
     * 重置标题颜色
     */
    private void resetTitleColors() {

        // Clears both pairs so that the highlight call that follows leaves only one pair marked.
        mTvStart.setTextColor(context.getResources().getColor(R.color.title_text_normal));
        mTvStartTitle.setTextColor(context.getResources().getColor(R.color.title_text_normal));

        mTvEnd.setTextColor(context.getResources().getColor(R.color.title_text_normal));
        mTvEndTitle.setTextColor(context.getResources().getColor(R.color.title_text_normal));
    }

    /**
     * 高亮显示开始日期标题
     */
    private void highlightStartTitles() {
        mTvStart.setTextColor(context.getResources().getColor(R.color.title_text_highlight));
        mTvStartTitle.setTextColor(context.getResources().getColor(R.color.title_text_highlight));
    }

    /**
     * 高亮显示结束日期标题
     */
    private void highlightEndTitles() {
        mTvEnd.setTextColor(context.getResources().getColor(R.color.title_text_highlight));
        mTvEndTitle.setTextColor(context.getResources().getColor(R.color.title_text_highlight));
    }

    /**
     * 刷新选择器显示
     */
    private void refreshPickers() {

        // Picks the stored parts of the active date; nothing here writes to the fields.
        int targetYear = mode == MODE_START ? startYear : endYear;
        int targetMonth = mode == MODE_START ? startMonth : endMonth;
        int targetDay = mode == MODE_START ? startDay : endDay;
        int index = mPvYear.indexOfValue(targetYear);
        // A value missing from the list, such as a year that getYearList does not return, leaves
        // that picker's selection as it was.
        if (index != -1) {
            mPvYear.setSelected(index);
        }


        index = mPvMonth.indexOfValue(targetMonth);
        if (index != -1) {
            mPvMonth.setSelected(index);
        }

        // The day list must be rebuilt before its day is looked up, because its length depends on
        // the target year and month.
        initDayPicker(targetYear, targetMonth);
        index = mPvDay.indexOfValue(targetDay);
        if (index != -1) {
            mPvDay.setSelected(index);
        }

        updateLabels();

    }

    /**
     * 打印当前选择的开始和结束日期
     */
    private void logSelection() {
        // Info-level log under the tag "yyy", written after every picker change.
        Log.i("yyy", "---------------------------------------------------------------------");
        Log.i("yyy", "当前选择开始的时间是：" + TimeUtils.formatDate(TimeUtils.toDateMillis(startYear, startMonth, startDay)));
        Log.i("yyy", "当前选择结束的时间是：" + TimeUtils.formatDate(TimeUtils.toDateMillis(endYear, endMonth, endDay)));
    }

    /**
     * Both label setters format the millisecond value with TimeUtils.formatDate.
     */
    private void setStartText(long millis) {
        mTvStart.setText(TimeUtils.formatDate(millis));
    }

    private void setEndText(long millis) {
        mTvEnd.setText(TimeUtils.formatDate(millis));
    }
}
