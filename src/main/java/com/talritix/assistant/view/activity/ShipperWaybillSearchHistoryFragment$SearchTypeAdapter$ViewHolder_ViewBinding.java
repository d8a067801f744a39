/*
 * Binds the four views of one search-type row to the fields of its holder, looking each up by id
 * under the row view, and releases them again in unbind, which may be called only once.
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

public class ShipperWaybillSearchHistoryFragment$SearchTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; null afterwards marks the bindings as released.
   */
  private ShipperWaybillSearchHistoryFragment.SearchTypeAdapter.ViewHolder target;

  @UiThread
  public ShipperWaybillSearchHistoryFragment$SearchTypeAdapter$ViewHolder_ViewBinding(
      ShipperWaybillSearchHistoryFragment.SearchTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name if the id is absent or the view has
    // another type.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipperWaybillSearchHistoryFragment.SearchTypeAdapter.ViewHolder target = this.target;
    // A repeated unbind finds null here and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvContent = null;
    target.mTvTitle = null;
    target.mLlItem = null;
  }
}
