/*
 * Looks up the filter screen's views by resource ID, stores them in fields of a
 * PayVehicleBatchFilterActivity, and sends taps on four of them to the activity's click methods.
 * The constructor resolves every view against one root, assigns each to the activity, and keeps
 * the four clickable views in its own fields so that unbind can detach their listeners later.
 * unbind is meant to run once after binding: it clears the activity's view fields and listeners,
 * and a second call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.widget.EditCancelText;

public class PayVehicleBatchFilterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null here means the bindings are already cleared, which the
   * guard in unbind checks.
   */
  private PayVehicleBatchFilterActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so unbind can still reach
   * them to remove listeners after those fields are nulled.
   */
  private View freightView;

  private View timeView;

  private View settleStatusView;

  private View filterView;

  @UiThread
  public PayVehicleBatchFilterActivity_ViewBinding(PayVehicleBatchFilterActivity target) {
    // Uses the window's decor view as the root, so any ID anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayVehicleBatchFilterActivity_ViewBinding(final PayVehicleBatchFilterActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mActCarNum = Utils.findRequiredViewAsType(source, R.id.actCarNum, "field 'mActCarNum'", InstantAutoComplete.class);
    target.mActDriver = Utils.findRequiredViewAsType(source, R.id.actDriver, "field 'mActDriver'", InstantAutoComplete.class);
    target.mTvBatch = Utils.findRequiredViewAsType(source, R.id.tvBatch, "field 'mTvBatch'", EditCancelText.class);
    // A view that has both a field and a click method is fetched once, then cast for the field,
    // and the same instance is kept for detaching its listener.
    view = Utils.findRequiredView(source, R.id.tvFreight, "field 'mTvFreight' and method 'clickFreight'");
    target.mTvFreight = Utils.castView(view, R.id.tvFreight, "field 'mTvFreight'", TextView.class);
    freightView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap calls clickFreight once
    // rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFreight();
      }
    });
    target.mLlFreightTypeFragment = Utils.findRequiredViewAsType(source, R.id.llFreightTypeFragment, "field 'mLlFreightTypeFragment'", LinearLayout.class);
    target.mTimeLabel = Utils.findRequiredViewAsType(source, R.id.timeLabel, "field 'mTimeLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'mTvTime' and method 'clickTime'");
    target.mTvTime = Utils.castView(view, R.id.tvTime, "field 'mTvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSettleStatus, "field 'mTvSettleStatus' and method 'clickSettle'");
    target.mTvSettleStatus = Utils.castView(view, R.id.tvSettleStatus, "field 'mTvSettleStatus'", TextView.class);
    settleStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSettle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFilter, "field 'mTvFilter' and method 'clickFilter'");
    target.mTvFilter = Utils.castView(view, R.id.tvFilter, "field 'mTvFilter'", TextView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayVehicleBatchFilterActivity target = this.target;
    // Guards against a second unbind, because the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call fail at the guard above.
    this.target = null;

    target.mActCarNum = null;
    target.mActDriver = null;
    target.mTvBatch = null;
    target.mTvFreight = null;
    target.mLlFreightTypeFragment = null;
    target.mTimeLabel = null;
    target.mTvTime = null;
    target.mTvSettleStatus = null;
    target.mTvFilter = null;

    // Each anonymous listener captures target, so removing it stops the views from holding the
    // activity after unbind.
    freightView.setOnClickListener(null);
    freightView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    settleStatusView.setOnClickListener(null);
    settleStatusView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
