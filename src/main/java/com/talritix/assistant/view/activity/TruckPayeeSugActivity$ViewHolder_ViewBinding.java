/*
 * Copies the five item views of one payee row into a TruckPayeeSugActivity.ViewHolder, looking
 * each one up by resource id under the row's root view, and unbind later clears them again.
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

public class TruckPayeeSugActivity$ViewHolder_ViewBinding implements Unbinder {
  private TruckPayeeSugActivity.ViewHolder target;

  @UiThread
  public TruckPayeeSugActivity$ViewHolder_ViewBinding(TruckPayeeSugActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in the message, if the id is
    // missing from the row or the view has another type, so the holder never starts out with a
    // null field.
    target.mTvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'mTvBankNum'", TextView.class);
    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", TextView.class);
    target.mTvIdNum = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'mTvIdNum'", TextView.class);
    target.mTvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'mTvPerson'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TruckPayeeSugActivity.ViewHolder target = this.target;
    // A second unbind finds target already null and fails, so it never silently repeats the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBankNum = null;
    target.mTvBank = null;
    target.mTvIdNum = null;
    target.mTvPerson = null;
    target.mLlContainer = null;
  }
}
