/*
 * Binds the views of HeadFragment's layout to its fields and routes clicks on nine views to its
 * click methods, each through a debounced listener. The constructor looks up every id in the
 * fragment's root view. A view that also takes a click is found once with findRequiredView and
 * then cast, so its field and its listener share one lookup. unbind reverses all of this: it
 * clears each field on the fragment, then detaches and forgets each listener-bearing view, and it
 * may run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.common.GridLayoutRecyclerView;
import com.talritix.library.widget.viewpager.ImageIndicatorView;

/**
 * Each private View field below holds a view that received a listener, kept only so unbind can
 * detach it.
 */
public class HeadFragment_ViewBinding implements Unbinder {
    private HeadFragment target;

    private View viewSwitchAccount;
    private View viewFinanceLoan1;
    private View viewFinanceLoan2;
    private View viewFinanceLoan3;
    private View viewFinanceMore;
    private View viewFinanceOne;
    /**
     * A second view routed to clickFinanceMore, held apart from viewFinanceMore so both listeners
     * can be removed.
     */
    private View viewFinanceMoreText;
    private View viewSearch;
    private View viewScan;

    /**
     * Must run on the main thread. A missing id or wrong view type throws here, and the message
     * names the field or method from the quoted description.
     */
    @UiThread
    public HeadFragment_ViewBinding(final HeadFragment target, View source) {
        this.target = target;

        View view;
        // Plain fields go through findRequiredViewAsType, which checks presence and type in one
        // call.
        target.mGlrvMain = Utils.findRequiredViewAsType(source, R.id.glrv_main, "field 'mGlrvMain'", GridLayoutRecyclerView.class);
        target.mImageIndicatorView = Utils.findRequiredViewAsType(source, R.id.image_indicator_view, "field 'mImageIndicatorView'", ImageIndicatorView.class);
        // The description names both the field and the method, so an error message points at
        // whichever use broke.
        view = Utils.findRequiredView(source, R.id.ll_right, "field 'mLlSwitchAccount' and method 'clickSwitchAccount'");
        // castView reuses the view already found instead of searching again, and throws if it is
        // not a LinearLayout.
        target.mLlSwitchAccount = Utils.castView(view, R.id.ll_right, "field 'mLlSwitchAccount'", LinearLayout.class);
        viewSwitchAccount = view;
        // The debouncing listener ignores a tap that comes before clicks are re-enabled on the
        // main thread, so a quick double tap reaches the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final constructor parameter, so this listener keeps calling the
                // fragment even after this.target is cleared. Only removing the listener in unbind
                // stops that.
                target.clickSwitchAccount();
            }
        });
        // Views without a click handler need only the typed field lookup.
        target.llFinance = Utils.findRequiredViewAsType(source, R.id.ll_finance, "field 'llFinance'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_finance_loan_1, "field 'llFinanceLoan1' and method 'clickFinanceLoan'");
        target.llFinanceLoan1 = Utils.castView(view, R.id.ll_finance_loan_1, "field 'llFinanceLoan1'", LinearLayout.class);
        viewFinanceLoan1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFinanceLoan();
            }
        });
        // Loan tiles 2 and 3 call their own handlers, clickFinanceTaxLoan and
        // clickFinanceInvoiceLoan, rather than the one tile 1 uses.
        view = Utils.findRequiredView(source, R.id.ll_finance_loan_2, "field 'llFinanceLoan2' and method 'clickFinanceTaxLoan'");
        target.llFinanceLoan2 = Utils.castView(view, R.id.ll_finance_loan_2, "field 'llFinanceLoan2'", LinearLayout.class);
        viewFinanceLoan2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFinanceTaxLoan();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_finance_loan_3, "field 'llFinanceLoan3' and method 'clickFinanceInvoiceLoan'");
        target.llFinanceLoan3 = Utils.castView(view, R.id.ll_finance_loan_3, "field 'llFinanceLoan3'", LinearLayout.class);
        viewFinanceLoan3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFinanceInvoiceLoan();
            }
        });
        // ll_finance_more is one of two views that call clickFinanceMore; the other is
        // tv_finance_more below.
        view = Utils.findRequiredView(source, R.id.ll_finance_more, "field 'llFinanceMore' and method 'clickFinanceMore'");
        target.llFinanceMore = Utils.castView(view, R.id.ll_finance_more, "field 'llFinanceMore'", LinearLayout.class);
        viewFinanceMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFinanceMore();
            }
        });
        target.llFinanceAll = Utils.findRequiredViewAsType(source, R.id.ll_finance_all, "field 'llFinanceAll'", LinearLayout.class);
        // llFinanceOne gets both a field and its own clickFinanceOne handler, unlike the
        // llFinanceAll container above it.
        view = Utils.findRequiredView(source, R.id.ll_finance_one, "field 'llFinanceOne' and method 'clickFinanceOne'");
        target.llFinanceOne = Utils.castView(view, R.id.ll_finance_one, "field 'llFinanceOne'", LinearLayout.class);
        viewFinanceOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFinanceOne();
            }
        });
        target.ivFinanceOne = Utils.findRequiredViewAsType(source, R.id.iv_finance_one, "field 'ivFinanceOne'", ImageView.class);
        target.tvFinanceOneTitle = Utils.findRequiredViewAsType(source, R.id.tv_finance_one_title, "field 'tvFinanceOneTitle'", TextView.class);
        target.tvFinanceOneMessage = Utils.findRequiredViewAsType(source, R.id.tv_finance_one_message, "field 'tvFinanceOneMessage'", TextView.class);
        target.tvFinanceOneMoney = Utils.findRequiredViewAsType(source, R.id.tv_finance_one_money, "field 'tvFinanceOneMoney'", TextView.class);
        // The text view triggers the same clickFinanceMore as ll_finance_more, so tapping either
        // view runs the same action.
        view = Utils.findRequiredView(source, R.id.tv_finance_more, "field 'tvFinanceMore' and method 'clickFinanceMore'");
        target.tvFinanceMore = Utils.castView(view, R.id.tv_finance_more, "field 'tvFinanceMore'", TextView.class);
        viewFinanceMoreText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFinanceMore();
            }
        });
        // The remaining finance titles, loan descriptions, icons and notice views are
        // display-only, so they need field lookups and no listener.
        target.tvFinanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_finance_title, "field 'tvFinanceTitle'", TextView.class);
        target.tvFinanceOneMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_finance_one_money_tip, "field 'tvFinanceOneMoneyTip'", TextView.class);
        target.tvFinanceLoanDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_finance_loan_desc_1, "field 'tvFinanceLoanDesc1'", TextView.class);
        target.tvFinanceLoanMessage1 = Utils.findRequiredViewAsType(source, R.id.tv_finance_loan_message_1, "field 'tvFinanceLoanMessage1'", TextView.class);
        target.ivFinanceLoan1 = Utils.findRequiredViewAsType(source, R.id.iv_finance_loan_1, "field 'ivFinanceLoan1'", ImageView.class);
        target.tvFinanceLoanDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_finance_loan_desc_2, "field 'tvFinanceLoanDesc2'", TextView.class);
        target.tvFinanceLoanMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_finance_loan_message_2, "field 'tvFinanceLoanMessage2'", TextView.class);
        target.ivFinanceLoan2 = Utils.findRequiredViewAsType(source, R.id.iv_finance_loan_2, "field 'ivFinanceLoan2'", ImageView.class);
        target.tvFinanceLoanDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_finance_loan_desc_3, "field 'tvFinanceLoanDesc3'", TextView.class);
        target.tvFinanceLoanMessage3 = Utils.findRequiredViewAsType(source, R.id.tv_finance_loan_message_3, "field 'tvFinanceLoanMessage3'", TextView.class);
        target.ivFinanceLoan3 = Utils.findRequiredViewAsType(source, R.id.iv_finance_loan_3, "field 'ivFinanceLoan3'", ImageView.class);
        target.llNoticeContainer = Utils.findRequiredViewAsType(source, R.id.ll_notice_container, "field 'llNoticeContainer'", LinearLayout.class);
        target.llNoticeContainer1 = Utils.findRequiredViewAsType(source, R.id.ll_notice_container_1, "field 'llNoticeContainer1'", LinearLayout.class);
        target.llNoticeContainer2 = Utils.findRequiredViewAsType(source, R.id.ll_notice_container_2, "field 'llNoticeContainer2'", LinearLayout.class);
        target.tvNotice1 = Utils.findRequiredViewAsType(source, R.id.tv_notice_1, "field 'tvNotice1'", TextView.class);
        target.tvNotice2 = Utils.findRequiredViewAsType(source, R.id.tv_notice_2, "field 'tvNotice2'", TextView.class);
        // Search and scan get listeners but no field on the fragment, so their views are kept only
        // here.
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'clickSearch'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_scan, "method 'clickScan'");
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickScan();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HeadFragment target = this.target;
        // Guards against a second unbind; the binding can be used only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the clearing starts so this object stops referencing the fragment.
        this.target = null;

        // Nulling each field lets the fragment let go of its views while the fragment object
        // itself lives on.
        target.mGlrvMain = null;
        target.mImageIndicatorView = null;
        target.mLlSwitchAccount = null;
        target.llFinance = null;
        target.llFinanceLoan1 = null;
        target.llFinanceLoan2 = null;
        target.llFinanceLoan3 = null;
        target.llFinanceMore = null;
        target.llFinanceAll = null;
        target.llFinanceOne = null;
        target.ivFinanceOne = null;
        target.tvFinanceOneTitle = null;
        target.tvFinanceOneMessage = null;
        target.tvFinanceOneMoney = null;
        target.tvFinanceMore = null;
        target.tvFinanceTitle = null;
        target.tvFinanceOneMoneyTip = null;
        target.tvFinanceLoanDesc1 = null;
        target.tvFinanceLoanMessage1 = null;
        target.ivFinanceLoan1 = null;
        target.tvFinanceLoanDesc2 = null;
        target.tvFinanceLoanMessage2 = null;
        target.ivFinanceLoan2 = null;
        target.tvFinanceLoanDesc3 = null;
        target.tvFinanceLoanMessage3 = null;
        target.ivFinanceLoan3 = null;
        target.llNoticeContainer = null;
        target.llNoticeContainer1 = null;
        target.llNoticeContainer2 = null;
        target.tvNotice1 = null;
        target.tvNotice2 = null;

        // Detaching each listener breaks the path from the view back to the fragment through the
        // captured target; the view reference is then cleared too.
        viewSwitchAccount.setOnClickListener(null);
        viewSwitchAccount = null;
        viewFinanceLoan1.setOnClickListener(null);
        viewFinanceLoan1 = null;
        viewFinanceLoan2.setOnClickListener(null);
        viewFinanceLoan2 = null;
        viewFinanceLoan3.setOnClickListener(null);
        viewFinanceLoan3 = null;
        viewFinanceMore.setOnClickListener(null);
        viewFinanceMore = null;
        viewFinanceOne.setOnClickListener(null);
        viewFinanceOne = null;
        viewFinanceMoreText.setOnClickListener(null);
        viewFinanceMoreText = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        // Scan is the last of the nine listener-bearing views; each one is detached in the order
        // it was bound.
        viewScan.setOnClickListener(null);
        viewScan = null;
    }
}
