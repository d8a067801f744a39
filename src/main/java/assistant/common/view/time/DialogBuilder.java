/*
 * Builds and shows one of several date or time picker dialogs. A static factory fixes the dialog
 * kind and its starting times, then a show method stores the listener and calls createDialog.
 * createDialog picks the dialog class by kind, uses the current activity as its context and keeps
 * the fragment so that dismiss can close it later. The listener must be stored before createDialog
 * runs, because each dialog class receives its listener in its constructor.
 */
package assistant.common.view.time;

import android.app.Activity;
import android.app.FragmentManager;

import assistant.common.utility.AppUtils;

import com.talritix.library.widget.PositionedDialogFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DialogBuilder {

    /**
     * Six distinct values that select the dialog class in createDialog; forDateTimeRange accepts
     * any of them, or any other int, as its kind.
     */
    public static final int DIALOG_DATE = 1001;

    public static final int DIALOG_DATE_RANGE = 1002;

    public static final int DIALOG_TIME = 1003;

    public static final int DIALOG_REPORT = 1004;

    public static final int DIALOG_DATETIME_RANGE = 1005;

    public static final int DIALOG_DATE_RANGE_ALT = 1006;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType {}

    /**
     * Passed unchanged to the range and report dialog classes; only the range factories set it, so
     * otherwise it stays 0.
     */
    private int rangeType;

    private long time;

    private long startTime, endTime;

    private int dialogType;

    /**
     * The last fragment built by createDialog; it stays null until a show call finds an activity.
     */
    private PositionedDialogFragment dialog = null;

    private DateSelectListener dateListener;

    private DateSetCallback rangeListener;

    private DateSelectCallback timeListener;

    private ReportSelectListener reportListener;

    public static DialogBuilder forDate(long time) {
        DialogBuilder builder = new DialogBuilder();
        builder.dialogType = DIALOG_DATE;
        builder.time = time;
        return builder;
    }

    /**
     * Unlike forDateRange, the caller picks the dialog kind through specifyType. A value with no
     * case in createDialog leaves dialog null on a new builder, so the show call displays nothing.
     */
    public static DialogBuilder forDateTimeRange(int type, int specifyType, long startTime, long time) {
        DialogBuilder builder = new DialogBuilder();
        builder.dialogType = specifyType;
        builder.rangeType = type;
        builder.startTime = startTime;
        builder.endTime = time;
        return builder;
    }

    public static DialogBuilder forDateRange(int type, long startTime, long time) {
        DialogBuilder builder = new DialogBuilder();
        builder.dialogType = DIALOG_DATE_RANGE;
        builder.rangeType = type;
        builder.startTime = startTime;
        builder.endTime = time;
        return builder;
    }

    public static DialogBuilder forTime(long time) {
        DialogBuilder builder = new DialogBuilder();
        builder.dialogType = DIALOG_TIME;
        builder.time = time;
        return builder;
    }

    /**
     * Returns null when there is no current activity. The case is chosen by dialogType, not by
     * which show method ran, so each kind reads only its own listener field. For example, showDate
     * on a builder from forTime passes timeListener, which is still null. The two date-range kinds
     * differ only in the boolean given to DialogDateDate.
     */
    private PositionedDialogFragment createDialog() {
        Activity context = AppUtils.getCurrentActivity();
        if (context == null) {
            return null;
        }
        switch (dialogType) {
            case DIALOG_DATE:
                dialog = new DialogDate(context, time, dateListener).getDialog();
                break;
            case DIALOG_DATE_RANGE:
                dialog = new DialogDateDate(context, false, rangeType, startTime, endTime, rangeListener).getDialog();
                break;
            case DIALOG_TIME:
                dialog = new DialogTime(context, time, timeListener).getDialog();
                break;
            case DIALOG_REPORT:
                dialog = new DialogDateDateBIReport(context, rangeType, startTime, endTime, reportListener).getDialog();
                break;
            case DIALOG_DATETIME_RANGE:
                dialog = new DialogDatetimeDatetime(context, rangeType, startTime, endTime, rangeListener).getDialog();
                break;
            case DIALOG_DATE_RANGE_ALT:
                dialog = new DialogDateDate(context, true, rangeType, startTime, endTime, rangeListener).getDialog();
                break;
        }
        return dialog;
    }

    /**
     * Does nothing if no dialog was built yet. Otherwise it acts on the last fragment built, even
     * if a later show call found no activity and returned early.
     */
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    public static DialogBuilder create(long time) {
        return forDate(time);
    }

    public void show(FragmentManager manager, DateSelectListener listener) {
        showDate(manager, listener);
    }

    public void showDate(FragmentManager manager, DateSelectListener listener) {
        dateListener = listener;
        PositionedDialogFragment fragment = createDialog();
        if (fragment != null)
            fragment.show(manager, "");
    }

    public void showReport(FragmentManager manager, ReportSelectListener listener) {
        reportListener = listener;
        PositionedDialogFragment fragment = createDialog();
        if (fragment != null)
            fragment.show(manager, "");
    }

    public void showRange(FragmentManager manager, DateSetCallback listener) {
        rangeListener = listener;
        PositionedDialogFragment fragment = createDialog();
        if (fragment != null)
            fragment.show(manager, "");
    }

    public void showTime(FragmentManager manager, DateSelectCallback listener) {
        timeListener = listener;
        PositionedDialogFragment fragment = createDialog();
        if (fragment != null)
            fragment.show(manager, "");
    }
}
