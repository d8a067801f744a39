/*
 * Binds the six child views of a TrackPlayActivity.DriverCarView by resource id and clears them
 * again on unbind. The constructor looks up each id under the source view and casts it to the
 * field's type. unbind nulls the same six fields, and each binding object can be unbound only
 * once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import assistant.common.view.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class TrackPlayActivity$DriverCarView_ViewBinding implements Unbinder {
  private TrackPlayActivity.DriverCarView target;

  @UiThread
  public TrackPlayActivity$DriverCarView_ViewBinding(TrackPlayActivity.DriverCarView target) {
    // With one argument the view itself is both the object that receives the fields and the root
    // that is searched for ids.
    this(target, target);
  }

  @UiThread
  public TrackPlayActivity$DriverCarView_ViewBinding(TrackPlayActivity.DriverCarView target, View source) {
    this.target = target;

    target.mCivImg = Utils.findRequiredViewAsType(source, R.id.mCivImg, "field 'mCivImg'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.mTvSpeed, "field 'mTvSpeed'", TextView.class);
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.mTvTemp, "field 'mTvTemp'", TextView.class);
    target.mTvHumi = Utils.findRequiredViewAsType(source, R.id.mTvHumi, "field 'mTvHumi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackPlayActivity.DriverCarView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivImg = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvSpeed = null;
    target.mTvTemp = null;
    target.mTvHumi = null;
  }
}
