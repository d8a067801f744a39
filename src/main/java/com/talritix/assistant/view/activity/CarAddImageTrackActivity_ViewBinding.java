/*
 * Binds an activity's views to its fields and routes clicks on the submit view to the activity's
 * submit method, then undoes both in unbind. The constructor looks up each required view under the
 * given root, casts it to the field's type and assigns it. It keeps the submit view so its
 * listener can be removed later. unbind may run only once after binding; it clears the fields and
 * the listener so the views no longer point back at the activity.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarAddImageTrackActivity_ViewBinding implements Unbinder {
  private CarAddImageTrackActivity target;

  private View submitView;

  @UiThread
  public CarAddImageTrackActivity_ViewBinding(CarAddImageTrackActivity target) {
    // Uses the window's decor view as the search root, so every required id must exist somewhere
    // in the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarAddImageTrackActivity_ViewBinding(final CarAddImageTrackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = Utils.castView(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cb_visible, "field 'mCbVisible'");
    target.mCbVisible = Utils.castView(view, R.id.cb_visible, "field 'mCbVisible'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_sync, "field 'mTvSync'");
    target.mTvSync = Utils.castView(view, R.id.tv_sync, "field 'mTvSync'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_invisible, "field 'mCbInvisible'");
    target.mCbInvisible = Utils.castView(view, R.id.cb_invisible, "field 'mCbInvisible'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_no_sync, "field 'mTvNoSync'");
    target.mTvNoSync = Utils.castView(view, R.id.tv_no_sync, "field 'mTvNoSync'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'submit'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    // Butter Knife's debouncing listener drops a repeated click that arrives before the previous
    // one has been handled, so a quick double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarAddImageTrackActivity target = this.target;
    // A second call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCbVisible = null;
    target.mTvSync = null;
    target.mCbInvisible = null;
    target.mTvNoSync = null;
    target.mTvSubmit = null;

    // Removing the listener stops the retained view from holding a reference back to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
