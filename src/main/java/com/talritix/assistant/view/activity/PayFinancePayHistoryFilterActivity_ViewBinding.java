/*
 * Wires PayFinancePayHistoryFilterActivity to its layout. It assigns six view fields by id and
 * attaches debounced click listeners that call clickTime, clickOpenBank, clickFilter and
 * clickPayee. The four clicked views are kept here so unbind can detach their listeners after
 * nulling the activity's fields. Unbind works only once.
 */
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

public class PayFinancePayHistoryFilterActivity_ViewBinding implements Unbinder {
  private PayFinancePayHistoryFilterActivity target;

  private View timeView;
  private View openBankView;
  private View filterView;
  private View payeeView;

  @UiThread
  public PayFinancePayHistoryFilterActivity_ViewBinding(PayFinancePayHistoryFilterActivity target) {
    // Binds against the window's decor view, so it works only after setContentView has installed
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayFinancePayHistoryFilterActivity_ViewBinding(final PayFinancePayHistoryFilterActivity target,
      View source) {
    this.target = target;

    target.mTimeLabel = Utils.findRequiredViewAsType(source, R.id.time_label, "field 'mTimeLabel'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, and the description names both, so a
    // missing view reports every binding that needed it.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'clickTime'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTime();
      }
    });
    target.mEtPayee = Utils.findRequiredViewAsType(source, R.id.et_payee, "field 'mEtPayee'", EditText.class);
    target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mEtCardNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_open_bank, "field 'mTvOpenBank' and method 'clickOpenBank'");
    target.mTvOpenBank = Utils.castView(view, R.id.tv_open_bank, "field 'mTvOpenBank'", TextView.class);
    openBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpenBank();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'clickFilter'");
    target.mTvFilter = Utils.castView(view, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilter();
      }
    });
    // fl_payee gets a listener but no field, so this stored reference is the only way unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.fl_payee, "method 'clickPayee'");
    payeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPayee();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFinancePayHistoryFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeLabel = null;
    target.mTvTime = null;
    target.mEtPayee = null;
    target.mEtCardNum = null;
    target.mTvOpenBank = null;
    target.mTvFilter = null;

    // Each anonymous listener holds the activity as its target, so detaching them drops the views'
    // references back to it.
    timeView.setOnClickListener(null);
    timeView = null;
    openBankView.setOnClickListener(null);
    openBankView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    payeeView.setOnClickListener(null);
    payeeView = null;
  }
}
