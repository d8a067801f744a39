/*
 * Binds the add-or-edit tracking screen's views to its fields and routes clicks on the type label
 * and the time label to onFootmarkClick and time. Views that get a click handler are found, cast
 * and kept in fields so that unbind can remove their listeners; the other views are looked up and
 * cast in one step. unbind clears everything once and throws if it is called again.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarAddTrackActivity_ViewBinding implements Unbinder {
  private CarAddTrackActivity target;

  private View footmarkTypeView;

  private View timeView;

  @UiThread
  public CarAddTrackActivity_ViewBinding(CarAddTrackActivity target) {
    // Searches the decor view, so each required id must exist in the activity's layout; a missing
    // view or a view of the wrong type makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarAddTrackActivity_ViewBinding(final CarAddTrackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_footmark_type, "field 'mFootmarkType' and method 'onFootmarkClick'");
    target.mFootmarkType = Utils.castView(view, R.id.tv_footmark_type, "field 'mFootmarkType'", TextView.class);
    footmarkTypeView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFootmarkClick();
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'time'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time();
      }
    });
    target.mCbVisible = Utils.findRequiredViewAsType(source, R.id.cb_visible, "field 'mCbVisible'", CheckBox.class);
    target.mTvVisible = Utils.findRequiredViewAsType(source, R.id.tv_visible, "field 'mTvVisible'", TextView.class);
    target.mCbInvisible = Utils.findRequiredViewAsType(source, R.id.cb_invisible, "field 'mCbInvisible'", CheckBox.class);
    target.mTvInvisible = Utils.findRequiredViewAsType(source, R.id.tv_invisible, "field 'mTvInvisible'", TextView.class);
    target.mCbSync = Utils.findRequiredViewAsType(source, R.id.cb_sync, "field 'mCbSync'", CheckBox.class);
    target.mTvSync = Utils.findRequiredViewAsType(source, R.id.tv_sync, "field 'mTvSync'", TextView.class);
    target.mCbNoSync = Utils.findRequiredViewAsType(source, R.id.cb_no_sync, "field 'mCbNoSync'", CheckBox.class);
    target.mTvNoSync = Utils.findRequiredViewAsType(source, R.id.tv_no_sync, "field 'mTvNoSync'", TextView.class);
    target.mAddText = Utils.findRequiredViewAsType(source, R.id.ll_add_text, "field 'mAddText'", LinearLayout.class);
    // The confirm view is bound only as a field; the activity sets its click listener itself in
    // init.
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarAddTrackActivity target = this.target;
    // Guards against a second unbind, because target is set to null just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFootmarkType = null;
    target.mEtContent = null;
    target.mTvTime = null;
    target.mCbVisible = null;
    target.mTvVisible = null;
    target.mCbInvisible = null;
    target.mTvInvisible = null;
    target.mCbSync = null;
    target.mTvSync = null;
    target.mCbNoSync = null;
    target.mTvNoSync = null;
    target.mAddText = null;
    target.mTvConfirm = null;

    // Only the two views given listeners here have them removed; the confirm view's listener is
    // left as it is.
    footmarkTypeView.setOnClickListener(null);
    footmarkTypeView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
