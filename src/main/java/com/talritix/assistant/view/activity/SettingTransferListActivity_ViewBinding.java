/*
 * Connects SettingTransferListActivity's goodsList and addNew fields to their views and routes
 * taps on add_new to the activity's addNew method; unbind undoes both.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettingTransferListActivity_ViewBinding implements Unbinder {
  private SettingTransferListActivity target;

  private View addNewView;

  @UiThread
  public SettingTransferListActivity_ViewBinding(SettingTransferListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingTransferListActivity_ViewBinding(final SettingTransferListActivity target,
      View source) {
    this.target = target;

    View view;
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", ListView.class);
    // One lookup serves both the field and the click handler, and a missing view throws with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.add_new, "field 'addNew' and method 'addNew'");
    target.addNew = Utils.castView(view, R.id.add_new, "field 'addNew'", Button.class);
    addNewView = view;
    // The debouncing listener ignores further taps that arrive before the next frame, so addNew
    // does not start the child screen twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNew();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTransferListActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsList = null;
    target.addNew = null;

    // Detaching the listener stops the button from keeping the activity reachable.
    addNewView.setOnClickListener(null);
    addNewView = null;
  }
}
