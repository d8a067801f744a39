/*
 * A bottom-anchored dialog for choosing a start and an end date, plus hour and minute when
 * showTime is set, either with quick buttons (today, yesterday, seven days, thirty days) or by
 * scrolling year, month, day, hour and minute pickers. The constructor binds the inflated view,
 * then applyRangeType turns rangeType into the start* and end* fields and rebuilds the pickers. A
 * single set of pickers serves both ends: selectMode decides which side's fields a picker
 * selection writes to, and start() and end() switch the side and move the pickers to that side's
 * values through syncPickersToSelection. Each picker change refreshes both summary texts, and each
 * date change also refreshes the quick-button highlight. confirm checks the order of the dates,
 * clamps the days, reports to DateSetCallback and dismisses.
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

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

/**
 * 日期/时间范围选择器
 */
public class DialogDateDate {

    /**
     * Values of selectMode, which decides whether the shared pickers edit the start fields or the
     * end fields.
     */
    private static final int MODE_START = 1001;
    private static final int MODE_END = 1002;
    /**
     * Values for rangeType; applyRangeType maps each one to a start and an end, and replaces any
     * other value with RANGE_TODAY after a toast.
     */
    public static final int RANGE_TODAY = 2001;
    public static final int RANGE_YESTERDAY = 2002;
    public static final int RANGE_SEVEN_DAYS = 2003;
    public static final int RANGE_THIRTY_DAYS = 2004;
    public static final int RANGE_CUSTOM = 2005;

    /**
     * Read only by applyRangeType; the quick-button highlight is worked out from the selected
     * dates, not from this field.
     */
    private int rangeType = RANGE_TODAY;
    private boolean showTime = false;
    private int selectMode;   // 当前选择的是开始还是结束时间
    /**
     * Millisecond inputs from the constructor; they are never updated afterwards and are used only
     * when rangeType is RANGE_CUSTOM.
     */
    private long startTime = 0, endTime = 0;
    /**
     * Month values are 0-based, as confirm's +1 shows; applyRangeType resets the start time to
     * 00:00 and the end time to 23:59.
     */
    private int startYear, startMonth, startDay, startHour, startMinute;
    private int endYear, endMonth, endDay, endHour, endMinute;

    /**
     * Created by the constructor and handed out by getDialog so the caller can show it.
     */
    private PositionedDialogFragment dialog;
    private Context context;
    private DateSetCallback listener;

    @BindView(R2.id.tv_start) TextView mTvStart;
    @BindView(R2.id.tv_start_title) TextView mTvStartTitle;
    @BindView(R2.id.tv_end) TextView mTvEnd;
    @BindView(R2.id.tv_end_title) TextView mTvEndTitle;

    @BindView(R2.id.pv_day) PickerView mPvDay;
    @BindView(R2.id.pv_year) PickerView mPvYear;
    @BindView(R2.id.pv_month) PickerView mPvMonth;
    @BindView(R2.id.pv_hour) PickerView mPvHour;
    @BindView(R2.id.pv_minute) PickerView mPvMinute;

    @BindView(R2.id.tv_today) TextView mTvToday;
    @BindView(R2.id.tv_yesterday) TextView mTvYesterday;
    @BindView(R2.id.tv_seven_day) TextView mTvSevenDay;
    @BindView(R2.id.tv_thirty_day) TextView mTvThirtyDay;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DateRangeMarker {
    }

