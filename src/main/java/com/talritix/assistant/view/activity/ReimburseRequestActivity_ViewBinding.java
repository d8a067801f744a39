/*
 * Binds twenty view fields of the reimbursement request activity to views found by id under a
 * given root, and nulls the same twenty fields on unbind. Binding must happen before the activity
 * reads any of these fields. unbind may run only once, because a second call throws
 * IllegalStateException.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.NoEmojiEditText;
import com.talritix.library.widget.common.AutoHeightGridView;
import com.talritix.library.widget.common.LinearLayoutRecyclerView;

/**
 * The class is final, so no subclass can add bindings or extend unbind.
 */
public final class ReimburseRequestActivity_ViewBinding implements Unbinder {
    private ReimburseRequestActivity target;

    @UiThread
    public ReimburseRequestActivity_ViewBinding(ReimburseRequestActivity target) {
        // Defaults the root to the window's decor view; the content view must already be set, or
        // the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReimburseRequestActivity_ViewBinding(ReimburseRequestActivity target, View source) {
        // The target is stored first so that unbind can later reach the fields it must clear.
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the stated class, and the
        // quoted field name appears in that error.
        target.mTvBillNo = Utils.findRequiredViewAsType(source, R.id.tv_bill_no, "field 'mTvBillNo'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
        target.mTvReimburse = Utils.findRequiredViewAsType(source, R.id.tv_reimburse, "field 'mTvReimburse'", TextView.class);
        target.mLlPointHappen = Utils.findRequiredViewAsType(source, R.id.ll_point_happen, "field 'mLlPointHappen'", LinearLayout.class);
        target.mTvPointHappen = Utils.findRequiredViewAsType(source, R.id.tv_point_happen, "field 'mTvPointHappen'", TextView.class);
        target.mLlCreate = Utils.findRequiredViewAsType(source, R.id.ll_create, "field 'mLlCreate'", LinearLayout.class);
        target.mLlPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'mLlPoint'", LinearLayout.class);
        target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
        target.mLlUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'mLlUser'", LinearLayout.class);
        target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
        target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
        target.mRvExpense = Utils.findRequiredViewAsType(source, R.id.rv_expense, "field 'mRvExpense'", LinearLayoutRecyclerView.class);
        // The add-expense row is a RelativeLayout, while every other mLl row is a LinearLayout; if
        // its type changes in the layout, it must change here too.
        target.mLlAddExpense = Utils.findRequiredViewAsType(source, R.id.ll_add_expense, "field 'mLlAddExpense'", RelativeLayout.class);
        target.mTvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'mTvPayMode'", TextView.class);
        target.mLlPayMode = Utils.findRequiredViewAsType(source, R.id.ll_pay_mode, "field 'mLlPayMode'", LinearLayout.class);
        // The remark field is an editable NoEmojiEditText despite its mTv prefix.
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", NoEmojiEditText.class);
        // The image grid is an AutoHeightGridView, and the expense list above is a
        // LinearLayoutRecyclerView.
        target.mGvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'mGvImg'", AutoHeightGridView.class);
        target.mTvContentCount = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'mTvContentCount'", TextView.class);
        target.mLlExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'mLlExpand'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ReimburseRequestActivity target = this.target;
        // Reading and clearing target before the fields makes a second unbind throw rather than
        // run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields bound above, in the same order, so the activity keeps no view
        // references after unbinding.
        target.mTvBillNo = null;
        target.mTvDate = null;
        target.mLlTime = null;
        target.mTvReimburse = null;
        target.mLlPointHappen = null;
        target.mTvPointHappen = null;
        target.mLlCreate = null;
        target.mLlPoint = null;
        target.mTvPoint = null;
        target.mLlUser = null;
        target.mTvUser = null;
        target.mTvTotalAmount = null;
        target.mRvExpense = null;
        target.mLlAddExpense = null;
        target.mTvPayMode = null;
        target.mLlPayMode = null;
        target.mTvRemark = null;
        target.mGvImg = null;
        target.mTvContentCount = null;
        target.mLlExpand = null;
    }
}
