package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Binds the settle history filter's views and sends clicks on the date, the status and search to
 * the activity.
 */
public class SettleWaybillHistoryFilterActivity_ViewBinding implements Unbinder {
  private SettleWaybillHistoryFilterActivity target;

  private View viewStatus;

  private View viewDate;

  private View viewSearch;

  @UiThread
  public SettleWaybillHistoryFilterActivity_ViewBinding(SettleWaybillHistoryFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettleWaybillHistoryFilterActivity_ViewBinding(final SettleWaybillHistoryFilterActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtWaybill = Utils.findRequiredViewAsType(source, R.id.et_waybill, "field 'mEtWaybill'", EditText.class);
    target.mEtPerson = Utils.findRequiredViewAsType(source, R.id.et_person, "field 'mEtPerson'", EditText.class);
    target.mEtPayMode = Utils.findRequiredViewAsType(source, R.id.et_pay_mode, "field 'mEtPayMode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'selectRecoveryStatus'");
    target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    viewStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectRecoveryStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'date'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.date();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'search'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettleWaybillHistoryFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtWaybill = null;
    target.mEtPerson = null;
    target.mEtPayMode = null;
    target.mTvStatus = null;
    target.mTvDate = null;
    target.mTvSearch = null;

    viewStatus.setOnClickListener(null);
    viewStatus = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
