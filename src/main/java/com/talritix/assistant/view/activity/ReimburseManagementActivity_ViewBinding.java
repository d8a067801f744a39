/*
 * Binds the reimbursement management activity's view fields to views found by id in its window,
 * and clears them when unbound. The constructor fills ten fields, and unbind nulls those same ten
 * and may run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.InstantAutoComplete;
import com.google.android.material.tabs.TabLayout;

public class ReimburseManagementActivity_ViewBinding implements Unbinder {
    private ReimburseManagementActivity target;

    @UiThread
    public ReimburseManagementActivity_ViewBinding(ReimburseManagementActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReimburseManagementActivity_ViewBinding(ReimburseManagementActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or of another type, so a layout
        // mismatch fails at bind time rather than later.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        target.etBranch = Utils.findRequiredViewAsType(source, R.id.et_branch, "field 'etBranch'", InstantAutoComplete.class);
        target.etWaybill = Utils.findRequiredViewAsType(source, R.id.et_waybill, "field 'etWaybill'", EditText.class);
        target.reimburseType = Utils.findRequiredViewAsType(source, R.id.et_reimburse_type, "field 'reimburseType'", EditText.class);
        target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
        target.gvReimburseStatus = Utils.findRequiredViewAsType(source, R.id.gv_reimburse_status, "field 'gvReimburseStatus'", GridView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", LinearLayout.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_filter, "field 'drawerLayout'", DrawerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReimburseManagementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a second call throws instead of running again.
        this.target = null;

        target.mTabLayout = null;
        target.mPager = null;
        target.etBranch = null;
        target.etWaybill = null;
        target.reimburseType = null;
        target.llStatus = null;
        target.gvReimburseStatus = null;
        target.tvCancel = null;
        target.tvSure = null;
        target.drawerLayout = null;
    }
}
