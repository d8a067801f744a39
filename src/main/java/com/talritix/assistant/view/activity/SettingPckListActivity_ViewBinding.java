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

/**
 * Binds goodsList and addNew, and sends debounced taps on addNew to addNew(). The same view serves
 * as both a field and a click target.
 */
public class SettingPckListActivity_ViewBinding implements Unbinder {
  private SettingPckListActivity target;

  private View addNewView;

  @UiThread
  public SettingPckListActivity_ViewBinding(SettingPckListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPckListActivity_ViewBinding(final SettingPckListActivity target, View source) {
    this.target = target;

    View view;
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goodsList, "field 'goodsList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.addNew, "field 'addNew' and method 'addNew'");
    // castView checks that the found view is a Button. If it is not, it fails with the field name
    // in the message.
    target.addNew = Utils.castView(view, R.id.addNew, "field 'addNew'", Button.class);
    addNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addNew();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPckListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsList = null;
    target.addNew = null;

    // The click listener is cleared so the button no longer calls into the released activity.
    addNewView.setOnClickListener(null);
    addNewView = null;
  }
}
