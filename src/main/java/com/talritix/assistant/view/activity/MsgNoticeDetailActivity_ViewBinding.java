/*
 * Connects the title, WebView, description and read-count views of MsgNoticeDetailActivity to its
 * fields, and clears them on unbind.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgNoticeDetailActivity_ViewBinding implements Unbinder {
  private MsgNoticeDetailActivity target;

  @UiThread
  public MsgNoticeDetailActivity_ViewBinding(MsgNoticeDetailActivity target) {
    // The decor view is searched, so setContentView must already have run, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgNoticeDetailActivity_ViewBinding(MsgNoticeDetailActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Each lookup throws if its id is missing or the view has another type; wv_content must be a
    // WebView.
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'mTvReadCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgNoticeDetailActivity target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.wvContent = null;
    target.mTvDesc = null;
    target.mTvReadCount = null;
  }
}
