/*
 * Connects a DialogTime to its inflated layout. The constructor looks up each required view by id,
 * stores it in the matching DialogTime field and routes four clicks to date, time, out and
 * confirm. The clickable views are also kept here, so that unbind can detach their listeners and
 * clear the target's fields.
 */
package assistant.common.view.time;

import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DialogTime_ViewBinding implements Unbinder {
  private DialogTime target;

  /**
   * Kept only so that unbind can remove the click listeners set in the constructor.
   */
  private View view2661;

  private View view2694;

  private View view2655;

  private View view2658;

  @UiThread
  public DialogTime_ViewBinding(final DialogTime target, View source) {
    this.target = target;

    View view;
    target.mPvHour = Utils.findRequiredViewAsType(source, R.id.pv_hour, "field 'mPvHour'", PickerView.class);
    target.mPvMinute = Utils.findRequiredViewAsType(source, R.id.pv_minute, "field 'mPvMinute'", PickerView.class);
    target.mPvSecond = Utils.findRequiredViewAsType(source, R.id.pv_second, "field 'mPvSecond'", PickerView.class);
    target.mPvYear = Utils.findRequiredViewAsType(source, R.id.pv_year, "field 'mPvYear'", PickerView.class);
    target.mPvMonth = Utils.findRequiredViewAsType(source, R.id.pv_month, "field 'mPvMonth'", PickerView.class);
    target.mPvDay = Utils.findRequiredViewAsType(source, R.id.pv_day, "field 'mPvDay'", PickerView.class);
    target.mLlDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'mLlDate'", LinearLayout.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'date'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    view2661 = view;
    // Clicks pass through DebouncingOnClickListener, which ignores clicks that follow one another
    // too quickly, before reaching the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.date();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'time'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view2694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time();
      }
    });
    view = Utils.findRequiredView(source, R.id.out, "method 'out'");
    view2655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.out();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    view2658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @androidx.annotation.CallSuper
  public void unbind() {
    DialogTime target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvHour = null;
    target.mPvMinute = null;
    target.mPvSecond = null;
    target.mPvYear = null;
    target.mPvMonth = null;
    target.mPvDay = null;
    target.mLlDate = null;
    target.mLlTime = null;
    target.mTvDate = null;
    target.mTvTime = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the target.
    view2661.setOnClickListener(null);
    view2661 = null;
    view2694.setOnClickListener(null);
    view2694 = null;
    view2655.setOnClickListener(null);
    view2655 = null;
    view2658.setOnClickListener(null);
    view2658 = null;
  }
}
