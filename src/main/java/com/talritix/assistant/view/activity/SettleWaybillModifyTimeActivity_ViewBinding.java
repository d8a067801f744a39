/*
 * Connects SettleWaybillModifyTimeActivity to its layout. The constructor looks up the
 * settle-number field, the date text, the time row and the confirm view, and stores them in the
 * activity's fields. It wires the time row to onMLlTimeClicked and the confirm view to
 * onMTvConfirmClicked through debouncing click listeners. unbind reverses this by clearing the
 * fields and listeners, and it may be called only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettleWaybillModifyTimeActivity_ViewBinding implements Unbinder {
  private SettleWaybillModifyTimeActivity target;

  private View viewLlTime;

  private View viewTvConfirm;

  @UiThread
  public SettleWaybillModifyTimeActivity_ViewBinding(SettleWaybillModifyTimeActivity target) {
    // Without an explicit root, the search starts at the window's decor view, so this must run
    // after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettleWaybillModifyTimeActivity_ViewBinding(final SettleWaybillModifyTimeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field.
    target.mEtSettleNo = Utils.findRequiredViewAsType(source, R.id.et_settle_no, "field 'mEtSettleNo'", EditText.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'mLlTime' and method 'onMLlTimeClicked'");
    target.mLlTime = Utils.castView(view, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    // The clickable views are kept here so unbind can detach their listeners after the activity's
    // fields are cleared.
    viewLlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onMTvConfirmClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettleWaybillModifyTimeActivity target = this.target;
    // Because target is cleared first, a second unbind fails fast here instead of touching fields
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSettleNo = null;
    target.mTvDate = null;
    target.mLlTime = null;
    target.mTvConfirm = null;

    viewLlTime.setOnClickListener(null);
    viewLlTime = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
