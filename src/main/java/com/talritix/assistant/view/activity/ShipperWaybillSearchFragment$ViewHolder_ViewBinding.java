/*
 * Fills the eleven view fields of one results-row holder from its inflated row view, and clears
 * them again on unbind. The holder's constructor calls ButterKnife.bind(this, view), which finds
 * this class through the holder's nested binary name. Every lookup is required and typed. A row
 * layout that lacks one of these ids, or holds a different view class there, therefore fails when
 * the holder is created.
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

public class ShipperWaybillSearchFragment$ViewHolder_ViewBinding implements Unbinder {
  private ShipperWaybillSearchFragment.ViewHolder target;

  /**
   * source is the row view the holder was built with. No listeners are set here, because the
   * fragment's bindData attaches the row click itself.
   */
  @UiThread
  public ShipperWaybillSearchFragment$ViewHolder_ViewBinding(
      ShipperWaybillSearchFragment.ViewHolder target, View source) {
    this.target = target;

    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.order_status_text, "field 'mTvStatus'", TextView.class);
    target.mIvOrderTag = Utils.findRequiredViewAsType(source, R.id.order_status_img, "field 'mIvOrderTag'", ImageView.class);
    target.mTvRoute = Utils.findRequiredViewAsType(source, R.id.route, "field 'mTvRoute'", TextView.class);
    target.mTvFreight = Utils.findRequiredViewAsType(source, R.id.freight_text, "field 'mTvFreight'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'mTvTime'", TextView.class);
    target.mTvModify = Utils.findRequiredViewAsType(source, R.id.modify_text, "field 'mTvModify'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.cancel_text, "field 'mTvCancel'", TextView.class);
    target.mLlActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mLlActionBar'", LinearLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mLlFreight = Utils.findRequiredViewAsType(source, R.id.ll_freight, "field 'mLlFreight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipperWaybillSearchFragment.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderNum = null;
    target.mTvStatus = null;
    target.mIvOrderTag = null;
    target.mTvRoute = null;
    target.mTvFreight = null;
    target.mTvTime = null;
    target.mTvModify = null;
    target.mTvCancel = null;
    target.mLlActionBar = null;
    target.mLlContainer = null;
    target.mLlFreight = null;
  }
}
