/*
 * Binds the summary header's three total views to the activity's fields and clears them on unbind.
 * The one-argument constructor searches the whole window, so the header must already be attached
 * when binding runs.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class BIAccountListActivity_ViewBinding implements Unbinder {
  private BIAccountListActivity target;

  @UiThread
  public BIAccountListActivity_ViewBinding(BIAccountListActivity target) {
    // Searches from the window's decor view, so views added to the container after the layout was
    // set are found too.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BIAccountListActivity_ViewBinding(BIAccountListActivity target, View source) {
    this.target = target;

    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_bipayment_list_item_account, "field 'tvAccount'", TextView.class);
    target.tvOweWhoAccountLeft = Utils.findRequiredViewAsType(source, R.id.tv_bipayment_list_item_oweWhoAccountLeft, "field 'tvOweWhoAccountLeft'", TextView.class);
    target.tvOweWhoAccountRight = Utils.findRequiredViewAsType(source, R.id.tv_bipayment_list_item_oweWhoAccountRight, "field 'tvOweWhoAccountRight'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BIAccountListActivity target = this.target;
    // Each binding may be unbound only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.tvOweWhoAccountLeft = null;
    target.tvOweWhoAccountRight = null;
  }
}