    DialogDateDate(Context context, boolean showTime, int rangeType, long start, long end, DateSetCallback listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_date, null);
        ButterKnife.bind(this, view);
        dialog = new PositionedDialogFragment().setGravity(Gravity.BOTTOM).setContentView(view).setCanceledOnTouchOutside(false).setSize(-1, -2);
        // context must be assigned before setStartEndTitleColorsSelected, which reads colours
        // through it.
        this.context = context;
        this.showTime = showTime;
        this.rangeType = rangeType;
        this.startTime = start;
        this.endTime = end;
        this.listener = listener;
        // The dialog opens editing the start side, so the start labels are highlighted and the
        // pickers show the start values.
        selectMode = MODE_START;
        setStartEndTitleColorsSelected();
        setStartColors();
        applyRangeType();
    }

    /**
     * 初始化年份 picker
     */
    private void setupYearPicker() {
        // Year items carry the year as value, with "年" appended to the label.
        ArrayList<PickerItem> items = new ArrayList<>();
        ArrayList<Integer> years = TimeUtils.getYearList();
        for (int year : years) {
            PickerItem item = new PickerItem();
            item.value = year;
            item.label = year + "年";
            items.add(item);
        }
        mPvYear.setData(items);
        mPvYear.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                // Only one of these two blocks runs. It stores the year for the active side and
                // rebuilds the day list, because the number of days can depend on the year.
                if (selectMode == MODE_START) {
                    startYear = item.value;
                    setupDayPicker(startYear, startMonth);
                    // The old day is kept when the new list contains it. For example, if the list
                    // for the new year lacks day 29, only the field is reset to 1, and no
                    // selection is set on the picker.
                    int idx = mPvDay.indexOfValue(startDay);
                    if (idx != -1) {
                        mPvDay.setSelected(idx);
                    } else {
                        startDay = 1;
                    }
                }

                if (selectMode == MODE_END) {
                    endYear = item.value;
                    setupDayPicker(endYear, endMonth);
                    int idx = mPvDay.indexOfValue(endDay);
                    if (idx != -1) {
                        mPvDay.setSelected(idx);
                    } else {
                        endDay = 1;
                    }
                }

                // Runs for either side: both summary texts, the log and the quick-button highlight
                // are recomputed after every year change.
                refreshTimeTexts();
                logSelectedTimes();
                updateQuickButtons();
            }
        });
    }

    /**
     * 初始化月份 picker
     */
    private void setupMonthPicker() {
        ArrayList<PickerItem> items = new ArrayList<>();
        // Month values come from TimeUtils.getMonthList and feed getDayList, which takes a 0-based
        // month.
        ArrayList<Integer> months = TimeUtils.getMonthList();
        for (int month : months) {
            PickerItem item = new PickerItem();
            item.value = month;
            item.label = TimeUtils.getMonthName(month);
            items.add(item);
        }
        mPvMonth.setData(items);
        mPvMonth.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                if (selectMode == MODE_START) {
                    startMonth = item.value;

                    // The day list is rebuilt because month lengths differ. For example, moving
                    // from a month with day 31 to one whose list lacks it resets the active day to
                    // 1.
                    setupDayPicker(startYear, startMonth);
                    int idx = mPvDay.indexOfValue(startDay);
                    if (idx != -1) {
                        mPvDay.setSelected(idx);
                    } else {
                        startDay = 1;
                    }
                }

                if (selectMode == MODE_END) {
                    endMonth = item.value;

                    setupDayPicker(endYear, endMonth);
                    int idx = mPvDay.indexOfValue(endDay);
                    if (idx != -1) {
                        mPvDay.setSelected(idx);
                    } else {
                        endDay = 1;
                    }
                }

                refreshTimeTexts();
                logSelectedTimes();
                updateQuickButtons();
            }
        });
    }

    /**
     * 初始化小时 picker
     */
    private void setupHourPicker() {
        // Hour labels are two-digit numbers followed by "时".
        ArrayList<PickerItem> list = new ArrayList<>();
        for (int hour : TimeUtils.getHourList()) {
            PickerItem item = new PickerItem();
            item.value = hour;
            item.label = TimeUtils.formatTwoDigits(hour) + "时";
            list.add(item);
        }
        mPvHour.setData(list);

        mPvHour.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                if (selectMode == MODE_START) {
                    startHour = item.value;
                }
                if (selectMode == MODE_END) {
                    endHour = item.value;
                }
                // No updateQuickButtons call here, because the highlight compares calendar dates
                // only.
                refreshTimeTexts();
                logSelectedTimes();
            }
        });
    }

    /**
     * 初始化分钟 picker
     */
    private void setupMinutePicker() {
        // Minute labels are two-digit numbers followed by "分"; the listener mirrors the hour
        // listener.
        ArrayList<PickerItem> list = new ArrayList<>();
        for (int minute : TimeUtils.getMinuteList()) {
            PickerItem item = new PickerItem();
            item.value = minute;
            item.label = TimeUtils.formatTwoDigits(minute) + "分";
            list.add(item);
        }
        mPvMinute.setData(list);

        mPvMinute.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                if (selectMode == MODE_START) {
                    startMinute = item.value;
                }
                if (selectMode == MODE_END) {
                    endMinute = item.value;
                }
                refreshTimeTexts();
                logSelectedTimes();
            }
        });

    }

    /**
     * 初始化日 picker，根据当前年月限制日期范围
     * @param year  年
     * @param month 月（0-based）
     */
    private void setupDayPicker(int year, int month) {
        // Called from the year and month listeners and from syncPickersToSelection. It replaces
        // both the data and the listener and selects nothing, so each caller looks up and selects
        // the day afterwards.
        ArrayList<PickerItem> list = new ArrayList<>();
        for (int day : TimeUtils.getDayList(year, month)) {
            PickerItem item = new PickerItem();
            item.value = day;
            item.label = TimeUtils.formatTwoDigits(day) + "日";
            list.add(item);
        }
        mPvDay.setData(list);
        mPvDay.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                // Writes the chosen day to the active side; a new day can change which quick
                // button matches.
                if (selectMode == MODE_START) {
                    startDay = item.value;
                }
                if (selectMode == MODE_END) {
                    endDay = item.value;
                }
                refreshTimeTexts();
                logSelectedTimes();
                updateQuickButtons();
            }
        });
    }

    /**
     * 确定按钮
     */
    @OnClick(R2.id.tv_determine)
    void confirm() {
        // 开始时间不能大于结束时间的校验
        if (TimeUtils.toDateMillis(startYear, startMonth, startDay)
                > TimeUtils.toDateMillis(endYear, endMonth, endDay)) {
            // Only the dates are compared, so two times on the same day pass in either order. On
            // failure the dialog stays open.
            IconTextToast.create(context, "开始时间不能大于结束时间", Toast.LENGTH_SHORT, 1).show();
            return;
        }
        // 所选日不在该月的日期列表中时，取该月最后一天
        ArrayList<Integer> startDayList = TimeUtils.getDayList(startYear, startMonth);
        // A day missing from that month's list is replaced by the list's last entry; the size
        // check avoids get(-1) when the list is empty.
        if (!startDayList.contains(startDay) && startDayList.size() > 0) {
            startDay = startDayList.get(startDayList.size() - 1);
        }

        ArrayList<Integer> endDayList = TimeUtils.getDayList(endYear, endMonth);
        if (!endDayList.contains(endDay) && endDayList.size() > 0) {
            endDay = endDayList.get(endDayList.size() - 1);
        }

        // With no listener, confirm still dismisses. The callback gets 1-based months, plus
        // millisecond values built from the 0-based fields with seconds set to 0.
        if (listener != null) {
            //内部月份从0开始算，回调中的月份从1开始算，所以月份要+1
            listener.onDateSet(startYear, startMonth + 1, startDay, endYear, endMonth + 1, endDay, TimeUtils.toDateTimeMillis(startYear, startMonth, startDay, startHour, startMinute, 0), TimeUtils.toDateTimeMillis(endYear, endMonth, endDay, endHour, endMinute, 0));
        }
        dialog.dismiss();
    }

    /**
     * 显示结束时间
     */
    @OnClick(R2.id.rl_end)
    void end() {
        // Order matters: reset all title colours, highlight the end side, then move the shared
        // pickers to the end values.
        selectMode = MODE_END;
        setStartEndTitleColorsSelected();
        setEndColors();
        syncPickersToSelection();

    }

    /**
     * 关闭
     */
    @OnClick(R2.id.tv_close)
    void out() {
        // Closes without calling the listener, so nothing is reported.
        dialog.dismiss();
    }

    /**
     * 显示七天时间
     */
    @OnClick(R2.id.tv_seven_day)
    void seven() {
        // applyRangeType rebuilds every picker and resets the times to 00:00 and 23:59, and
        // selectMode is kept, so the pickers show whichever side was active.
        rangeType = RANGE_SEVEN_DAYS;
        applyRangeType();

    }

    /**
     * 显示开始时间
     */
    @OnClick(R2.id.rl_start)
    void start() {
        // Mirrors end(): the pickers are moved to the start fields after the start labels are
        // highlighted.
        selectMode = MODE_START;
        setStartEndTitleColorsSelected();
        setStartColors();
        syncPickersToSelection();

    }

    /**
     * 显示30天时间
     */
    @OnClick(R2.id.tv_thirty_day)
    void thirty() {
        // Same path as seven(), with the range start taken from TimeUtils.getMonthAgoMillis.
        rangeType = RANGE_THIRTY_DAYS;
        applyRangeType();
    }

    /**
     * 显示今天的时间
     */
    @OnClick(R2.id.tv_today)
    void today() {
        rangeType = RANGE_TODAY;
        applyRangeType();
    }

    /**
     * 显示昨天的时间
     */
    @OnClick(R2.id.tv_yesterday)
    void yesterday() {
        rangeType = RANGE_YESTERDAY;
        applyRangeType();
    }

    /**
     * 获取对外展示的 Dialog
     * @return PositionedDialogFragment 弹窗
     */
    PositionedDialogFragment getDialog() {
        // Returns the same instance each time; it is built once in the constructor.
        return dialog;
    }

    private void setStartEndTitleColorsSelected() {
        // Sets all four title views to the normal colour. Callers then apply setStartColors or
        // setEndColors, so only one side stays highlighted.
        mTvStart.setTextColor(this.context.getResources().getColor(R.color.title_normal));
        mTvStartTitle.setTextColor(this.context.getResources().getColor(R.color.title_normal));
        mTvEnd.setTextColor(this.context.getResources().getColor(R.color.title_normal));
        mTvEndTitle.setTextColor(this.context.getResources().getColor(R.color.title_normal));
    }

    private void setStartColors() {
        mTvStart.setTextColor(context.getResources().getColor(R.color.title_selected));
        mTvStartTitle.setTextColor(context.getResources().getColor(R.color.title_selected));
    }

    private void setEndColors() {
        mTvEnd.setTextColor(context.getResources().getColor(R.color.title_selected));
        mTvEndTitle.setTextColor(context.getResources().getColor(R.color.title_selected));
    }

    private void setStartText(long start) {
        mTvStart.setText(TimeUtils.formatDate(start));
    }

    private void setEndText(long end) {
        mTvEnd.setText(TimeUtils.formatDate(end));
    }

    /**
     * 根据rangeType 计算出对应的起始时间范围
     */
    private void applyRangeType() {
        // Both values start from the constructor inputs, so RANGE_CUSTOM keeps them while every
        // other case overrides them. For example, RANGE_SEVEN_DAYS gives start =
        // getWeekAgoMillis() and end = getNow().
        long start = startTime;
        long end = endTime;

        switch (this.rangeType) {
            case RANGE_TODAY:
                start = TimeUtils.getNow();
                end = TimeUtils.getNow();
                break;
            case RANGE_YESTERDAY:
                start = TimeUtils.getYesterdayMillis();
                end = TimeUtils.getYesterdayMillis();
                break;
            case RANGE_SEVEN_DAYS:
                start = TimeUtils.getWeekAgoMillis();
                end = TimeUtils.getNow();
                break;
            case RANGE_THIRTY_DAYS:
                start = TimeUtils.getMonthAgoMillis();
                end = TimeUtils.getNow();
                break;
            case RANGE_CUSTOM:
                // A zero start or end means no custom range was given. The range falls back to
                // today.
                if (start == 0 || end == 0) {
                    IconTextToast.create(context, "自定义时间数据错误", Toast.LENGTH_SHORT, 1).show();
                    // rangeType is rewritten here, so a later call (for example from a quick
                    // button) no longer sees RANGE_CUSTOM.
                    this.rangeType = RANGE_TODAY;
                    start = TimeUtils.getNow();
                    end = TimeUtils.getNow();
                }
                break;
            // Any other rangeType also falls back to today.
            default:
                IconTextToast.create(context, "初始化数据错误", Toast.LENGTH_SHORT, 1).show();
                this.rangeType = RANGE_TODAY;
                start = TimeUtils.getNow();
                end = TimeUtils.getNow();
                break;
        }
        // Only the calendar date is kept from each millisecond value; hours and minutes are fixed
        // so the range spans from the start of the first day to 23:59 on the last.
        this.startYear = TimeUtils.getYear(start);
        this.startMonth = TimeUtils.getMonth(start);
        this.startDay = TimeUtils.getDayOfMonth(start);
        this.startHour = 0;
        this.startMinute = 0;

        this.endYear = TimeUtils.getYear(end);
        this.endMonth = TimeUtils.getMonth(end);
        this.endDay = TimeUtils.getDayOfMonth(end);
        this.endHour = 23;
        this.endMinute = 59;

        // The year and month pickers must hold data before syncPickersToSelection looks up indices
        // in them.
        setupYearPicker();
        setupMonthPicker();

        // 仅当年份等于 1001 时在此初始化日滚轮，其余情况由 syncPickersToSelection 初始化
        if (1001 == this.startYear) {
            setupDayPicker(this.startYear, this.startMonth);
        }
        if (1001 == this.endYear) {
            setupDayPicker(this.endYear, this.endMonth);
        }

        // The hour and minute pickers are built even when hidden, so syncPickersToSelection can
        // still select in them.
        setupHourPicker();
        setupMinutePicker();

        // showTime 为 false 时隐藏时分选择
        if (this.showTime) {
            mPvHour.setVisibility(View.VISIBLE);
            mPvMinute.setVisibility(View.VISIBLE);
        } else {
            // The hidden pickers cannot change the fields, so the callback times stay at 00:00 and
            // 23:59.
            mPvHour.setVisibility(View.GONE);
            mPvMinute.setVisibility(View.GONE);
        }

        // Runs last, after every picker has data, so each index lookup can succeed.
        syncPickersToSelection();
    }

    /**
     * 将 UI 和 展示数据 同步到 当前选中的数据上
     */
    private void syncPickersToSelection() {
        // Every target comes from the side being edited. For example, after end() they are the
        // end* fields.
        int targetYear = selectMode == MODE_START ? startYear : endYear;
        int targetMonth = selectMode == MODE_START ? startMonth : endMonth;
        int targetDay = selectMode == MODE_START ? startDay : endDay;
        int targetHour = selectMode == MODE_START ? startHour : endHour;
        int targetMinute = selectMode == MODE_START ? startMinute : endMinute;

        // 同步选中到画面上
        int yearIdx = mPvYear.indexOfValue(targetYear);
        // A value missing from the list (-1) leaves that picker's selection as it was.
        if (yearIdx != -1) {
            mPvYear.setSelected(yearIdx);
        }

        int monthIdx = mPvMonth.indexOfValue(targetMonth);
        if (monthIdx != -1) {
            mPvMonth.setSelected(monthIdx);
        }

        // The day list is rebuilt for the target year and month before the day is looked up, since
        // the list depends on both.
        setupDayPicker(targetYear, targetMonth);
        int dayIdx = mPvDay.indexOfValue(targetDay);
        if (dayIdx != -1) {
            mPvDay.setSelected(dayIdx);
        }

        int hourIdx = mPvHour.indexOfValue(targetHour);
        if (hourIdx != -1) {
            mPvHour.setSelected(hourIdx);
        }

        int minuteIdx = mPvMinute.indexOfValue(targetMinute);
        if (minuteIdx != -1) {
            mPvMinute.setSelected(minuteIdx);
        }

        // Both summary texts are refreshed whichever side is active.
        refreshTimeTexts();

        updateQuickButtons();
    }

    private void highlightToday() {
        mTvToday.setTextColor(context.getResources().getColor(R.color.quick_selected_text));
        mTvToday.setBackgroundResource(R.drawable.quick_selected_bg);
    }

    private void highlightYesterday() {
        mTvYesterday.setTextColor(context.getResources().getColor(R.color.quick_selected_text));
        mTvYesterday.setBackgroundResource(R.drawable.quick_selected_bg);
    }

    private void highlightSevenDay() {
        mTvSevenDay.setTextColor(context.getResources().getColor(R.color.quick_selected_text));
        mTvSevenDay.setBackgroundResource(R.drawable.quick_selected_bg);
    }

    private void highlightThirtyDay() {
        mTvThirtyDay.setTextColor(context.getResources().getColor(R.color.quick_selected_text));
        mTvThirtyDay.setBackgroundResource(R.drawable.quick_selected_bg);
    }

    /**
     * 根据结束时间是否是当前时间来验证当前选择状态
     */
    private void updateQuickButtons() {
        // All buttons are reset first, then at most one is highlighted. End today with start today
        // gives Today; end today with start a week ago gives seven days; end today with start a
        // month ago gives thirty days; start and end both yesterday gives Yesterday. Any other
        // pair, such as start two days ago and end today, leaves all four normal.
        resetQuickButtons();
        if (this.endYear == TimeUtils.getYear(TimeUtils.getNow())
                && this.endMonth == TimeUtils.getMonth(TimeUtils.getNow())
                && this.endDay == TimeUtils.getDayOfMonth(TimeUtils.getNow())) {
            // 结束时间是当前
            if (this.startYear == TimeUtils.getYear(TimeUtils.getNow())
                    && this.startMonth == TimeUtils.getMonth(TimeUtils.getNow())
                    && this.startDay == TimeUtils.getDayOfMonth(TimeUtils.getNow())) {
                // 开始日期也是当前, 确定选中今天
                highlightToday();
            } else if (this.startYear == TimeUtils.getYear(TimeUtils.getWeekAgoMillis())
                    && this.startMonth == TimeUtils.getMonth(TimeUtils.getWeekAgoMillis())
                    && this.startDay == TimeUtils.getDayOfMonth(TimeUtils.getWeekAgoMillis())) {
                // 开始日期是七天前，确定七天范围
                highlightSevenDay();
            } else if (this.startYear == TimeUtils.getYear(TimeUtils.getMonthAgoMillis())
                    && this.startMonth == TimeUtils.getMonth(TimeUtils.getMonthAgoMillis())
                    && this.startDay == TimeUtils.getDayOfMonth(TimeUtils.getMonthAgoMillis())) {
                // 开始日期是一个月前，确定三十天范围
                highlightThirtyDay();
            }
        } else if (this.endYear == TimeUtils.getYear(TimeUtils.getYesterdayMillis())
                && this.endMonth == TimeUtils.getMonth(TimeUtils.getYesterdayMillis())
                && this.endDay == TimeUtils.getDayOfMonth(TimeUtils.getYesterdayMillis())
                && this.startYear == TimeUtils.getYear(TimeUtils.getYesterdayMillis())
                && this.startMonth == TimeUtils.getMonth(TimeUtils.getYesterdayMillis())
                && this.startDay == TimeUtils.getDayOfMonth(TimeUtils.getYesterdayMillis())) {
            // Both dates must equal yesterday's date; an end of yesterday with an earlier start
            // highlights nothing.
            highlightYesterday();
        }
    }

    private void resetQuickButtons() {
        // Each of the four quick buttons gets the normal text colour and background.
        mTvToday.setTextColor(context.getResources().getColor(R.color.quick_normal_text));
        mTvToday.setBackgroundResource(R.drawable.quick_normal_bg);
        mTvYesterday.setTextColor(context.getResources().getColor(R.color.quick_normal_text));
        mTvYesterday.setBackgroundResource(R.drawable.quick_normal_bg);
        mTvSevenDay.setTextColor(context.getResources().getColor(R.color.quick_normal_text));
        mTvSevenDay.setBackgroundResource(R.drawable.quick_normal_bg);
        mTvThirtyDay.setTextColor(context.getResources().getColor(R.color.quick_normal_text));
        mTvThirtyDay.setBackgroundResource(R.drawable.quick_normal_bg);
    }

    private void logSelectedTimes() {
        // Called after every picker change; it logs only the two dates, not the times.
        Log.i("yyy", "---------------------------------------------------------------------");
        Log.i("yyy", "当前选择开始的时间是：" + TimeUtils.formatDate(TimeUtils.toDateMillis(this.startYear, this.startMonth, this.startDay)));
        Log.i("yyy", "当前选择结束的时间是：" + TimeUtils.formatDate(TimeUtils.toDateMillis(this.endYear, this.endMonth, this.endDay)));
    }

    private void refreshTimeTexts() {
        // Both values are rebuilt from the fields with seconds set to 0, in the same way confirm
        // builds the callback times.
        setStartText(TimeUtils.toDateTimeMillis(startYear, startMonth, startDay, startHour, startMinute, 0));
        setEndText(TimeUtils.toDateTimeMillis(endYear, endMonth, endDay, endHour, endMinute, 0));
    }

}
