/*
 * Butter Knife binding for AccountFilterDialog. It looks up each annotated view by id under a root
 * view and assigns it to the dialog's package-private fields. Lookups are required, so a view
 * missing from the layout fails at bind time instead of leaving a null field. unbind nulls every
 * field and can run only once.
 */
package com.talritix.assistant.view.widget.dialog;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.InstantAutoComplete;

public class AccountFilterDialog_ViewBinding implements Unbinder {
  private AccountFilterDialog target;

  @UiThread
  public AccountFilterDialog_ViewBinding(AccountFilterDialog target) {
    // Uses the dialog window's decor view as the search root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountFilterDialog_ViewBinding(AccountFilterDialog target, View source) {
    this.target = target;

    // The text argument names the field in the exception that is thrown when the id is not found
    // under source.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.etBranch = Utils.findRequiredViewAsType(source, R.id.et_branch, "field 'etBranch'", EditText.class);
    target.etWaybill = Utils.findRequiredViewAsType(source, R.id.et_waybill, "field 'etWaybill'", InstantAutoComplete.class);
    target.gvReimburseStatus = Utils.findRequiredViewAsType(source, R.id.gv_reimburse_status, "field 'gvReimburseStatus'", GridView.class);
    target.llGrid = Utils.findRequiredViewAsType(source, R.id.ll_grid, "field 'llGrid'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", Button.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFilterDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so that the dialog no longer holds these views.
    target.viewTop = null;
    target.viewLeft = null;
    target.etBranch = null;
    target.etWaybill = null;
    target.gvReimburseStatus = null;
    target.llGrid = null;
    target.tvCancel = null;
    target.tvSure = null;
  }
}
