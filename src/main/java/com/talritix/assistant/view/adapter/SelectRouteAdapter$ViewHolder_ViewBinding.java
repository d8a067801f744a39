/*
 * Binds the seven views of a SelectRouteAdapter route row: the connector lines above and below the
 * marker, the marker image, point name, delete and add icons, and the divider. Unbind nulls each
 * of them.
 */
package com.talritix.assistant.view.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SelectRouteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectRouteAdapter.ViewHolder target;

  @UiThread
  public SelectRouteAdapter$ViewHolder_ViewBinding(SelectRouteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Plain findRequiredView is used where the holder field is a bare View, so no cast check is
    // needed; the ImageView and TextView fields go through findRequiredViewAsType, which also
    // checks the type.
    target.mVUpLine = Utils.findRequiredView(source, R.id.v_up_line, "field 'mVUpLine'");
    target.mIvFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mIvFlag'", ImageView.class);
    target.mVDownLine = Utils.findRequiredView(source, R.id.v_down_line, "field 'mVDownLine'");
    target.mTvPointName = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'mTvPointName'", TextView.class);
    target.mIvDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'mIvDel'", ImageView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mVDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
  }

  @CallSuper
  @Override
  public void unbind() {
    SelectRouteAdapter.ViewHolder target = this.target;
    // Nulling target first makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVUpLine = null;
    target.mIvFlag = null;
    target.mVDownLine = null;
    target.mTvPointName = null;
    target.mIvDel = null;
    target.mIvAdd = null;
    target.mVDivider = null;
  }
}
