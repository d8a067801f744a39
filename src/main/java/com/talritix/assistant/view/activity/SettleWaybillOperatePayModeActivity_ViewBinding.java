/*
 * Connects SettleWaybillOperatePayModeActivity to its layout by looking up the mode text, the mode
 * row and the nine input fields and storing them in the activity's fields. Only the mode row gets
 * a click listener: a debouncing one that calls onViewClicked. unbind clears every field, detaches
 * that listener and throws if it is called a second time.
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

public class SettleWaybillOperatePayModeActivity_ViewBinding implements Unbinder {
  private SettleWaybillOperatePayModeActivity target;

  private View viewLlPayMode;

  @UiThread
  public SettleWaybillOperatePayModeActivity_ViewBinding(
      SettleWaybillOperatePayModeActivity target) {
    // Views are looked up under the window's decor view, so the activity's layout must already be
    // installed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettleWaybillOperatePayModeActivity_ViewBinding(
      final SettleWaybillOperatePayModeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'mTvPayMode'", TextView.class);
    // The mode row is fetched untyped first, so the same view can be cast into mLlPayMode and also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_pay_mode, "field 'mLlPayMode' and method 'onViewClicked'");
    target.mLlPayMode = Utils.castView(view, R.id.ll_pay_mode, "field 'mLlPayMode'", LinearLayout.class);
    viewLlPayMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Each required lookup throws, with the field name in its message, if the id is missing or the
    // view has another type.
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", EditText.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", EditText.class);
    target.mTvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'mTvBankCard'", EditText.class);
    target.mTvAccountHolder = Utils.findRequiredViewAsType(source, R.id.tv_account_holder, "field 'mTvAccountHolder'", EditText.class);
    target.mTvCheque = Utils.findRequiredViewAsType(source, R.id.tv_cheque, "field 'mTvCheque'", EditText.class);
    target.mTvDraft = Utils.findRequiredViewAsType(source, R.id.tv_draft, "field 'mTvDraft'", EditText.class);
    target.mTvWc = Utils.findRequiredViewAsType(source, R.id.tv_wc, "field 'mTvWc'", EditText.class);
    target.mTvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'mTvAlipay'", EditText.class);
    target.mTvOilCard = Utils.findRequiredViewAsType(source, R.id.tv_oil_card, "field 'mTvOilCard'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettleWaybillOperatePayModeActivity target = this.target;
    // target is cleared before the fields, so a repeated call fails this check rather than running
    // on nulled state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPayMode = null;
    target.mLlPayMode = null;
    target.mTvAmount = null;
    target.mTvBankName = null;
    target.mTvBankCard = null;
    target.mTvAccountHolder = null;
    target.mTvCheque = null;
    target.mTvDraft = null;
    target.mTvWc = null;
    target.mTvAlipay = null;
    target.mTvOilCard = null;

    // Detaching the listener drops its reference to the activity, which the anonymous listener
    // holds through the captured target.
    viewLlPayMode.setOnClickListener(null);
    viewLlPayMode = null;
  }
}
