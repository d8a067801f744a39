/*
 * Binds the activity's ViewPager field to the view with id view_pager and sets it back to null on
 * unbind.
 */
package com.talritix.assistant.view.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PictureListPreviewActivity_ViewBinding implements Unbinder {
  private PictureListPreviewActivity target;

  @UiThread
  public PictureListPreviewActivity_ViewBinding(PictureListPreviewActivity target) {
    // The window's decor view is used as the root in which the pager is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureListPreviewActivity_ViewBinding(PictureListPreviewActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureListPreviewActivity target = this.target;
    // A second unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
