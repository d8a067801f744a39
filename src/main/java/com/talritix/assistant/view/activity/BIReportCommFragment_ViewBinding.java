/*
 * Connects a BIReportCommFragment to its layout. The constructor looks up each required view by
 * resource id under a root view and assigns it to a fragment field, and it also routes clicks on
 * the show_type view to the fragment's showType method. unbind reverses this by clearing every
 * field and detaching that click listener. The binding keeps the clicked view in a field of its
 * own because the listener captures the fragment, and removing the listener is what breaks that
 * link. Binding and unbinding happen once each, in that order, and a repeated unbind throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import talritix.mchart.view.LineChart;
import talritix.mchart.view.PieChart;

import com.talritix.library.widget.common.AutoHeightListView;

public class BIReportCommFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the fragment is already unbound.
     */
    private BIReportCommFragment target;

    /**
     * Kept only so unbind can remove the listener set in the constructor. Without it, the
     * listener's reference to the fragment would stay attached to this view.
     */
    private View showTypeView;

    /**
     * target is final so the anonymous click listener can capture it. Every lookup is required: an
     * absent id or a view of the wrong class throws, and the error carries the quoted description.
     */
    @UiThread
    public BIReportCommFragment_ViewBinding(final BIReportCommFragment target, View source) {
        this.target = target;

        target.mLvCompany = Utils.findRequiredViewAsType(source, R.id.lv_comapny, "field 'mLvCompany'", AutoHeightListView.class);
        // One lookup serves both the field and the click handler, and the description names both
        // so a missing id reports each use that depends on it.
        View view = Utils.findRequiredView(source, R.id.show_type, "field 'mShowType' and method 'showType'");
        // castView checks that the view already found is a TextView, so the same object becomes
        // mShowType and hosts the listener.
        target.mShowType = Utils.castView(view, R.id.show_type, "field 'mShowType'", TextView.class);
        showTypeView = view;
        // DebouncingOnClickListener ignores a click that arrives too soon after another handled
        // click, so rapid taps on this view call showType once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.showType();
            }
        });
        target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mCompanyName'", TextView.class);
        // The chart fields use the talritix.mchart classes, so the layout must declare views of
        // those classes under these ids or the typed lookup throws.
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
        target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChart.class);
        target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_title_company, "field 'mTvCompany'", TextView.class);
        target.mTvMainProfit = Utils.findRequiredViewAsType(source, R.id.tv_month_profit, "field 'mTvMainProfit'", TextView.class);
        target.mTvDailyProfit = Utils.findRequiredViewAsType(source, R.id.tv_day_profit, "field 'mTvDailyProfit'", TextView.class);
        target.mTvMainOut = Utils.findRequiredViewAsType(source, R.id.tv_month_out, "field 'mTvMainOut'", TextView.class);
        target.mTvDailyOut = Utils.findRequiredViewAsType(source, R.id.tv_day_out, "field 'mTvDailyOut'", TextView.class);
        target.mIvMainProfit = Utils.findRequiredViewAsType(source, R.id.iv_month_profit_add, "field 'mIvMainProfit'", ImageView.class);
        target.mIvDailyProfit = Utils.findRequiredViewAsType(source, R.id.iv_day_profit_add, "field 'mIvDailyProfit'", ImageView.class);
        target.mIvMainOut = Utils.findRequiredViewAsType(source, R.id.iv_month_out_add, "field 'mIvMainOut'", ImageView.class);
        target.mIvDailyout = Utils.findRequiredViewAsType(source, R.id.iv_day_out_add, "field 'mIvDailyout'", ImageView.class);
        target.mTvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'mTvProfit'", TextView.class);
        target.mFreightValue = Utils.findRequiredViewAsType(source, R.id.freight_value, "field 'mFreightValue'", TextView.class);
        target.mCarValue = Utils.findRequiredViewAsType(source, R.id.car_vale, "field 'mCarValue'", TextView.class);
        target.mWeightValue = Utils.findRequiredViewAsType(source, R.id.weight_value, "field 'mWeightValue'", TextView.class);
        target.mVolumeValue = Utils.findRequiredViewAsType(source, R.id.volume_value, "field 'mVolumeValue'", TextView.class);
        target.mProfitValue = Utils.findRequiredViewAsType(source, R.id.profit_value, "field 'mProfitValue'", TextView.class);
        target.mRadarView = Utils.findRequiredViewAsType(source, R.id.radar_card_view, "field 'mRadarView'", CardView.class);
        target.mCardLineView = Utils.findRequiredViewAsType(source, R.id.card_line_view, "field 'mCardLineView'", CardView.class);
        target.mCardCircleView = Utils.findRequiredViewAsType(source, R.id.card_circle_view, "field 'mCardCircleView'", CardView.class);
        target.mProfitCardView = Utils.findRequiredViewAsType(source, R.id.profit_card_view, "field 'mProfitCardView'", CardView.class);
        target.mCompanyListCardView = Utils.findRequiredViewAsType(source, R.id.company_list_card_view, "field 'mCompanyListCardView'", CardView.class);
        target.mPayArrival = Utils.findRequiredViewAsType(source, R.id.pay_arrival, "field 'mPayArrival'", TextView.class);
        target.mPayBilling = Utils.findRequiredViewAsType(source, R.id.pay_billing, "field 'mPayBilling'", TextView.class);
        target.mPayReceipt = Utils.findRequiredViewAsType(source, R.id.pay_receipt, "field 'mPayReceipt'", TextView.class);
        target.mPayOwed = Utils.findRequiredViewAsType(source, R.id.pay_owed, "field 'mPayOwed'", TextView.class);
        target.mPayMonthly = Utils.findRequiredViewAsType(source, R.id.pay_monthly, "field 'mPayMonthly'", TextView.class);
        target.mPayCredit = Utils.findRequiredViewAsType(source, R.id.pay_credit, "field 'mPayCredit'", TextView.class);
        target.mPayCoDelivery = Utils.findRequiredViewAsType(source, R.id.pay_co_delivery, "field 'mPayCoDelivery'", TextView.class);
        target.mFlConetnt = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlConetnt'", FrameLayout.class);
    }

    /**
     * Throws IllegalStateException on a second call. Subclasses that override it must call super
     * so these fields and the click listener are released.
     */
    @Override
    @CallSuper
    public void unbind() {
        BIReportCommFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the fragment's fields read null, so any fragment code that runs later
        // must not dereference them.
        target.mLvCompany = null;
        target.mShowType = null;
        target.mCompanyName = null;
        target.mLineChart = null;
        target.mPieChart = null;
        target.mTvCompany = null;
        target.mTvMainProfit = null;
        target.mTvDailyProfit = null;
        target.mTvMainOut = null;
        target.mTvDailyOut = null;
        target.mIvMainProfit = null;
        target.mIvDailyProfit = null;
        target.mIvMainOut = null;
        target.mIvDailyout = null;
        target.mTvProfit = null;
        target.mFreightValue = null;
        target.mCarValue = null;
        target.mWeightValue = null;
        target.mVolumeValue = null;
        target.mProfitValue = null;
        target.mRadarView = null;
        target.mCardLineView = null;
        target.mCardCircleView = null;
        target.mProfitCardView = null;
        target.mCompanyListCardView = null;
        target.mPayArrival = null;
        target.mPayBilling = null;
        target.mPayReceipt = null;
        target.mPayOwed = null;
        target.mPayMonthly = null;
        target.mPayCredit = null;
        target.mPayCoDelivery = null;
        target.mFlConetnt = null;

        // showTypeView is set by the constructor before it returns, so it is non-null on the
        // single call that passes the guard. Detaching the listener here removes the view's path
        // back to the fragment.
        showTypeView.setOnClickListener(null);
        showTypeView = null;
    }
}
