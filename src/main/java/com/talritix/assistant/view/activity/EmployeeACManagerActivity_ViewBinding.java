/*
 * Wires the activity's view fields and click handlers to its layout. The two-argument constructor
 * looks up each required view by resource id, assigns it to the matching activity field, and
 * attaches debouncing click listeners. Those listeners forward taps to clickSure, clickCancel and
 * the four tab handlers. unbind reverses this once: it nulls every field it set and detaches the
 * six listeners. A second call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import assistant.common.view.UnReadView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.EditCancelText;

public class EmployeeACManagerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where null marks the bindings as already cleared.
   */
  private EmployeeACManagerActivity activity;

  /**
   * The clickable views are kept so unbind can detach their listeners. They are not activity
   * fields.
   */
  private View btnSure;

  private View btnCancel;

  private View btnUndo;

  private View btnUnVerify;

  private View btnUnSettle;

  private View btnAcList;

  @UiThread
  public EmployeeACManagerActivity_ViewBinding(EmployeeACManagerActivity activity) {
    // Uses the window's decor view as the root for every lookup.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeACManagerActivity_ViewBinding(final EmployeeACManagerActivity activity, View view) {
    // Assigned first so unbind can tell whether the bindings are still live.
    this.activity = activity;

    // Each lookup fails with an exception if the id is absent from the layout. The quoted text
    // names the field or method in that error. Fields with no lookup here are left untouched.
    activity.tvUndo = Utils.findRequiredViewAsType(view, R.id.tv_undo, "field 'tvUndo'", TextView.class);
    activity.vUndoIndicator = Utils.findRequiredView(view, R.id.v_undo_indicator, "field 'vUndoIndicator'");
    activity.tvUnVerify = Utils.findRequiredViewAsType(view, R.id.tv_un_verify, "field 'tvUnVerify'", TextView.class);
    activity.vUnVerifyIndicator = Utils.findRequiredView(view, R.id.v_un_verify_indicator, "field 'vUnVerifyIndicator'");
    activity.mUrvUnVerify = Utils.findRequiredViewAsType(view, R.id.urv_un_verify, "field 'mUrvUnVerify'", UnReadView.class);
    activity.tvUnsettle = Utils.findRequiredViewAsType(view, R.id.tv_unsettle, "field 'tvUnsettle'", TextView.class);
    activity.vUnsettleIndicator = Utils.findRequiredView(view, R.id.v_unsettle_indicator, "field 'vUnsettleIndicator'");
    activity.mUrvUnsettle = Utils.findRequiredViewAsType(view, R.id.urv_unsettle, "field 'mUrvUnsettle'", UnReadView.class);
    activity.tvList = Utils.findRequiredViewAsType(view, R.id.tv_list, "field 'tvList'", TextView.class);
    activity.vListIndicator = Utils.findRequiredView(view, R.id.v_list_indicator, "field 'vListIndicator'");
    activity.flContent = Utils.findRequiredViewAsType(view, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    activity.mDrawerLayout = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    activity.llNetPoint = Utils.findRequiredViewAsType(view, R.id.ll_net_point, "field 'llNetPoint'", LinearLayout.class);
    activity.etNetPoint = Utils.findRequiredViewAsType(view, R.id.et_net_point, "field 'etNetPoint'", AutoCompleteTextView.class);
    activity.llEmployee = Utils.findRequiredViewAsType(view, R.id.ll_employee, "field 'llEmployee'", LinearLayout.class);
    activity.etEmployee = Utils.findRequiredViewAsType(view, R.id.et_employee, "field 'etEmployee'", AutoCompleteTextView.class);
    activity.llDate = Utils.findRequiredViewAsType(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    activity.tvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    activity.llAccount = Utils.findRequiredViewAsType(view, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    activity.etAccount = Utils.findRequiredViewAsType(view, R.id.et_account, "field 'etAccount'", EditCancelText.class);
    activity.llAudit = Utils.findRequiredViewAsType(view, R.id.ll_audit, "field 'llAudit'", LinearLayout.class);
    activity.spAudit = Utils.findRequiredViewAsType(view, R.id.sp_audit, "field 'spAudit'", Spinner.class);
    // The tab views use tab_* ids, separate from the tv_* text views that switchTab recolours.
    btnSure = Utils.findRequiredView(view, R.id.btn_sure, "method 'clickSure'");
    // The debouncing listener drops taps that arrive too quickly after a previous one, so a double
    // tap does not confirm the filters twice.
    btnSure.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.clickSure();
      }
    });
    btnCancel = Utils.findRequiredView(view, R.id.btn_cancel, "method 'clickCancel'");
    btnCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.clickCancel();
      }
    });
    btnUndo = Utils.findRequiredView(view, R.id.tab_undo, "method 'clickUndo'");
    btnUndo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.clickUndo();
      }
    });
    btnUnVerify = Utils.findRequiredView(view, R.id.tab_un_verify, "method 'clickUnVerify'");
    btnUnVerify.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.clickUnVerify();
      }
    });
    btnUnSettle = Utils.findRequiredView(view, R.id.tab_unsettle, "method 'clickUnSettle'");
    btnUnSettle.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.clickUnSettle();
      }
    });
    btnAcList = Utils.findRequiredView(view, R.id.tab_list, "method 'clickAcList'");
    btnAcList.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.clickAcList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeACManagerActivity activity = this.activity;
    // A second unbind finds null here and throws instead of clearing anything again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above applies even if a later step fails.
    this.activity = null;

    // Nulls exactly the fields that the constructor assigned.
    activity.tvUndo = null;
    activity.vUndoIndicator = null;
    activity.tvUnVerify = null;
    activity.vUnVerifyIndicator = null;
    activity.mUrvUnVerify = null;
    activity.tvUnsettle = null;
    activity.vUnsettleIndicator = null;
    activity.mUrvUnsettle = null;
    activity.tvList = null;
    activity.vListIndicator = null;
    activity.flContent = null;
    activity.mDrawerLayout = null;
    activity.llNetPoint = null;
    activity.etNetPoint = null;
    activity.llEmployee = null;
    activity.etEmployee = null;
    activity.llDate = null;
    activity.tvDate = null;
    activity.llAccount = null;
    activity.etAccount = null;
    activity.llAudit = null;
    activity.spAudit = null;

    // Listeners are detached before the references are dropped, so the views no longer point back
    // to the activity.
    btnSure.setOnClickListener(null);
    btnSure = null;
    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnUndo.setOnClickListener(null);
    btnUndo = null;
    btnUnVerify.setOnClickListener(null);
    btnUnVerify = null;
    btnUnSettle.setOnClickListener(null);
    btnUnSettle = null;
    btnAcList.setOnClickListener(null);
    btnAcList = null;
  }
}
