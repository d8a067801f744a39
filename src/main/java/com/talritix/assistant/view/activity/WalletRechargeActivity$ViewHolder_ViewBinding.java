/*
 * Fills the four view fields of one recharge-type row in a WalletRechargeActivity.ViewHolder and
 * clears them on unbind. Each lookup goes through Utils and fails when the ID is missing.
 * mViewLine is taken as a plain View, and the others are cast to their field types.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WalletRechargeActivity$ViewHolder_ViewBinding implements Unbinder {
  private WalletRechargeActivity.ViewHolder target;

  @UiThread
  public WalletRechargeActivity$ViewHolder_ViewBinding(WalletRechargeActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvRechargeAccount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_account, "field 'mTvRechargeAccount'", TextView.class);
    target.mCbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'mCbSelect'", CheckBox.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletRechargeActivity.ViewHolder target = this.target;
    // Calling unbind twice throws, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRechargeAccount = null;
    target.mCbSelect = null;
    target.mViewLine = null;
    target.mLlContent = null;
  }
}
