/*
 * Looks up each view the exception detail screen uses by its id under a root view, stores it into
 * the activity's fields, and wires seven bottom text views to the activity's action methods
 * through debouncing click listeners. The one-argument constructor takes the window's decor view
 * as root and hands off to the two-argument constructor, which does every lookup. unbind undoes
 * this by clearing the target, nulling each bound field, detaching each click listener and
 * dropping the kept views. It must follow construction and may run only once, because a second
 * call finds target null and throws.
 */
package com.talritix.assistant.components.abnormal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.ReimburseDetailApprovalView;
import com.talritix.library.widget.common.AutoHeightGridView;
import com.talritix.library.widget.common.AutoHeightListView;

/**
 * Holds the bound activity plus the seven clickable views, so that unbind can detach their
 * listeners without looking the views up again.
 */
public class ExceptionDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and doubles as the flag that tells unbind whether
     * bindings were already cleared.
     */
    private ExceptionDetailActivity target;
    /**
     * View found for mTvBottom1, which calls the activity's cancle method; each of the seven view
     * fields is named after the method its view triggers.
     */
    private View cancleView;
    private View modifyView;
    private View cancelApplyView;
    /**
     * View found for mTvBottom4, which calls cancel; it is a different view and method from
     * cancleView, which is mTvBottom1 calling cancle.
     */
    private View cancelView;
    private View replyView;
    private View auditView;
    private View resetView;

    @UiThread
    public ExceptionDetailActivity_ViewBinding(ExceptionDetailActivity exceptionDetailActivity) {
        // The decor view is the root of the whole window, so every id is searched across the
        // activity's full layout; this only works after the content view is set, since each
        // required lookup throws when its id is not found.
        this(exceptionDetailActivity, exceptionDetailActivity.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Copied to a local so the fields can still be reached after target is set to null.
        ExceptionDetailActivity exceptionDetailActivity = this.target;
        // A second unbind, or an unbind on an instance whose target was never kept, fails here
        // instead of touching the fields again.
        if (exceptionDetailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any further call hits the check above.
        this.target = null;
        // After this, activity code that reads any of these fields gets null and will throw if it
        // uses them.
        exceptionDetailActivity.mTvNumber = null;
        exceptionDetailActivity.mTvTag = null;
        exceptionDetailActivity.mTvNumTitle = null;
        exceptionDetailActivity.mTvNumValue = null;
        exceptionDetailActivity.mTvType = null;
        exceptionDetailActivity.tvAbnExpense = null;
        exceptionDetailActivity.tvQuantity = null;
        exceptionDetailActivity.mTvMoney = null;
        exceptionDetailActivity.ahlvDutyPay = null;
        exceptionDetailActivity.tvAssignPermission = null;
        exceptionDetailActivity.tvRmk = null;
        exceptionDetailActivity.gridExceptionImgs = null;
        exceptionDetailActivity.mLlOrderNum = null;
        exceptionDetailActivity.mLlType = null;
        exceptionDetailActivity.mllAbnExpense = null;
        exceptionDetailActivity.llQuantity = null;
        exceptionDetailActivity.mLlMoney = null;
        exceptionDetailActivity.llAssignPermission = null;
        exceptionDetailActivity.llRmk = null;
        exceptionDetailActivity.llDeal = null;
        exceptionDetailActivity.llDealTime = null;
        exceptionDetailActivity.llDealCompany = null;
        exceptionDetailActivity.llDealUser = null;
        exceptionDetailActivity.llDealRmk = null;
        exceptionDetailActivity.tvDealTime = null;
        exceptionDetailActivity.tvDealCompany = null;
        exceptionDetailActivity.tvDealUser = null;
        exceptionDetailActivity.tvDealRmk = null;
        exceptionDetailActivity.gridExceptionDealImgs = null;
        exceptionDetailActivity.llAudit = null;
        exceptionDetailActivity.llAuditTime = null;
        exceptionDetailActivity.llAuditDealCompany = null;
        exceptionDetailActivity.llAuditDealUser = null;
        exceptionDetailActivity.llAuditState = null;
        exceptionDetailActivity.llAuditRmk = null;
        exceptionDetailActivity.tvAuditTime = null;
        exceptionDetailActivity.tvAuditDealCompany = null;
        exceptionDetailActivity.tvAuditDealUser = null;
        exceptionDetailActivity.tvAuditState = null;
        exceptionDetailActivity.tvAuditRmk = null;
        exceptionDetailActivity.gridExceptionAuditImgs = null;
        exceptionDetailActivity.mIvIcon = null;
        exceptionDetailActivity.mViewApproval = null;
        exceptionDetailActivity.mLlBottom = null;
        exceptionDetailActivity.mTvBottom1 = null;
        exceptionDetailActivity.mTvBottom2 = null;
        exceptionDetailActivity.mTvBottom3 = null;
        exceptionDetailActivity.mTvBottom4 = null;
        exceptionDetailActivity.mTvBottom5 = null;
        exceptionDetailActivity.mTvBottom6 = null;
        exceptionDetailActivity.mTvBottom7 = null;
        // Each listener is removed before the reference is dropped, because the anonymous listener
        // captures the activity, and a view that outlives the unbind would otherwise keep calling
        // into it.
        this.cancleView.setOnClickListener(null);
        this.cancleView = null;
        this.modifyView.setOnClickListener(null);
        this.modifyView = null;
        this.cancelApplyView.setOnClickListener(null);
        this.cancelApplyView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.replyView.setOnClickListener(null);
        this.replyView = null;
        this.auditView.setOnClickListener(null);
        this.auditView = null;
        this.resetView.setOnClickListener(null);
        this.resetView = null;
    }

    @UiThread
    public ExceptionDetailActivity_ViewBinding(final ExceptionDetailActivity exceptionDetailActivity, View view) {
        // Set first; if any lookup below throws, the constructor fails and no binding object is
        // returned.
        this.target = exceptionDetailActivity;
        // findRequiredViewAsType throws when the id is missing under the root or the view is not
        // of the given class; the quoted description names the field in that error.
        exceptionDetailActivity.mTvNumber = Utils.findRequiredViewAsType(view, R.id.mTvNumber, "field 'mTvNumber'", TextView.class);
        exceptionDetailActivity.mTvTag = Utils.findRequiredViewAsType(view, R.id.mTvTag, "field 'mTvTag'", TextView.class);
        exceptionDetailActivity.mTvNumTitle = Utils.findRequiredViewAsType(view, R.id.mTvNumTitle, "field 'mTvNumTitle'", TextView.class);
        exceptionDetailActivity.mTvNumValue = Utils.findRequiredViewAsType(view, R.id.mTvNumValue, "field 'mTvNumValue'", TextView.class);
        exceptionDetailActivity.mTvType = Utils.findRequiredViewAsType(view, R.id.mTvType, "field 'mTvType'", TextView.class);
        exceptionDetailActivity.tvAbnExpense = Utils.findRequiredViewAsType(view, R.id.tvAbnExpense, "field 'tvAbnExpense'", TextView.class);
        exceptionDetailActivity.tvQuantity = Utils.findRequiredViewAsType(view, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
        exceptionDetailActivity.mTvMoney = Utils.findRequiredViewAsType(view, R.id.mTvMoney, "field 'mTvMoney'", TextView.class);
        // Duty pay rows go into an AutoHeightListView, so the layout must declare this id with
        // that class or the cast check throws.
        exceptionDetailActivity.ahlvDutyPay = Utils.findRequiredViewAsType(view, R.id.ahlvDutyPay, "field 'ahlvDutyPay'", AutoHeightListView.class);
        exceptionDetailActivity.tvAssignPermission = Utils.findRequiredViewAsType(view, R.id.tvAssignPermission, "field 'tvAssignPermission'", TextView.class);
        exceptionDetailActivity.tvRmk = Utils.findRequiredViewAsType(view, R.id.tvRmk, "field 'tvRmk'", TextView.class);
        // The three image grids, this one and the deal and audit ones below, are each
        // AutoHeightGridView and are bound the same way.
        exceptionDetailActivity.gridExceptionImgs = Utils.findRequiredViewAsType(view, R.id.gridExceptionImgs, "field 'gridExceptionImgs'", AutoHeightGridView.class);
        exceptionDetailActivity.mLlOrderNum = Utils.findRequiredViewAsType(view, R.id.mLlOrderNum, "field 'mLlOrderNum'", LinearLayout.class);
        exceptionDetailActivity.mLlType = Utils.findRequiredViewAsType(view, R.id.mLlType, "field 'mLlType'", LinearLayout.class);
        exceptionDetailActivity.mllAbnExpense = Utils.findRequiredViewAsType(view, R.id.mllAbnExpense, "field 'mllAbnExpense'", LinearLayout.class);
        exceptionDetailActivity.llQuantity = Utils.findRequiredViewAsType(view, R.id.llQuantity, "field 'llQuantity'", LinearLayout.class);
        exceptionDetailActivity.mLlMoney = Utils.findRequiredViewAsType(view, R.id.mLlMoney, "field 'mLlMoney'", LinearLayout.class);
        exceptionDetailActivity.llAssignPermission = Utils.findRequiredViewAsType(view, R.id.llAssignPermission, "field 'llAssignPermission'", LinearLayout.class);
        exceptionDetailActivity.llRmk = Utils.findRequiredViewAsType(view, R.id.llRmk, "field 'llRmk'", LinearLayout.class);
        exceptionDetailActivity.llDeal = Utils.findRequiredViewAsType(view, R.id.llDeal, "field 'llDeal'", LinearLayout.class);
        exceptionDetailActivity.llDealTime = Utils.findRequiredViewAsType(view, R.id.llDealTime, "field 'llDealTime'", LinearLayout.class);
        exceptionDetailActivity.llDealCompany = Utils.findRequiredViewAsType(view, R.id.llDealCompany, "field 'llDealCompany'", LinearLayout.class);
        exceptionDetailActivity.llDealUser = Utils.findRequiredViewAsType(view, R.id.llDealUser, "field 'llDealUser'", LinearLayout.class);
        exceptionDetailActivity.llDealRmk = Utils.findRequiredViewAsType(view, R.id.llDealRmk, "field 'llDealRmk'", LinearLayout.class);
        exceptionDetailActivity.tvDealTime = Utils.findRequiredViewAsType(view, R.id.tvDealTime, "field 'tvDealTime'", TextView.class);
        exceptionDetailActivity.tvDealCompany = Utils.findRequiredViewAsType(view, R.id.tvDealCompany, "field 'tvDealCompany'", TextView.class);
        exceptionDetailActivity.tvDealUser = Utils.findRequiredViewAsType(view, R.id.tvDealUser, "field 'tvDealUser'", TextView.class);
        exceptionDetailActivity.tvDealRmk = Utils.findRequiredViewAsType(view, R.id.tvDealRmk, "field 'tvDealRmk'", TextView.class);
        exceptionDetailActivity.gridExceptionDealImgs = Utils.findRequiredViewAsType(view, R.id.gridExceptionDealImgs, "field 'gridExceptionDealImgs'", AutoHeightGridView.class);
        exceptionDetailActivity.llAudit = Utils.findRequiredViewAsType(view, R.id.llAudit, "field 'llAudit'", LinearLayout.class);
        exceptionDetailActivity.llAuditTime = Utils.findRequiredViewAsType(view, R.id.llAuditTime, "field 'llAuditTime'", LinearLayout.class);
        exceptionDetailActivity.llAuditDealCompany = Utils.findRequiredViewAsType(view, R.id.llAuditDealCompany, "field 'llAuditDealCompany'", LinearLayout.class);
        exceptionDetailActivity.llAuditDealUser = Utils.findRequiredViewAsType(view, R.id.llAuditDealUser, "field 'llAuditDealUser'", LinearLayout.class);
        exceptionDetailActivity.llAuditState = Utils.findRequiredViewAsType(view, R.id.llAuditState, "field 'llAuditState'", LinearLayout.class);
        exceptionDetailActivity.llAuditRmk = Utils.findRequiredViewAsType(view, R.id.llAuditRmk, "field 'llAuditRmk'", LinearLayout.class);
        exceptionDetailActivity.tvAuditTime = Utils.findRequiredViewAsType(view, R.id.tvAuditTime, "field 'tvAuditTime'", TextView.class);
        exceptionDetailActivity.tvAuditDealCompany = Utils.findRequiredViewAsType(view, R.id.tvAuditDealCompany, "field 'tvAuditDealCompany'", TextView.class);
        exceptionDetailActivity.tvAuditDealUser = Utils.findRequiredViewAsType(view, R.id.tvAuditDealUser, "field 'tvAuditDealUser'", TextView.class);
        exceptionDetailActivity.tvAuditState = Utils.findRequiredViewAsType(view, R.id.tvAuditState, "field 'tvAuditState'", TextView.class);
        exceptionDetailActivity.tvAuditRmk = Utils.findRequiredViewAsType(view, R.id.tvAuditRmk, "field 'tvAuditRmk'", TextView.class);
        exceptionDetailActivity.gridExceptionAuditImgs = Utils.findRequiredViewAsType(view, R.id.gridExceptionAuditImgs, "field 'gridExceptionAuditImgs'", AutoHeightGridView.class);
        exceptionDetailActivity.mIvIcon = Utils.findRequiredViewAsType(view, R.id.mIvIcon, "field 'mIvIcon'", ImageView.class);
        // The approval section is a custom ReimburseDetailApprovalView; a layout that uses a plain
        // view for this id fails the type check.
        exceptionDetailActivity.mViewApproval = Utils.findRequiredViewAsType(view, R.id.mViewApproval, "field 'mViewApproval'", ReimburseDetailApprovalView.class);
        exceptionDetailActivity.mLlBottom = Utils.findRequiredViewAsType(view, R.id.mLlBottom, "field 'mLlBottom'", LinearLayout.class);
        // Clickable views take two steps: the untyped view is found first, with a description
        // naming both the field and the method, then it is cast for the field, and the untyped
        // reference is kept for unbind.
        View view2 = Utils.findRequiredView(view, R.id.mTvBottom1, "field 'mTvBottom1' and method 'cancle'");
        exceptionDetailActivity.mTvBottom1 = Utils.castView(view2, R.id.mTvBottom1, "field 'mTvBottom1'", TextView.class);
        this.cancleView = view2;
        // DebouncingOnClickListener acts on a click only while a flag shared by all such listeners
        // is set; handling one clears it and posts a task to set it again, so a quick double tap
        // on any bottom button reaches at most one action method.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view3) {
                // Forwards the click with no check of its own, so whether cancelling is allowed is
                // decided inside the activity.
                exceptionDetailActivity.cancle();
            }
        });
        // mTvBottom2 is bound the same way and calls modify.
        View view3 = Utils.findRequiredView(view, R.id.mTvBottom2, "field 'mTvBottom2' and method 'modify'");
        exceptionDetailActivity.mTvBottom2 = Utils.castView(view3, R.id.mTvBottom2, "field 'mTvBottom2'", TextView.class);
        this.modifyView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view4) {
                exceptionDetailActivity.modify();
            }
        });
        // mTvBottom3 calls cancelApply.
        View view4 = Utils.findRequiredView(view, R.id.mTvBottom3, "field 'mTvBottom3' and method 'cancelApply'");
        exceptionDetailActivity.mTvBottom3 = Utils.castView(view4, R.id.mTvBottom3, "field 'mTvBottom3'", TextView.class);
        this.cancelApplyView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view5) {
                exceptionDetailActivity.cancelApply();
            }
        });
        // mTvBottom4 calls cancel; keep it apart from mTvBottom1's cancle when renaming either
        // method.
        View view5 = Utils.findRequiredView(view, R.id.mTvBottom4, "field 'mTvBottom4' and method 'cancel'");
        exceptionDetailActivity.mTvBottom4 = Utils.castView(view5, R.id.mTvBottom4, "field 'mTvBottom4'", TextView.class);
        this.cancelView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view6) {
                exceptionDetailActivity.cancel();
            }
        });
        // mTvBottom5 calls reply.
        View view6 = Utils.findRequiredView(view, R.id.mTvBottom5, "field 'mTvBottom5' and method 'reply'");
        exceptionDetailActivity.mTvBottom5 = Utils.castView(view6, R.id.mTvBottom5, "field 'mTvBottom5'", TextView.class);
        this.replyView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view7) {
                exceptionDetailActivity.reply();
            }
        });
        // mTvBottom6 calls audit.
        View view7 = Utils.findRequiredView(view, R.id.mTvBottom6, "field 'mTvBottom6' and method 'audit'");
        exceptionDetailActivity.mTvBottom6 = Utils.castView(view7, R.id.mTvBottom6, "field 'mTvBottom6'", TextView.class);
        this.auditView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view8) {
                exceptionDetailActivity.audit();
            }
        });
        // mTvBottom7 calls reset and is the last of the seven views unbind detaches.
        View view8 = Utils.findRequiredView(view, R.id.mTvBottom7, "field 'mTvBottom7' and method 'reset'");
        exceptionDetailActivity.mTvBottom7 = Utils.castView(view8, R.id.mTvBottom7, "field 'mTvBottom7'", TextView.class);
        this.resetView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view9) {
                exceptionDetailActivity.reset();
            }
        });
    }
}
