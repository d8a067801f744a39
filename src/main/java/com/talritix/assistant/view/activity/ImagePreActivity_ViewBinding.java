/*
 * ButterKnife binding for ImagePreActivity: the constructor finds each required view under source,
 * the window's decor view by default, and writes it into the activity's fields; unbind sets those
 * fields back to null.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.PhotoView;

public class ImagePreActivity_ViewBinding implements Unbinder {
  private ImagePreActivity target;

  @UiThread
  public ImagePreActivity_ViewBinding(ImagePreActivity target) {
    // Delegates with the decor view, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreActivity_ViewBinding(ImagePreActivity target, View source) {
    this.target = target;

    target.gv = Utils.findRequiredViewAsType(source, R.id.gv_images, "field 'gv'", GridView.class);
    target.mBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mBg'", ImageView.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'mParent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
    target.mBg = null;
    target.mPhotoView = null;
    target.mParent = null;
  }
}
