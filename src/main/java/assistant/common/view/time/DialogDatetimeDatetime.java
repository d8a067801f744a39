/*
 * Drives a bottom dialog in which the user sets two moments, a start and an end, each as year,
 * month, day, hour, minute and second. Twelve int fields hold both moments, and the shared mode
 * field decides which set every picker listener writes to; start() and end() switch that mode and
 * recolor the two summary rows. Each selection updates the fields, rewrites both summary texts and
 * logs them. syncPickers pushes the active set back into the pickers whenever the mode or the
 * date/time tab changes. Confirm checks that start is not after end before handing both moments to
 * the callback and dismissing.
 */
package assistant.common.view.time;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
 * Bottom dialog for picking a start and an end date-time.
 */
public class DialogDatetimeDatetime {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeDef {
    }

    /**
     * Defaults to PICKER_TYPE_FULL, but the constructor always overwrites it with its argument.
     */
    private int type = PICKER_TYPE_FULL;

    /**
     * Holds MODE_START or MODE_END, and every picker listener and syncPickers read it to choose
     * between the start and end fields. It stays 0 until loadTimes sets MODE_START during init.
     */
    private int mode;

    /**
     * Views bound by ButterKnife.bind in the constructor; they are null before that call and again
     * after the binding is unbound.
     */
    @BindView(R2.id.dialog_datetime_datetime_sv_second)
    PickerView mPvSecond;
    @BindView(R2.id.dialog_datetime_datetime_sv_hour)
    PickerView mPvHour;
    @BindView(R2.id.dialog_datetime_datetime_sv_minute)
    PickerView mPvMinute;
    @BindView(R2.id.dialog_datetime_datetime_sv_year)
    PickerView mPvYear;
    @BindView(R2.id.dialog_datetime_datetime_sv_month)
    PickerView mPvMonth;
    @BindView(R2.id.dialog_datetime_datetime_sv_day)
    PickerView mPvDay;
    @BindView(R2.id.dialog_datetime_datetime_tv_start_title)
    TextView mTvStartTitle;
    @BindView(R2.id.dialog_datetime_datetime_tv_start)
    TextView mTvStart;
    @BindView(R2.id.dialog_datetime_datetime_tv_end_title)
    TextView mTvEndTitle;
    @BindView(R2.id.dialog_datetime_datetime_tv_end)
    TextView mTvEnd;
    @BindView(R2.id.dialog_datetime_datetime_ll_date)
    LinearLayout mLlDate;
    @BindView(R2.id.dialog_datetime_datetime_ll_time)
    LinearLayout mLlTime;
    @BindView(R2.id.dialog_datetime_datetime_tv_date)
    TextView mTvDate;
    @BindView(R2.id.dialog_datetime_datetime_tv_time)
    TextView mTvTime;

    /**
     * Working copy of the start moment, one picker value per field. refreshTexts, confirm and the
     * callback build their results from these fields, not from startTime.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int startHour;
    private int startMinute;
    private int startSecond;

    /**
     * Working copy of the end moment; the picker listeners write here only while mode is MODE_END.
     */
    private int endYear;
    private int endMonth;
    private int endDay;
    private int endHour;
    private int endMinute;
    private int endSecond;

    /**
     * Initial moments in milliseconds as passed to the constructor; only loadTimes reads them,
     * once during init.
     */
    private long startTime = 0;
    private long endTime = 0;
    private DateSetCallback listener;

    private Context context;
    private PositionedDialogFragment dialog;

    public static final int PICKER_TYPE_FULL = 2001;
    public static final int PICKER_TYPE_DATE = 2002;
    public static final int PICKER_TYPE_TIME = 2003;
    public static final int PICKER_TYPE_RANGE_START = 2004;
    public static final int PICKER_TYPE_RANGE_END = 2005;

    /**
     * Values of mode, naming which moment the pickers currently edit.
     */
    private static final int MODE_START = 1001;
    private static final int MODE_END = 1002;

    /**
     * The constructor builds the fragment but does not show it; callers reach it through this
     * accessor.
     */
    PositionedDialogFragment getDialog() {
        return dialog;
    }

    /**
     * Inflates and binds the layout first, because every setup step in init writes to the bound
     * pickers and text views.
     */
    DialogDatetimeDatetime(Context context, int type, long startTime, long endTime, DateSetCallback listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_datetime_datetime, null);
        ButterKnife.bind(this, view);

