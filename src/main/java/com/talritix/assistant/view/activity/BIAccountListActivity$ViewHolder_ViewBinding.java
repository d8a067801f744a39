/*
 * Finds and stores the list row's five text views and its container layout in an inflated row
 * view, and clears them again on unbind. Each lookup uses the required-view helper, so a missing
 * id or a view of the wrong type fails when the row is bound, not later when a field is used.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class BIAccountListActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Row holder whose fields are filled here. unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private BIAccountListActivity.ViewHolder target;

  @UiThread
  public BIAccountListActivity$ViewHolder_ViewBinding(BIAccountListActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle0 = Utils.findRequiredViewAsType(source, R.id.tv_bipayment_detail_item_title0, "field 'tvTitle0'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_bipayment_detail_item_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_bipayment_detail_item_title2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_bipayment_detail_item_title3, "field 'tvTitle3'", TextView.class);
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_bipayment_detail_item_title4, "field 'tvTitle4'", TextView.class);
    target.llViewHolder = Utils.findRequiredViewAsType(source, R.id.ll_view_holder, "field 'llViewHolder'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BIAccountListActivity.ViewHolder target = this.target;
    // Each binding may be unbound only once. A second call throws instead of nulling fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle0 = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.tvTitle4 = null;
    target.llViewHolder = null;
  }
}
