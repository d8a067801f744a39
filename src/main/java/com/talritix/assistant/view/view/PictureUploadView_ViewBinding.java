/*
 * Binds the PictureUploadView's RecyclerView field to its grid_layout_recycler_view child and sets
 * it back to null on unbind.
 */
package com.talritix.assistant.view.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PictureUploadView_ViewBinding implements Unbinder {
  private PictureUploadView target;

  @UiThread
  public PictureUploadView_ViewBinding(PictureUploadView target) {
    // The view itself is the root searched for its child.
    this(target, target);
  }

  @UiThread
  public PictureUploadView_ViewBinding(PictureUploadView target, View source) {
    this.target = target;

    target.mGridLayoutRecyclerView = Utils.findRequiredViewAsType(source, R.id.grid_layout_recycler_view, "field 'mGridLayoutRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureUploadView target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridLayoutRecyclerView = null;
  }
}