        // Anchored to the bottom, full width and as tall as its content; a touch outside does not
        // close it.
        dialog = new PositionedDialogFragment().setGravity(Gravity.BOTTOM)
             .setContentView(view)
             .setCanceledOnTouchOutside(false)
             .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The fields are assigned before init because loadTimes reads startTime and endTime, and
        // start() reads context to resolve colors.
        this.context = context;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.listener = listener;

        init();
    }

    /**
     * Builds every picker, copies the initial moments into the fields, then selects the start row.
     * start() ends in syncPickers, which rebuilds the day list for the loaded year and month and
     * selects the loaded values.
     */
    private void init() {
        setupYears();
        setupMonths();
        setupDays(startYear, startMonth);
        setupHours();
        setupMinutes();
        setupSeconds();
        loadTimes(startTime, endTime);
        start();
    }

    private void setupHours() {
        List<Integer> list = TimeUtils.getHourList();
        // Each item pairs the numeric value the listener stores with a display label; only value
        // is read back into the fields.
        final ArrayList<PickerItem> hours = new ArrayList<>();
        for (Integer hour : list) {
            PickerItem item = new PickerItem();
            item.value = hour;
            item.text = TimeUtils.formatTwoDigits(hour) + "时";
            hours.add(item);
        }

        mPvHour.setData(hours);
        // Writes the hour into whichever moment mode selects, then refreshes both summary texts so
        // the other moment's text stays current too.
        mPvHour.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                if (mode == MODE_START) {
                    startHour = item.value;
                }
                if (mode == MODE_END) {
                    endHour = item.value;
                }
                refreshTexts();
                logSelection();
            }
        });
    }

    private void setupMinutes() {
        List<Integer> list = TimeUtils.getMinuteList();
        final ArrayList<PickerItem> minutes = new ArrayList<>();
        for (Integer minute : list) {
            PickerItem item = new PickerItem();
            item.value = minute;
            item.text = TimeUtils.formatTwoDigits(minute) + "分";
            minutes.add(item);
        }

        mPvMinute.setData(minutes);
        mPvMinute.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                if (mode == MODE_START) {
                    startMinute = item.value;
                }
                if (mode == MODE_END) {
                    endMinute = item.value;
                }
                refreshTexts();
                logSelection();
            }
        });
    }

    private void setupSeconds() {
        List<Integer> list = TimeUtils.getSecondList();
        final ArrayList<PickerItem> seconds = new ArrayList<>();
        for (Integer second : list) {
            PickerItem item = new PickerItem();
            item.value = second;
            item.text = TimeUtils.formatTwoDigits(second) + "秒";
            seconds.add(item);
        }

        mPvSecond.setData(seconds);
        mPvSecond.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                if (mode == MODE_START) {
                    startSecond = item.value;
                }
                if (mode == MODE_END) {
                    endSecond = item.value;
                }
                refreshTexts();
                logSelection();
            }
        });
    }

    private void setupYears() {
        List<Integer> list = TimeUtils.getYearList();
        final ArrayList<PickerItem> years = new ArrayList<>();
        for (Integer year : list) {
            PickerItem item = new PickerItem();
            item.value = year;
            item.text = year + "年";
            years.add(item);
        }
        mPvYear.setData(years);
        // Changing the year rebuilds the day list for the active moment, since getDayList depends
        // on year and month, and then reselects the kept day. If that day is no longer offered,
        // for instance 29 when the new list ends at 28, the day field falls back to 1.
        mPvYear.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                int idx;
                if (mode == MODE_START) {
                    startYear = item.value;
                    setupDays(startYear, startMonth);
                    idx = mPvDay.indexOfValue(startDay);
                    if (idx != -1) {
                        mPvDay.setSelected(idx);
                    } else {
                        startDay = 1;
                    }
                }
                if (mode == MODE_END) {
                    endYear = item.value;
                    setupDays(endYear, endMonth);
                    idx = mPvDay.indexOfValue(endDay);
                    if (idx != -1) {
                        mPvDay.setSelected(idx);
                    } else {
                        endDay = 1;
                    }
                }
                refreshTexts();
                logSelection();
            }
        });
    }

    private void setupMonths() {
        List<Integer> list = TimeUtils.getMonthList();
        final ArrayList<PickerItem> months = new ArrayList<>();
        for (Integer month : list) {
            PickerItem item = new PickerItem();
            item.value = month;
            item.text = TimeUtils.getMonthName(month);
            months.add(item);
        }
        mPvMonth.setData(months);
        // Same day handling as the year listener, keyed on the month. For example, day 31 moving
        // to a month whose list ends at 30 resets the day field to 1.
        mPvMonth.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                int idx;
                if (mode == MODE_START) {
                    startMonth = item.value;
                    setupDays(startYear, startMonth);
                    idx = mPvDay.indexOfValue(startDay);
                    if (idx != -1) {
                        mPvDay.setSelected(idx);
                    } else {
                        startDay = 1;
                    }
                }
                if (mode == MODE_END) {
                    endMonth = item.value;
                    setupDays(endYear, endMonth);
                    idx = mPvDay.indexOfValue(endDay);
                    if (idx != -1) {
                        mPvDay.setSelected(idx);
                    } else {
                        endDay = 1;
                    }
                }
                refreshTexts();
                logSelection();
            }
        });
    }

    /**
     * Each call replaces the day items with the days getDayList gives for that year and month, and
     * sets a fresh listener that writes the day into the moment mode selects.
     */
    private void setupDays(int year, int month) {
        List<Integer> list = TimeUtils.getDayList(year, month);
        final ArrayList<PickerItem> days = new ArrayList<>();
        for (Integer day : list) {
            PickerItem item = new PickerItem();
            item.value = day;
            item.text = TimeUtils.formatTwoDigits(day) + "日";
            days.add(item);
        }
        mPvDay.setData(days);

        mPvDay.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                if (mode == MODE_START) {
                    startDay = item.value;
                }
                if (mode == MODE_END) {
                    endDay = item.value;
                }
                refreshTexts();
                logSelection();
            }
        });
    }

    /**
     * Splits each millisecond value into its six components via TimeUtils and refreshes both texts
     * without touching the pickers. mode becomes MODE_START afterwards.
     */
    private void loadTimes(long startTime, long endTime) {
        startYear = TimeUtils.getYear(startTime);
        startMonth = TimeUtils.getMonth(startTime);
        startDay = TimeUtils.getDayOfMonth(startTime);
        startHour = TimeUtils.getHourOfDay(startTime);
        startMinute = TimeUtils.getMinute(startTime);
        startSecond = TimeUtils.getSecond(startTime);

        endYear = TimeUtils.getYear(endTime);
        endMonth = TimeUtils.getMonth(endTime);
        endDay = TimeUtils.getDayOfMonth(endTime);
        endHour = TimeUtils.getHourOfDay(endTime);
        endMinute = TimeUtils.getMinute(endTime);
        endSecond = TimeUtils.getSecond(endTime);

        refreshTexts();
        mode = MODE_START;
    }

    /**
     * Rebuilds milliseconds from the twelve fields, so the texts follow the fields rather than
     * picker positions.
     */
    private void refreshTexts() {
        setStartText(TimeUtils.toDateTimeMillis(startYear, startMonth, startDay, startHour, startMinute, startSecond));
        setEndText(TimeUtils.toDateTimeMillis(endYear, endMonth, endDay, endHour, endMinute, endSecond));
    }

    private void setStartText(long time) {
        mTvStart.setText(TimeUtils.formatDateTime(time));
    }

    private void setEndText(long time) {
        mTvEnd.setText(TimeUtils.formatDateTime(time));
    }

    /**
     * Moves the pickers to the active moment's values. Where indexOfValue returns -1, that picker
     * keeps its current position.
     */
    private void syncPickers() {
        int _year, _month, _day, _hour, _minute, _second;
        _year = mode == MODE_START ? startYear : endYear;
        _month = mode == MODE_START ? startMonth : endMonth;
        _day = mode == MODE_START ? startDay : endDay;
        _hour = mode == MODE_START ? startHour : endHour;
        _minute = mode == MODE_START ? startMinute : endMinute;
        _second = mode == MODE_START ? startSecond : endSecond;

        int idx = mPvYear.indexOfValue(_year);
        if (idx != -1) {
            mPvYear.setSelected(idx);
        }
        idx = mPvMonth.indexOfValue(_month);
        if (idx != -1) {
            mPvMonth.setSelected(idx);
        }
        // The day list is rebuilt before the day is selected, because the available days depend on
        // the chosen year and month.
        setupDays(_year, _month);
        idx = mPvDay.indexOfValue(_day);
        if (idx != -1) {
            mPvDay.setSelected(idx);
        }
        idx = mPvHour.indexOfValue(_hour);
        if (idx != -1) {
            mPvHour.setSelected(idx);
        }
        idx = mPvMinute.indexOfValue(_minute);
        if (idx != -1) {
            mPvMinute.setSelected(idx);
        }
        idx = mPvMinute.indexOfValue(_second);
        if (idx != -1) {
            mPvSecond.setSelected(idx);
        }
    }

    /**
     * Equal moments pass; only a start strictly after the end shows the toast and keeps the dialog
     * open. The callback receives both months plus one, alongside both moments in milliseconds. A
     * null listener skips the call, and the dialog still closes.
     */
    @OnClick(R2.id.dialog_datetime_datetime_tv_confirm)
    void confirm() {
        if (TimeUtils.toDateTimeMillis(startYear, startMonth, startDay, startHour, startMinute, startSecond) > TimeUtils.toDateTimeMillis(endYear, endMonth, endDay, endHour, endMinute, endSecond)) {
            IconTextToast.create(context, "开始时间不能大于结束时间", Toast.LENGTH_SHORT, 1).show();
            return;
        }
        if (listener != null) {
            listener.onDateSet(startYear, startMonth + 1, startDay, endYear, endMonth + 1, endDay, TimeUtils.toDateTimeMillis(startYear, startMonth, startDay, startHour, startMinute, startSecond), TimeUtils.toDateTimeMillis(endYear, endMonth, endDay, endHour, endMinute, endSecond));
        }
        dialog.dismiss();
    }

    /**
     * Dismisses without calling the listener and without checking the selection.
     */
    @OnClick(R2.id.dialog_datetime_datetime_tv_out)
    void out() {
        dialog.dismiss();
    }

    /**
     * Switches editing to the start moment and highlights its row. It always returns to the date
     * tab, which resyncs the pickers to the start values.
     */
    @OnClick(R2.id.dialog_datetime_datetime_rl_start)
    void start() {
        mode = MODE_START;
        mTvStart.setTextColor(context.getResources().getColor(R.color.picker_text_selected));
        mTvStartTitle.setTextColor(context.getResources().getColor(R.color.picker_text_selected));
        mTvEnd.setTextColor(context.getResources().getColor(R.color.picker_text_normal));
        mTvEndTitle.setTextColor(context.getResources().getColor(R.color.picker_text_normal));
        date();
    }

    /**
     * Switches editing to the end moment and highlights its row. It then goes through date(), so
     * the pickers jump to the end values on the date tab.
     */
    @OnClick(R2.id.dialog_datetime_datetime_rl_end)
    void end() {
        mode = MODE_END;
        mTvStart.setTextColor(context.getResources().getColor(R.color.picker_text_normal));
        mTvStartTitle.setTextColor(context.getResources().getColor(R.color.picker_text_normal));
        mTvEnd.setTextColor(context.getResources().getColor(R.color.picker_text_selected));
        mTvEndTitle.setTextColor(context.getResources().getColor(R.color.picker_text_selected));
        date();
    }

    /**
     * Shows the date panel, hides the time panel, highlights the date tab and resyncs all pickers
     * to the active moment.
     */
    @OnClick(R2.id.dialog_datetime_datetime_tv_date)
    void date() {
        mTvDate.setTextColor(context.getResources().getColor(R.color.picker_text_selected));
        mTvTime.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
        mLlDate.setVisibility(View.VISIBLE);
        mLlTime.setVisibility(View.GONE);
        syncPickers();
    }

    /**
     * Mirror of date(): shows the time panel and resyncs, so both panels always reflect the same
     * active moment.
     */
    @OnClick(R2.id.dialog_datetime_datetime_tv_time)
    void time() {
        mTvDate.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
        mTvTime.setTextColor(context.getResources().getColor(R.color.picker_text_selected));
        mLlDate.setVisibility(View.GONE);
        mLlTime.setVisibility(View.VISIBLE);
        syncPickers();
    }

    /**
     * Logs both current moments at info level after every picker selection.
     */
    private void logSelection() {
        Log.i("yyy", "---------------------------------------------------------------------");
        Log.i("yyy", "当前选择开始的时间是：" + TimeUtils.formatDateTime(TimeUtils.toDateTimeMillis(startYear, startMonth, startDay, startHour, startMinute, startSecond)));
        Log.i("yyy", "当前选择结束的时间是：" + TimeUtils.formatDateTime(TimeUtils.toDateTimeMillis(endYear, endMonth, endDay, endHour, endMinute, endSecond)));
    }
}
