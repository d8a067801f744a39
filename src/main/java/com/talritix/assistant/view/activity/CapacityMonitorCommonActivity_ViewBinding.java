/*
 * Connects a CapacityMonitorCommonActivity to the views of its layout: each field is looked up by
 * id in the source view and cast to its declared type, and a missing view fails at once. The
 * tv_type view and the expand view also get debounced click listeners that call clickType and
 * clickExpand. unbind() reverses this by nulling every field and removing both listeners; it can
 * run only once, and a second call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.baidu.mapapi.map.MapView;

public class CapacityMonitorCommonActivity_ViewBinding implements Unbinder {
  private CapacityMonitorCommonActivity target;

  /**
   * Kept only so unbind can detach the listeners set on these two views.
   */
  private View typeView;

  private View expandView;

  @UiThread
  public CapacityMonitorCommonActivity_ViewBinding(CapacityMonitorCommonActivity target) {
    // Binds against the window's decor view, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CapacityMonitorCommonActivity_ViewBinding(final CapacityMonitorCommonActivity target,
      View source) {
    this.target = target;

    View view;
    target.llSearchFrame = Utils.findRequiredViewAsType(source, R.id.ll_search_frame, "field 'llSearchFrame'", LinearLayout.class);
    // tv_type is looked up once as a plain View and then cast for the field, so one lookup serves
    // both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'mTvType' and method 'clickType'");
    target.mTvType = Utils.castView(view, R.id.tv_type, "field 'mTvType'", TextView.class);
    typeView = view;
    // A DebouncingOnClickListener drops clicks that arrive before the current one has been
    // handled, so a double tap opens the type menu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickType();
      }
    });
    target.mEtActType = Utils.findRequiredViewAsType(source, R.id.et_act_type, "field 'mEtActType'", EditText.class);
    target.mLlDriverList = Utils.findRequiredViewAsType(source, R.id.ll_driver_list, "field 'mLlDriverList'", LinearLayout.class);
    target.mTvDriverNum = Utils.findRequiredViewAsType(source, R.id.tv_driver_num, "field 'mTvDriverNum'", TextView.class);
    target.mRvDriver = Utils.findRequiredViewAsType(source, R.id.rv_driver, "field 'mRvDriver'", RecyclerView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mBaiduMapView = Utils.findRequiredViewAsType(source, R.id.baidu_map_view, "field 'mBaiduMapView'", MapView.class);
    target.mLlCarInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_info, "field 'mLlCarInfo'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'mTvUpdateTime'", TextView.class);
    target.mTvPositionTime = Utils.findRequiredViewAsType(source, R.id.tv_position_time, "field 'mTvPositionTime'", TextView.class);
    target.mTvPositionTemp = Utils.findRequiredViewAsType(source, R.id.tv_position_temp, "field 'mTvPositionTemp'", TextView.class);
    target.mTvPositionHumi = Utils.findRequiredViewAsType(source, R.id.tv_position_humi, "field 'mTvPositionHumi'", TextView.class);
    target.mTvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mTvPlay'", TextView.class);
    // expand has no field; it is looked up only to carry the clickExpand listener.
    view = Utils.findRequiredView(source, R.id.expand, "method 'clickExpand'");
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickExpand();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CapacityMonitorCommonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.llSearchFrame = null;
    target.mTvType = null;
    target.mEtActType = null;
    target.mLlDriverList = null;
    target.mTvDriverNum = null;
    target.mRvDriver = null;
    target.mLlContent = null;
    target.mBaiduMapView = null;
    target.mLlCarInfo = null;
    target.mTvName = null;
    target.mTvLocation = null;
    target.mTvUpdateTime = null;
    target.mTvPositionTime = null;
    target.mTvPositionTemp = null;
    target.mTvPositionHumi = null;
    target.mTvPlay = null;

    // Removing the listeners stops these views from holding the anonymous listeners that capture
    // the activity.
    typeView.setOnClickListener(null);
    typeView = null;
    expandView.setOnClickListener(null);
    expandView = null;
  }
}
