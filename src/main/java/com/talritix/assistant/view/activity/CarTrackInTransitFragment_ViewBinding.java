/*
 * Fills the fragment's six view fields by resource id from its root view and clears them again on
 * unbind. Each lookup is required, so a layout missing one of these ids, or holding a view of
 * another type, makes the constructor throw. unbind works once: it drops the fragment reference
 * and nulls every field.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.common.LinearLayoutRecyclerView;

public class CarTrackInTransitFragment_ViewBinding implements Unbinder {
  private CarTrackInTransitFragment target;

  @UiThread
  public CarTrackInTransitFragment_ViewBinding(CarTrackInTransitFragment target, View source) {
    this.target = target;

    // The bottom bar is looked up as a plain View, while the other five views are checked against
    // their declared types.
    target.tvTrace = Utils.findRequiredViewAsType(source, R.id.trace, "field 'tvTrace'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.right, "field 'mTvRight'", TextView.class);
    target.mLlBottomBar = Utils.findRequiredView(source, R.id.bottomBar, "field 'mLlBottomBar'");
    target.mRlTrack = Utils.findRequiredViewAsType(source, R.id.track, "field 'mRlTrack'", LinearLayoutRecyclerView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTrackInTransitFragment target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTrace = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mLlBottomBar = null;
    target.mRlTrack = null;
    target.mLlContent = null;
  }
}
