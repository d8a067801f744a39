/*
 * Connects MsgDailyOperationActivity to its layout. Each annotated view field is looked up by id
 * in a source view and assigned to the activity. The four click areas are wired to calendar,
 * income, start and warning. The clickable views are kept so that unbind can detach their
 * listeners and then clear every field it set. The binding can be undone only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgDailyOperationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it and relies on that to detect a second call.
     */
    private MsgDailyOperationActivity target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View calendarView;
    private View incomeView;
    private View startView;
    private View warningView;

    @UiThread
    public MsgDailyOperationActivity_ViewBinding(MsgDailyOperationActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgDailyOperationActivity_ViewBinding(final MsgDailyOperationActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if the id is missing or has the wrong type, and the quoted
        // field name identifies which binding failed.
        target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.tvIncomePrice = Utils.findRequiredViewAsType(source, R.id.tv_income_price, "field 'tvIncomePrice'", TextView.class);
        target.tvIncomeOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_income_order_count, "field 'tvIncomeOrderCount'", TextView.class);
        target.tvIncomeCollectionPrice = Utils.findRequiredViewAsType(source, R.id.tv_income_collection_price, "field 'tvIncomeCollectionPrice'", TextView.class);
        target.tvIncomeActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_income_actual_price, "field 'tvIncomeActualPrice'", TextView.class);
        target.tvIncomeBackPrice = Utils.findRequiredViewAsType(source, R.id.tv_income_back_price, "field 'tvIncomeBackPrice'", TextView.class);
        target.tvIncomeWeight = Utils.findRequiredViewAsType(source, R.id.tv_income_weight, "field 'tvIncomeWeight'", TextView.class);
        target.tvIncomeVolume = Utils.findRequiredViewAsType(source, R.id.tv_income_volume, "field 'tvIncomeVolume'", TextView.class);
        target.tvWarningStock = Utils.findRequiredViewAsType(source, R.id.tv_warning_stock, "field 'tvWarningStock'", TextView.class);
        target.tvWarningOnTheWay = Utils.findRequiredViewAsType(source, R.id.tv_warning_on_the_way, "field 'tvWarningOnTheWay'", TextView.class);
        target.tvWarningLoad = Utils.findRequiredViewAsType(source, R.id.tv_warning_load, "field 'tvWarningLoad'", TextView.class);
        target.tvWarningProfit = Utils.findRequiredViewAsType(source, R.id.tv_warning_profit, "field 'tvWarningProfit'", TextView.class);
        target.tvWarningModify = Utils.findRequiredViewAsType(source, R.id.tv_warning_modify, "field 'tvWarningModify'", TextView.class);
        target.tvStartProfitTotal = Utils.findRequiredViewAsType(source, R.id.tv_start_profit_total, "field 'tvStartProfitTotal'", TextView.class);
        target.tvStartAverageProfit = Utils.findRequiredViewAsType(source, R.id.tv_start_average_profit, "field 'tvStartAverageProfit'", TextView.class);
        target.tvStartCount = Utils.findRequiredViewAsType(source, R.id.tv_start_count, "field 'tvStartCount'", TextView.class);
        target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
        target.mLlSingleCompany = Utils.findRequiredViewAsType(source, R.id.ll_single_company, "field 'mLlSingleCompany'", LinearLayout.class);
        target.mTvMultiCompany = Utils.findRequiredViewAsType(source, R.id.tv_multi_company, "field 'mTvMultiCompany'", TextView.class);
        target.mLlMultiCompany = Utils.findRequiredViewAsType(source, R.id.ll_multi_company, "field 'mLlMultiCompany'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_calendar, "method 'calendar'");
        calendarView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap opens the dialog or screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.calendar();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_income, "method 'income'");
        incomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.income();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_start, "method 'start'");
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.start();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_warning, "method 'warning'");
        warningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.warning();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgDailyOperationActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDay = null;
        target.mTvDate = null;
        target.tvIncomePrice = null;
        target.tvIncomeOrderCount = null;
        target.tvIncomeCollectionPrice = null;
        target.tvIncomeActualPrice = null;
        target.tvIncomeBackPrice = null;
        target.tvIncomeWeight = null;
        target.tvIncomeVolume = null;
        target.tvWarningStock = null;
        target.tvWarningOnTheWay = null;
        target.tvWarningLoad = null;
        target.tvWarningProfit = null;
        target.tvWarningModify = null;
        target.tvStartProfitTotal = null;
        target.tvStartAverageProfit = null;
        target.tvStartCount = null;
        target.mTvCompany = null;
        target.mLlSingleCompany = null;
        target.mTvMultiCompany = null;
        target.mLlMultiCompany = null;

        // The listeners hold the target through their inner classes, so they are cleared before
        // the view references are dropped.
        calendarView.setOnClickListener(null);
        calendarView = null;
        incomeView.setOnClickListener(null);
        incomeView = null;
        startView.setOnClickListener(null);
        startView = null;
        warningView.setOnClickListener(null);
        warningView = null;
    }
}
