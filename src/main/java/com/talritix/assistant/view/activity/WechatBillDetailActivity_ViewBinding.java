package com.talritix.assistant.view.activity;

import a.a1_2;
import a.i_2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import AppResources.ResourceIds;

import com.talritix.library.widget.MTable;

/**
 * Binds the detail table and the close label. No listeners are set here, so unbind() only has
 * fields to clear.
 */
public class WechatBillDetailActivity_ViewBinding implements Unbinder {
  private WechatBillDetailActivity target;

  @a1_2
  public WechatBillDetailActivity_ViewBinding(WechatBillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @a1_2
  public WechatBillDetailActivity_ViewBinding(WechatBillDetailActivity target, View source) {
    this.target = target;

    target.mTable = Utils.findRequiredViewAsType(source, ResourceIds.Id.detail_table, "field 'mTable'", MTable.class);
    target.mTvOut = Utils.findRequiredViewAsType(source, ResourceIds.Id.tv_out, "field 'mTvOut'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    WechatBillDetailActivity target = this.target;
    // A repeated unbind() throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTable = null;
    target.mTvOut = null;
  }
}
