/*
 * Binds the three views of a PictureUploadView.MViewHolder from its item view: the photo, the add
 * area and the hint text. It sets them back to null on unbind.
 */
package com.talritix.assistant.view.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PictureUploadView$MViewHolder_ViewBinding implements Unbinder {
  private PictureUploadView.MViewHolder target;

  @UiThread
  public PictureUploadView$MViewHolder_ViewBinding(PictureUploadView.MViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the view is missing or has another
    // type.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureUploadView.MViewHolder target = this.target;
    // Calling unbind twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.rlAdd = null;
    target.mTvHint = null;
  }
}
