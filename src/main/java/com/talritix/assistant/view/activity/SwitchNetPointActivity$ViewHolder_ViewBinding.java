/*
 * Looks up the row views of a SwitchNetPointActivity list item inside the given item view and
 * stores them in the holder's fields. unbind clears those fields again and can run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.view.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SwitchNetPointActivity$ViewHolder_ViewBinding implements Unbinder {
  private SwitchNetPointActivity.ViewHolder target;

  /**
   * source is the inflated row. Each required lookup fails with the quoted field name if its id is
   * missing, and view_line, line_margin_left and line are kept as plain View.
   */
  @UiThread
  public SwitchNetPointActivity$ViewHolder_ViewBinding(SwitchNetPointActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvHeadImg = Utils.findRequiredViewAsType(source, R.id.tv_head_img, "field 'mTvHeadImg'", TextView.class);
    target.mIvHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'mIvHeadImg'", CircleImageView.class);
    target.mTvNameAndTel = Utils.findRequiredViewAsType(source, R.id.tv_name_and_tel, "field 'mTvNameAndTel'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLineMarginLeft = Utils.findRequiredView(source, R.id.line_margin_left, "field 'mLineMarginLeft'");
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind throw instead of silently succeeding; the field
    // clears drop the holder's references to the row views.
    SwitchNetPointActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewLine = null;
    target.mLlContainer = null;
    target.mTvTitle = null;
    target.mTvHeadImg = null;
    target.mIvHeadImg = null;
    target.mTvNameAndTel = null;
    target.mTvAddress = null;
    target.mLineMarginLeft = null;
    target.mLine = null;
  }
}
