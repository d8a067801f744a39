/*
 * Connects a ShareDialog to its views: the constructor looks up each required view in the given
 * source, stores five of them in the dialog's fields and attaches debouncing click listeners that
 * call the dialog's handlers for cancel, DingDing, friend, circle and copy link. unbind reverses
 * this, nulling the fields and detaching every listener, and may be called once.
 */
package com.talritix.assistant.view.widget.share;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ShareDialog target;

  /**
   * Views holding click listeners are kept so unbind can detach them.
   */
  private View view5163;

  private View view5165;

  private View view5166;

  private View view5164;

  private View view5167;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Without an explicit source, views are searched in the dialog window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted field description if the layout lacks the id, so
    // every id bound here must exist.
    target.mTvComShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_com_share_title, "field 'mTvComShareTitle'", TextView.class);
    target.mLlShareWx = Utils.findRequiredViewAsType(source, R.id.ll_share_wx, "field 'mLlShareWx'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_share_dingDing, "field 'tvShareDingDing' and method 'shareDingDing'");
    target.tvShareDingDing = Utils.castView(view, R.id.tv_share_dingDing, "field 'tvShareDingDing'", TextView.class);
    view5165 = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier click on any such
    // listener has been handled, so a quick double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareDingDing();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_com_cancel, "field 'mTvComCancel' and method 'cancelDialog'");
    target.mTvComCancel = Utils.castView(view, R.id.tv_com_cancel, "field 'mTvComCancel'", TextView.class);
    view5163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog();
      }
    });
    target.mIvQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mIvQr'", ImageView.class);
    // These three views are only clicked, never stored in dialog fields.
    view = Utils.findRequiredView(source, R.id.ll_share_friend, "method 'shareFriend'");
    view5166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_circle, "method 'shareCircle'");
    view5164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_copy_link, "method 'shareCopyLink'");
    view5167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareCopyLink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvComShareTitle = null;
    target.mLlShareWx = null;
    target.tvShareDingDing = null;
    target.mTvComCancel = null;
    target.mIvQr = null;

    view5165.setOnClickListener(null);
    view5165 = null;
    view5163.setOnClickListener(null);
    view5163 = null;
    view5166.setOnClickListener(null);
    view5166 = null;
    view5164.setOnClickListener(null);
    view5164 = null;
    view5167.setOnClickListener(null);
    view5167 = null;
  }
}
