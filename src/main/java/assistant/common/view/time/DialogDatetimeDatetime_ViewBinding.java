/*
 * Connects DialogDatetimeDatetime to its inflated layout. The constructor looks up each required
 * view by id and assigns it to the matching field of the target. It also wraps six clickable views
 * in debouncing listeners that call date, time, out, confirm, start and end. Those six views are
 * kept in view2 to view7 so unbind can detach their listeners; unbind nulls the target and its
 * view fields, and a second call throws.
 */
package assistant.common.view.time;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DialogDatetimeDatetime_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private DialogDatetimeDatetime target;

  /**
   * Views carrying click listeners, kept so unbind can remove them: view2 is the date tab, view3
   * the time tab, view4 out, view5 confirm, view6 the start row and view7 the end row.
   */
  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  /**
   * Must run on the UI thread. Each required lookup fails when its id is absent, and the typed
   * variants also fail on a view of the wrong class. The quoted string names the field or method
   * for that failure message.
   */
  @UiThread
  public DialogDatetimeDatetime_ViewBinding(final DialogDatetimeDatetime target, View source) {
    this.target = target;

    View view;
    target.mPvSecond = Utils.findRequiredViewAsType(source, R.id.dialog_datetime_datetime_sv_second, "field 'mPvSecond'", PickerView.class);
    target.mPvHour = Utils.findRequiredViewAsType(source, R.id.dialog_datetime_datetime_sv_hour, "field 'mPvHour'", PickerView.class);
    target.mPvMinute = Utils.findRequiredViewAsType(source, R.id.dialog_datetime_datetime_sv_minute, "field 'mPvMinute'", PickerView.class);
    target.mPvYear = Utils.findRequiredViewAsType(source, R.id.dialog_datetime_datetime_sv_year, "field 'mPvYear'", PickerView.class);
    target.mPvMonth = Utils.findRequiredViewAsType(source, R.id.dialog_datetime_datetime_sv_month, "field 'mPvMonth'", PickerView.class);
    target.mPvDay = Utils.findRequiredViewAsType(source, R.id.dialog_datetime_datetime_sv_day, "field 'mPvDay'", PickerView.class);
    target.mTvStartTitle = Utils.findRequiredViewAsType(source, R.id.dialog_datetime_datetime_tv_start_title, "field 'mTvStartTitle'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.dialog_datetime_datetime_tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEndTitle = Utils.findRequiredViewAsType(source, R.id.dialog_datetime_datetime_tv_end_title, "field 'mTvEndTitle'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.dialog_datetime_datetime_tv_end, "field 'mTvEnd'", TextView.class);
    target.mLlDate = Utils.findRequiredViewAsType(source, R.id.dialog_datetime_datetime_ll_date, "field 'mLlDate'", LinearLayout.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.dialog_datetime_datetime_ll_time, "field 'mLlTime'", LinearLayout.class);
    // The date and time tabs are both a field and a click target, so each view is looked up once,
    // cast for the field, stored and then given its listener.
    view = Utils.findRequiredView(source, R.id.dialog_datetime_datetime_tv_date, "field 'mTvDate' and method 'date'");
    target.mTvDate = Utils.castView(view, R.id.dialog_datetime_datetime_tv_date, "field 'mTvDate'", TextView.class);
    view2 = view;
    // The debouncing listener drops further taps until the main thread has run again, so a fast
    // double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.date();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_datetime_datetime_tv_time, "field 'mTvTime' and method 'time'");
    target.mTvTime = Utils.castView(view, R.id.dialog_datetime_datetime_tv_time, "field 'mTvTime'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time();
      }
    });
    // Out, confirm, start and end are bound as methods only, so these views are stored here but
    // not on the target.
    view = Utils.findRequiredView(source, R.id.dialog_datetime_datetime_tv_out, "method 'out'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.out();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_datetime_datetime_tv_confirm, "method 'confirm'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_datetime_datetime_rl_start, "method 'start'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_datetime_datetime_rl_end, "method 'end'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.end();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared first, so a second unbind hits the null check and
    // throws.
    DialogDatetimeDatetime target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPvSecond = null;
    target.mPvHour = null;
    target.mPvMinute = null;
    target.mPvYear = null;
    target.mPvMonth = null;
    target.mPvDay = null;
    target.mTvStartTitle = null;
    target.mTvStart = null;
    target.mTvEndTitle = null;
    target.mTvEnd = null;
    target.mLlDate = null;
    target.mLlTime = null;
    target.mTvDate = null;
    target.mTvTime = null;

    // Clearing the listeners stops the views from reaching the target after unbinding.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
  }
}
