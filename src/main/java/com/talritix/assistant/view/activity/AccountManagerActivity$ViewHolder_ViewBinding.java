/*
 * Generated view binding for AccountManagerActivity.ViewHolder: the constructor looks up each
 * required child of the item view by resource id and assigns it to the holder's fields, and unbind
 * clears those fields again.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * ButterKnife.bind in the ViewHolder constructor creates this binding for one inflated item view.
 */
public class AccountManagerActivity$ViewHolder_ViewBinding implements Unbinder {
  private AccountManagerActivity.ViewHolder target;

  @UiThread
  public AccountManagerActivity$ViewHolder_ViewBinding(AccountManagerActivity.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has the wrong type,
    // so the layout must contain all six ids.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tv_branch, "field 'tvBranch'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.layoutLine = Utils.findRequiredView(source, R.id.layout_line, "field 'layoutLine'");
    target.layoutLineMarginLeft = Utils.findRequiredView(source, R.id.layout_line_marginleft, "field 'layoutLineMarginLeft'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagerActivity.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvBranch = null;
    target.tvAmount = null;
    target.llContainer = null;
    target.layoutLine = null;
    target.layoutLineMarginLeft = null;
  }
}
