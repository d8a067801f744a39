/*
 * Binds the track playback screen's views into the fields of TrackPlayActivity and routes taps on
 * eleven of them to its handler methods. The constructor looks up each view by id under a root
 * view, casts it to the field's type and stores it on the activity. For each clickable view it
 * also keeps the view in its own viewm field and attaches a Butter Knife debouncing listener that
 * calls the activity's method. unbind() undoes all of this exactly once: it nulls the activity's
 * fields, then detaches and drops the kept views, and a second call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.talritix.assistant.R;
import com.talritix.assistant.view.view.NoSlideSeekBar;

/**
 * Binds the track playback screen's views by id and its click handlers (the map, the play/pause
 * controls, the speed steps and the time-range tabs).
 */
public class TrackPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is non-null from construction until unbind(), and that null check
   * is how unbind() detects a repeat call.
   */
  private TrackPlayActivity target;
  /**
   * Each viewm field holds a clickable view only so that unbind() can remove its listener.
   * unbind() nulls the activity's fields before the listeners are removed, so these references are
   * the only way left to reach those views.
   */
  private View viewmIvPlay;
  private View viewmIvPaste;
  private View viewmTvHalfOneMultiple;
  private View viewmTvOneMultiple;
  private View viewmTvTwoMultiple;
  private View viewmTvFourMultiple;
  private View viewmIvCloseHint;
  private View viewmTvCustomTime;
  private View viewmTvOneDayBefore;
  private View viewmTvThreeDayBefore;
  private View viewmTvSevenDayBefore;

  @UiThread
  public TrackPlayActivity_ViewBinding(TrackPlayActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout. The activity's content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackPlayActivity_ViewBinding(final TrackPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step. The quoted text is used only
    // in the error message when the id is missing or the view has a different type.
    target.mBaiduMapView = Utils.findRequiredViewAsType(source, R.id.mBaiduMapView, "field 'mBaiduMapView'", MapView.class);
    target.mLlPaste = Utils.findRequiredViewAsType(source, R.id.mLlPaste, "field 'mLlPaste'", LinearLayout.class);
    target.mLlPaying = Utils.findRequiredViewAsType(source, R.id.mLlPaying, "field 'mLlPaying'", LinearLayout.class);
    // Clickable views are found once and the same object is used three ways: it is cast into the
    // field, kept in viewmIvPlay, and given the listener. This is why the description names both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.mIvPlay, "field 'mIvPlay' and method 'clickPlay'");
    target.mIvPlay = Utils.castView(view, R.id.mIvPlay, "field 'mIvPlay'", ImageView.class);
    viewmIvPlay = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs. A quick
    // double tap on play therefore calls clickPlay once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvPaste, "field 'mIvPaste' and method 'clickPaste'");
    target.mIvPaste = Utils.castView(view, R.id.mIvPaste, "field 'mIvPaste'", ImageView.class);
    viewmIvPaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPaste();
      }
    });
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.mTvStartTime, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.mTvEndTime, "field 'mTvEndTime'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.mLlContent, "field 'mLlContent'", LinearLayout.class);
    target.mLlPayCons = Utils.findRequiredViewAsType(source, R.id.mLlPayCons, "field 'mLlPayCons'", LinearLayout.class);
    target.mTvReplayTime = Utils.findRequiredViewAsType(source, R.id.mTvReplayTime, "field 'mTvReplayTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", NoSlideSeekBar.class);
    view = Utils.findRequiredView(source, R.id.mTvHalfOneMultiple, "field 'mTvHalfOneMultiple' and method 'onClickMultiple'");
    target.mTvHalfOneMultiple = Utils.castView(view, R.id.mTvHalfOneMultiple, "field 'mTvHalfOneMultiple'", TextView.class);
    viewmTvHalfOneMultiple = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four speed views (half, one, two and four) share onClickMultiple and pass the
        // clicked view p0, so the activity has to tell the speeds apart by the view's id.
        target.onClickMultiple(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvOneMultiple, "field 'mTvOneMultiple' and method 'onClickMultiple'");
    target.mTvOneMultiple = Utils.castView(view, R.id.mTvOneMultiple, "field 'mTvOneMultiple'", TextView.class);
    viewmTvOneMultiple = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMultiple(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvTwoMultiple, "field 'mTvTwoMultiple' and method 'onClickMultiple'");
    target.mTvTwoMultiple = Utils.castView(view, R.id.mTvTwoMultiple, "field 'mTvTwoMultiple'", TextView.class);
    viewmTvTwoMultiple = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMultiple(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvFourMultiple, "field 'mTvFourMultiple' and method 'onClickMultiple'");
    target.mTvFourMultiple = Utils.castView(view, R.id.mTvFourMultiple, "field 'mTvFourMultiple'", TextView.class);
    viewmTvFourMultiple = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMultiple(p0);
      }
    });
    target.mLlHint = Utils.findRequiredViewAsType(source, R.id.mLlHint, "field 'mLlHint'", LinearLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.mTvHint, "field 'mTvHint'", TextView.class);
    // The close-hint button is bound after mLlHint and mTvHint. clickCloseHint can therefore rely
    // on both hint fields already being set whenever it runs.
    view = Utils.findRequiredView(source, R.id.mIvCloseHint, "field 'mIvCloseHint' and method 'clickCloseHint'");
    target.mIvCloseHint = Utils.castView(view, R.id.mIvCloseHint, "field 'mIvCloseHint'", ImageView.class);
    viewmIvCloseHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseHint();
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCustomTime, "field 'mTvCustomTime' and method 'clickCustomTime'");
    target.mTvCustomTime = Utils.castView(view, R.id.mTvCustomTime, "field 'mTvCustomTime'", TextView.class);
    viewmTvCustomTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCustomTime();
      }
    });
    // Unlike the speed views, the one-, three- and seven-day range tabs each call their own
    // handler, which takes no argument.
    view = Utils.findRequiredView(source, R.id.mTvOneDayBefore, "field 'mTvOneDayBefore' and method 'clickOneDayBefore'");
    target.mTvOneDayBefore = Utils.castView(view, R.id.mTvOneDayBefore, "field 'mTvOneDayBefore'", TextView.class);
    viewmTvOneDayBefore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOneDayBefore();
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvThreeDayBefore, "field 'mTvThreeDayBefore' and method 'clickThreeDayBefore'");
    target.mTvThreeDayBefore = Utils.castView(view, R.id.mTvThreeDayBefore, "field 'mTvThreeDayBefore'", TextView.class);
    viewmTvThreeDayBefore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickThreeDayBefore();
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSevenDayBefore, "field 'mTvSevenDayBefore' and method 'clickSevenDayBefore'");
    target.mTvSevenDayBefore = Utils.castView(view, R.id.mTvSevenDayBefore, "field 'mTvSevenDayBefore'", TextView.class);
    viewmTvSevenDayBefore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSevenDayBefore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackPlayActivity target = this.target;
    // Reads target into a local and then clears the field before doing any cleanup. A second
    // unbind() then fails here instead of working on an activity that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding references to views after
    // unbinding. Any handler that runs later will see null fields.
    target.mBaiduMapView = null;
    target.mLlPaste = null;
    target.mLlPaying = null;
    target.mIvPlay = null;
    target.mIvPaste = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mLlContent = null;
    target.mLlPayCons = null;
    target.mTvReplayTime = null;
    target.mSeekBar = null;
    target.mTvHalfOneMultiple = null;
    target.mTvOneMultiple = null;
    target.mTvTwoMultiple = null;
    target.mTvFourMultiple = null;
    target.mLlHint = null;
    target.mTvHint = null;
    target.mIvCloseHint = null;
    target.mTvCustomTime = null;
    target.mTvOneDayBefore = null;
    target.mTvThreeDayBefore = null;
    target.mTvSevenDayBefore = null;

    // Removing each listener matters because every anonymous listener captured the final target
    // parameter. A view that outlives the binding would otherwise keep the activity reachable and
    // could still call its handlers.
    viewmIvPlay.setOnClickListener(null);
    viewmIvPlay = null;
    viewmIvPaste.setOnClickListener(null);
    viewmIvPaste = null;
    viewmTvHalfOneMultiple.setOnClickListener(null);
    viewmTvHalfOneMultiple = null;
    viewmTvOneMultiple.setOnClickListener(null);
    viewmTvOneMultiple = null;
    viewmTvTwoMultiple.setOnClickListener(null);
    viewmTvTwoMultiple = null;
    viewmTvFourMultiple.setOnClickListener(null);
    viewmTvFourMultiple = null;
    viewmIvCloseHint.setOnClickListener(null);
    viewmIvCloseHint = null;
    viewmTvCustomTime.setOnClickListener(null);
    viewmTvCustomTime = null;
    viewmTvOneDayBefore.setOnClickListener(null);
    viewmTvOneDayBefore = null;
    viewmTvThreeDayBefore.setOnClickListener(null);
    viewmTvThreeDayBefore = null;
    viewmTvSevenDayBefore.setOnClickListener(null);
    viewmTvSevenDayBefore = null;
  }
}
