/*
 * Binds EmployeeACActivity's annotated fields to views in a given root, and attaches the click
 * methods to their buttons. The constructor looks up each id and stores the view in the target's
 * field. For clickable views, it also keeps its own reference, so unbind can detach the listener
 * later. unbind clears the target fields and these listeners, and may run only once per binding.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.common.AutoHeightListView;

/**
 * Holds the bound activity until unbind. The view fields are kept only so their click listeners
 * can be removed.
 */
public class EmployeeACActivity_ViewBinding implements Unbinder {
  private EmployeeACActivity target;

  private View viewSubmit;

  private View viewVerifyPass;

  private View viewVerifyRefuse;

  private View viewSettle;

  private View viewOrderList;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * layout.
   */
  @UiThread
  public EmployeeACActivity_ViewBinding(EmployeeACActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is "required": a missing id or wrong view type fails here, with the quoted field
   * and method names in the message.
   */
  @UiThread
  public EmployeeACActivity_ViewBinding(final EmployeeACActivity target, View source) {
    this.target = target;

    View view;
    target.tvAccountNum = Utils.findRequiredViewAsType(source, R.id.tv_account_num, "field 'tvAccountNum'", TextView.class);
    target.tvNetPoint = Utils.findRequiredViewAsType(source, R.id.tv_net_point, "field 'tvNetPoint'", TextView.class);
    target.tvMgr = Utils.findRequiredViewAsType(source, R.id.tv_mgr, "field 'tvMgr'", TextView.class);
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    target.tvMgrTime = Utils.findRequiredViewAsType(source, R.id.tv_mgr_time, "field 'tvMgrTime'", TextView.class);
    target.lvFreight = Utils.findRequiredViewAsType(source, R.id.lv_freight, "field 'lvFreight'", AutoHeightListView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.flEmployeeAcBottom = Utils.findRequiredViewAsType(source, R.id.fl_employee_ac_bottom, "field 'flEmployeeAcBottom'", FrameLayout.class);
    // The submit, pass, refuse and settle buttons are both stored in a target field and given a
    // click handler. Each handler calls the matching method on the activity.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'clickSubmit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    // DebouncingOnClickListener drops clicks that follow an accepted one too closely, so one tap
    // cannot start two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });
    target.llVerifyFrame = Utils.findRequiredViewAsType(source, R.id.ll_verify_frame, "field 'llVerifyFrame'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_verify_pass, "field 'tvVerifyPass' and method 'clickVerifyPass'");
    target.tvVerifyPass = Utils.castView(view, R.id.tv_verify_pass, "field 'tvVerifyPass'", TextView.class);
    viewVerifyPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVerifyPass();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verify_refuse, "field 'tvVerifyRefuse' and method 'clickVerifyRefuse'");
    target.tvVerifyRefuse = Utils.castView(view, R.id.tv_verify_refuse, "field 'tvVerifyRefuse'", TextView.class);
    viewVerifyRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVerifyRefuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settle, "field 'tvSettle' and method 'clickSettle'");
    target.tvSettle = Utils.castView(view, R.id.tv_settle, "field 'tvSettle'", TextView.class);
    viewSettle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettle();
      }
    });
    // order_list has no field on the activity, only a click handler, so it is stored here alone.
    view = Utils.findRequiredView(source, R.id.order_list, "method 'clickOrderList'");
    viewOrderList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderList();
      }
    });
  }

  /**
   * Clearing target first makes a second call fail, because of the null check above.
   */
  @Override
  @CallSuper
  public void unbind() {
    EmployeeACActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountNum = null;
    target.tvNetPoint = null;
    target.tvMgr = null;
    target.tvVerify = null;
    target.tvMgrTime = null;
    target.lvFreight = null;
    target.tvTotal = null;
    target.ivStatus = null;
    target.flEmployeeAcBottom = null;
    target.tvSubmit = null;
    target.llVerifyFrame = null;
    target.tvVerifyPass = null;
    target.tvVerifyRefuse = null;
    target.tvSettle = null;

    // Removes each click listener, so the views no longer hold handlers that point at the released
    // activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewVerifyPass.setOnClickListener(null);
    viewVerifyPass = null;
    viewVerifyRefuse.setOnClickListener(null);
    viewVerifyRefuse = null;
    viewSettle.setOnClickListener(null);
    viewSettle = null;
    viewOrderList.setOnClickListener(null);
    viewOrderList = null;
  }
}
