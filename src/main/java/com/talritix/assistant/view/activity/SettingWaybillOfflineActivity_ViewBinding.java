/*
 * Connects SettingWaybillOfflineActivity's cbOfflineCo, offlineCo and download fields to their
 * views and sends taps on download to the activity's update method. unbind clears all three fields
 * and detaches that listener.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettingWaybillOfflineActivity_ViewBinding implements Unbinder {
  private SettingWaybillOfflineActivity target;

  private View downloadView;

  @UiThread
  public SettingWaybillOfflineActivity_ViewBinding(SettingWaybillOfflineActivity target) {
    // Looks views up from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingWaybillOfflineActivity_ViewBinding(final SettingWaybillOfflineActivity target,
      View source) {
    this.target = target;

    View view;
    // The checkbox and the panel are bound as plain fields; the activity attaches the checkbox's
    // change listener itself in setupViews.
    target.cbOfflineCo = Utils.findRequiredViewAsType(source, R.id.cb_offline_co, "field 'cbOfflineCo'", CheckBox.class);
    target.offlineCo = Utils.findRequiredViewAsType(source, R.id.offline_co, "field 'offlineCo'", LinearLayout.class);
    // One lookup feeds both the field and the click handler, and a missing view throws with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'update'");
    target.download = Utils.castView(view, R.id.download, "field 'download'", TextView.class);
    downloadView = view;
    // Debounced, so taps arriving before the next frame run update only once rather than starting
    // the downloads again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingWaybillOfflineActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbOfflineCo = null;
    target.offlineCo = null;
    target.download = null;

    // Detaching the listener stops the download view from keeping the activity reachable after
    // unbind.
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
