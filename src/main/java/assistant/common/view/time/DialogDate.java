/*
 * Shows a bottom-anchored date dialog with year, month and day pickers. The day picker is rebuilt
 * from TimeUtils.getDayList whenever the year or month changes, so its entries match that month.
 * The year, month and day fields hold the current choice: they are seeded from selectedTime,
 * updated by the select listeners, and reported through DateSelectListener on confirm.
 */
package assistant.common.view.time;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.library.widget.PositionedDialogFragment;

import java.util.ArrayList;
import java.util.List;

class DialogDate {

    private PositionedDialogFragment dialog;

    private DateSelectListener callback;
    private long selectedTime;

    /**
     * These stay 0 until selectCurrentDate finds selectedTime's values in the picker lists, and
     * they keep 0 for any value it does not find.
     */
    private int day, month, year;

    @BindView(2517)
    PickerView mPvYear;
    @BindView(2512)
    PickerView mPvDay;
    @BindView(2515)
    PickerView mPvMonth;

    DialogDate(Context context, long selectedTime, DateSelectListener callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date, null);
        // Binding has to run before setupPickers because the picker fields are injected here.
        ButterKnife.bind(this, view);

        dialog = new PositionedDialogFragment()
                .setGravity(Gravity.BOTTOM)
                .setContentView(view)
                .setCanceledOnTouchOutside(false)
                .setSize(-1, -2);

        this.selectedTime = selectedTime;
        this.callback = callback;

        setupPickers();
    }

    private void setupPickers() {
        setupYearPicker();
        setupMonthPicker();
        // year and month are still 0 here, so this first day list is rebuilt in selectCurrentDate
        // once they are known.
        setupDayPicker(year, month);

        selectCurrentDate();
    }

    /**
     * 选择当前时间所在的日期
     */
    private void selectCurrentDate() {
        // 选择当前年
        int index = mPvYear.indexOfValue(TimeUtils.getYear(selectedTime));
        // -1 means the value is not in the list, and the field keeps its previous value.
        if (index != -1) {
            year = TimeUtils.getYear(selectedTime);
            mPvYear.setSelected(index);
        }

        // 选择当前月
        index = mPvMonth.indexOfValue(TimeUtils.getMonth(selectedTime));
        if (index != -1) {
            month = TimeUtils.getMonth(selectedTime);
            mPvMonth.setSelected(index);
        }

        // 选择当前日
        setupDayPicker(year, month);
        index = mPvDay.indexOfValue(TimeUtils.getDayOfMonth(selectedTime));
        if (index != -1) {
            day = TimeUtils.getDayOfMonth(selectedTime);
            mPvDay.setSelected(index);
        }
    }

    private void setupMonthPicker() {
        List<PickerItem> items = new ArrayList<>();
        List<Integer> list = TimeUtils.getMonthList();
        for (Integer date : list) {
            PickerItem item = new PickerItem();
            item.value = date;
            item.text = TimeUtils.getMonthName(date);
            items.add(item);
        }
        mPvMonth.setData(items);

        mPvMonth.setOnSelectListener(this::onMonthSelected);
    }

    /**
     * 初始化指定年月的日期选择项。
     */
    private void setupDayPicker(int year, int month) {

        List<Integer> list = TimeUtils.getDayList(year, month);

        List<PickerItem> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PickerItem item = new PickerItem();
            item.value = list.get(i);
            item.text = TimeUtils.formatTwoDigits(list.get(i)) + "日";
            items.add(item);
        }
        mPvDay.setData(items);

        mPvDay.setOnSelectListener(this::onDaySelected);
    }

    private void setupYearPicker() {
        List<PickerItem> items = new ArrayList<>();
        List<Integer> list = TimeUtils.getYearList();
        for (Integer date : list) {
            PickerItem item = new PickerItem();
            item.value = date;
            item.text = date + "年";
            items.add(item);
        }
        mPvYear.setData(items);

        mPvYear.setOnSelectListener(this::onYearSelected);
    }

    /**
     * 点击月份条目
     */
    private void onMonthSelected(PickerItem item) {
        month = item.value;
        setupDayPicker(year, month);

        // If the old day is missing from the new month, for example 31 after moving to a shorter
        // month, index is -1 and day falls back to 1.
        int index = mPvDay.indexOfValue(day);
        if (index != -1) {
            mPvDay.setSelected(index);
        } else {
            day = 1;
        }
    }

    /**
     * 点击天条目
     */
    private void onDaySelected(PickerItem item) {
        day = item.value;

        TimeUtils.toDateMillis(year, month, day);
    }

    /**
     * 点击年条目
     */
    private void onYearSelected(PickerItem item) {
        year = item.value;
        // Same reset as for a month change, since the day count can depend on the year.
        setupDayPicker(year, month);

        int index = mPvDay.indexOfValue(day);
        if (index != -1) {
            mPvDay.setSelected(index);
        } else {
            day = 1;
        }
    }

    @OnClick(2658)
    void confirm() {
        if (callback != null) {
            // The callback's month argument is month + 1, while toDateMillis receives month
            // unchanged; for example month 0 is reported as 1.
            callback.onDateSet(year, month + 1, day, TimeUtils.toDateMillis(year, month, day));
        }
        // Dismisses even when no callback is set.
        dialog.dismiss();
    }

    PositionedDialogFragment getDialog() {
        return dialog;
    }

    @OnClick(2655)
    void out() {
        // Closes the dialog without notifying the callback.
        dialog.dismiss();
    }
}
