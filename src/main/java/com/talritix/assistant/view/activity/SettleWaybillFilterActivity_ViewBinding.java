/*
 * Connects SettleWaybillFilterActivity's view fields to the layout by id. It gives the date,
 * pay-mode and search views debounced click listeners that call date(), selectRecoveryStatus() and
 * search(). unbind undoes every binding: it clears the fields and removes the three listeners, and
 * it throws if called twice.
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

/**
 * The three View fields hold the clickable views so unbind can detach their listeners later.
 */
public class SettleWaybillFilterActivity_ViewBinding implements Unbinder {
  private SettleWaybillFilterActivity target;

  private View viewDate;

  private View viewPayMode;

  private View viewSearch;

  @UiThread
  public SettleWaybillFilterActivity_ViewBinding(SettleWaybillFilterActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set. onCreate
    // calls setContentView before ButterKnife.bind for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettleWaybillFilterActivity_ViewBinding(final SettleWaybillFilterActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtBatch = Utils.findRequiredViewAsType(source, R.id.et_batch, "field 'mEtBatch'", EditText.class);
    target.mEtShipper = Utils.findRequiredViewAsType(source, R.id.et_shipper, "field 'mEtShipper'", EditText.class);
    target.mEtReceiver = Utils.findRequiredViewAsType(source, R.id.et_receiver, "field 'mEtReceiver'", EditText.class);
    // The description string names both the field and the handler, so a missing tv_date view is
    // reported with that text.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'date'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    viewDate = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, so a quick
    // double tap does not open the date picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.date();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_mode, "field 'mTvPayMode' and method 'selectRecoveryStatus'");
    target.mTvPayMode = Utils.castView(view, R.id.tv_pay_mode, "field 'mTvPayMode'", TextView.class);
    viewPayMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRecoveryStatus();
      }
    });
    target.mLlEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'mLlEnd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'search'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettleWaybillFilterActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtBatch = null;
    target.mEtShipper = null;
    target.mEtReceiver = null;
    target.mTvDate = null;
    target.mTvPayMode = null;
    target.mLlEnd = null;
    target.mTvSearch = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view field itself is cleared.
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewPayMode.setOnClickListener(null);
    viewPayMode = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
