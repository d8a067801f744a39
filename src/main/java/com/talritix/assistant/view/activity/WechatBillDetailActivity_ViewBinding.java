/*
 * Binds WechatBillDetailActivity's table and out text by id when built, and unbind nulls both
 * fields; no click handlers are attached here, because the activity sets its own listener in init.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.MTable;

public class WechatBillDetailActivity_ViewBinding implements Unbinder {
  private WechatBillDetailActivity target;

  @UiThread
  public WechatBillDetailActivity_ViewBinding(WechatBillDetailActivity target) {
    // Uses the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatBillDetailActivity_ViewBinding(WechatBillDetailActivity target, View source) {
    this.target = target;

    target.mTable = Utils.findRequiredViewAsType(source, R.id.detail_table, "field 'mTable'", MTable.class);
    target.mTvOut = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'mTvOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatBillDetailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTable = null;
    target.mTvOut = null;
  }
}
