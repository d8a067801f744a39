/*
 * Binds the fragment's delete text, history tag layout, history container and search-type list to
 * its fields from the inflated root, and clears them again in unbind, which may be called only
 * once per binding.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.FlowTagLayout;

public class ShipperWaybillSearchHistoryFragment_ViewBinding implements Unbinder {
  private ShipperWaybillSearchHistoryFragment target;

  @UiThread
  public ShipperWaybillSearchHistoryFragment_ViewBinding(ShipperWaybillSearchHistoryFragment target,
      View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name if the id is absent or the view's type
    // does not match.
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mFlHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'mFlHistory'", FlowTagLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mLvType = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'mLvType'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipperWaybillSearchHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the null check above and throws.
    this.target = null;

    target.mTvDelete = null;
    target.mFlHistory = null;
    target.mLlContainer = null;
    target.mLvType = null;
  }
}
