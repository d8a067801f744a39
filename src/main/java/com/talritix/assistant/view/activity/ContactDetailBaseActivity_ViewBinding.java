/*
 * Binds the contact detail screen's header views, recycler view and toolbar into the activity's
 * fields by id, and clears them on unbind.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ContactDetailBaseActivity_ViewBinding implements Unbinder {
  private ContactDetailBaseActivity target;

  @UiThread
  public ContactDetailBaseActivity_ViewBinding(ContactDetailBaseActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found, header included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactDetailBaseActivity_ViewBinding(ContactDetailBaseActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDetailBaseActivity target = this.target;
    // Unbinding twice throws; the target is cleared first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHead = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
  }
}
