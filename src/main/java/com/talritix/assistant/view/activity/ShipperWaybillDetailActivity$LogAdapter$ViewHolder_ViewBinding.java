/*
 * Connects the log-row holder to the ten views of an order-log row. The constructor fills every
 * holder field from the row view through the library's required-view lookup, which throws if an id
 * is absent. Foot head and foot foot are taken as plain View, and the rest are cast to their
 * widget types. unbind nulls the same fields, and it can run only once per binding.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ShipperWaybillDetailActivity$LogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShipperWaybillDetailActivity.LogAdapter.ViewHolder target;

  @UiThread
  public ShipperWaybillDetailActivity$LogAdapter$ViewHolder_ViewBinding(
      ShipperWaybillDetailActivity.LogAdapter.ViewHolder target, View source) {
    // The holder is kept so that unbind can later reach the same fields it filled here.
    this.target = target;

    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mTvHour'", TextView.class);
    target.mFootHead = Utils.findRequiredView(source, R.id.foot_head, "field 'mFootHead'");
    target.mFootBody = Utils.findRequiredViewAsType(source, R.id.foot_body, "field 'mFootBody'", ImageView.class);
    target.mFootFoot = Utils.findRequiredView(source, R.id.foot_foot, "field 'mFootFoot'");
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mVisibleStatus = Utils.findRequiredViewAsType(source, R.id.visible_status, "field 'mVisibleStatus'", TextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", ImageView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", ImageView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipperWaybillDetailActivity.LogAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a repeated unbind throws here rather than silently
    // succeeding. The constructor must therefore have run before the single unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mTvHour = null;
    target.mFootHead = null;
    target.mFootBody = null;
    target.mFootFoot = null;
    target.mDesc = null;
    target.mVisibleStatus = null;
    target.mEdit = null;
    target.mDelete = null;
    target.mLabel = null;
  }
}
