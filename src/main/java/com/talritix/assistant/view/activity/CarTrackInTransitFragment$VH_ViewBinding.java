/*
 * Looks up every view of one track row by resource id and stores it in the matching field of the
 * row holder, then clears those fields again on unbind. The constructor needs a source view that
 * holds every listed id, because each required lookup throws when an id is missing or the view has
 * another type. unbind may run only once per binding.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.ImagesViewLayout;

public class CarTrackInTransitFragment$VH_ViewBinding implements Unbinder {
  /**
   * This is the only state the binding keeps; null means the bindings were already cleared.
   */
  private CarTrackInTransitFragment.VH target;

  @UiThread
  public CarTrackInTransitFragment$VH_ViewBinding(CarTrackInTransitFragment.VH target, View source) {
    this.target = target;

    target.mIvLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'mIvLayout'", ImagesViewLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.traceContent, "field 'mTvContent'", TextView.class);
    target.mLlOperator = Utils.findRequiredViewAsType(source, R.id.operator, "field 'mLlOperator'", LinearLayout.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mIvDelete'", ImageView.class);
    target.mIvUpdate = Utils.findRequiredViewAsType(source, R.id.update, "field 'mIvUpdate'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    // lineDown, lineUp and split are fetched as plain View because the holder declares them as
    // View, so no type check is applied to them.
    target.mLineDown = Utils.findRequiredView(source, R.id.lineDown, "field 'mLineDown'");
    target.mIvPoint = Utils.findRequiredViewAsType(source, R.id.point, "field 'mIvPoint'", ImageView.class);
    target.mLineUp = Utils.findRequiredView(source, R.id.lineUp, "field 'mLineUp'");
    target.mTvVisible = Utils.findRequiredViewAsType(source, R.id.visible, "field 'mTvVisible'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTvTime'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTvDate'", TextView.class);
    target.mViewSplit = Utils.findRequiredView(source, R.id.split, "field 'mViewSplit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTrackInTransitFragment.VH target = this.target;
    // A second unbind fails loudly here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer points at
    // the holder.
    this.target = null;

    target.mIvLayout = null;
    target.mTvContent = null;
    target.mLlOperator = null;
    target.mIvDelete = null;
    target.mIvUpdate = null;
    target.mTvTitle = null;
    target.mLineDown = null;
    target.mIvPoint = null;
    target.mLineUp = null;
    target.mTvVisible = null;
    target.mTvTime = null;
    target.mTvDate = null;
    target.mViewSplit = null;
  }
}
