/*
 * Binds the confirm screen's views into the activity's fields and wires the counter-fee icon to
 * its handler. The one-argument constructor looks views up from the window's decor view, so it
 * must run after the content view is set. Each lookup is required and throws if the id is missing
 * or the view has another type. unbind releases the same fields and the click listener, and may be
 * called only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.InstantAutoComplete;

public class AgentCollectionConfirmActivity_ViewBinding implements Unbinder {
  private AgentCollectionConfirmActivity target;

  /**
   * Kept only so unbind can detach the click listener it attached; it is the same view stored in
   * mIvCounterFee.
   */
  private View counterFeeView;

  @UiThread
  public AgentCollectionConfirmActivity_ViewBinding(AgentCollectionConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentCollectionConfirmActivity_ViewBinding(final AgentCollectionConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvExchangeTicket = Utils.findRequiredViewAsType(source, R.id.tv_exchange_ticket, "field 'mTvExchangeTicket'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvAgentCollection = Utils.findRequiredViewAsType(source, R.id.tv_agent_collection, "field 'mTvAgentCollection'", TextView.class);
    target.mTvPaymentDeduction = Utils.findRequiredViewAsType(source, R.id.tv_payment_deduction, "field 'mTvPaymentDeduction'", TextView.class);
    target.mTvCounterFee = Utils.findRequiredViewAsType(source, R.id.tv_counter_fee, "field 'mTvCounterFee'", TextView.class);
    // The icon is looked up once and used twice, cast into the field and given the click listener,
    // so the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_counter_fee, "field 'mIvCounterFee' and method 'modifyCounterFee'");
    target.mIvCounterFee = Utils.castView(view, R.id.iv_counter_fee, "field 'mIvCounterFee'", ImageView.class);
    counterFeeView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous one has
    // been processed, which keeps a fast double tap from calling modifyCounterFee twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyCounterFee();
      }
    });
    target.mEtPerson = Utils.findRequiredViewAsType(source, R.id.et_person, "field 'mEtPerson'", InstantAutoComplete.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'mEtBank'", EditText.class);
    target.mEtIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'mEtIdNum'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentCollectionConfirmActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExchangeTicket = null;
    target.mTvTotal = null;
    target.mTvNumber = null;
    target.mTvAgentCollection = null;
    target.mTvPaymentDeduction = null;
    target.mTvCounterFee = null;
    target.mIvCounterFee = null;
    target.mEtPerson = null;
    target.mEtAccount = null;
    target.mEtBank = null;
    target.mEtIdNum = null;
    target.mEtPhone = null;

    counterFeeView.setOnClickListener(null);
    counterFeeView = null;
  }
}
