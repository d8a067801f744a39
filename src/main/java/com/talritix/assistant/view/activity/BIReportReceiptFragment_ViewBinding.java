/*
 * Connects BIReportReceiptFragment to its layout. The constructor looks up each required view by
 * id and stores it in the fragment's field. For the six clickable views it also installs a
 * listener that calls the matching fragment method. Those views are kept in private fields so
 * unbind can detach their listeners after clearing the fragment's fields. The constructor runs on
 * the UI thread, and unbind may run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import talritix.mchart.view.LineChart;

public class BIReportReceiptFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private BIReportReceiptFragment target;

    /**
     * Kept so unbind can remove the click listeners, which capture the fragment, after the
     * fragment's own fields are nulled.
     */
    private View corAccountView;
    private View ceeAccountView;
    private View carrierAccountView;

    private View companyNameView;

    private View nextOrgView;

    private View showTypeView;

    @UiThread
    public BIReportReceiptFragment_ViewBinding(final BIReportReceiptFragment target, View source) {
        this.target = target;


        // Each lookup throws IllegalStateException, quoting the description string, if the id is
        // missing from source; castView likewise fails if the view has the wrong type.
        target.receiverAccount = Utils.findRequiredViewAsType(source, R.id.receiver_account, "field 'receiverAccount'", TextView.class);
        target.receiverAccountTitle = Utils.findRequiredViewAsType(source, R.id.receiver_account_title, "field 'receiverAccountTitle'", TextView.class);
        target.paymentAccount = Utils.findRequiredViewAsType(source, R.id.payment_account, "field 'paymentAccount'", TextView.class);
        target.paymentAccountTitle = Utils.findRequiredViewAsType(source, R.id.payment_account_title, "field 'paymentAccountTitle'", TextView.class);
        target.corAcount = Utils.findRequiredViewAsType(source, R.id.cor_acount, "field 'corAcount'", TextView.class);
        int llCorReceiver = R.id.ll_cor;
        // The description names both the field and its click method, so a failure message points
        // to the binding that needs the view.
        target.llCor = Utils.castView(Utils.findRequiredView(source, llCorReceiver, "field 'llCor' and method 'toCorAccount'"), llCorReceiver, "field 'llCor'", LinearLayout.class);
        corAccountView = target.llCor;
        // DebouncingOnClickListener forwards to doClick while collapsing rapid repeat clicks, so
        // one quick double tap does not open the account list twice.
        corAccountView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCorAccount();
            }
        });
        target.ceeAccount = Utils.findRequiredViewAsType(source, R.id.cee_account, "field 'ceeAccount'", TextView.class);
        int llCeePayMent = R.id.ll_cee;
        target.llCee = Utils.castView(Utils.findRequiredView(source, llCeePayMent, "field 'llCee' and method 'toCeeAccount'"), llCeePayMent, "field 'llCee'", LinearLayout.class);

        ceeAccountView = target.llCee;
        ceeAccountView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCeeAccount();
            }
        });
        target.carrierAccount = Utils.findRequiredViewAsType(source, R.id.carrier_account, "field 'carrierAccount'", TextView.class);
        int ll_carrier = R.id.ll_carrier;

        target.llCarrier = Utils.castView(Utils.findRequiredView(source, ll_carrier, "field 'llCarrier' and method 'toCarrierAccount'"), ll_carrier, "field 'llCarrier'", LinearLayout.class);

        carrierAccountView = target.llCarrier;
        carrierAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCarrierAccount();
            }
        });
        target.paymentCardView = Utils.findRequiredViewAsType(source, R.id.payment_card_view, "field 'paymentCardView'", CardView.class);
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);

        int tv_company_name = R.id.tv_company_name;

        target.mTvCompanyName = Utils.castView(Utils.findRequiredView(source, tv_company_name, "field 'mTvCompanyName' and method 'showCompanyName'"), tv_company_name, "field 'mTvCompanyName'", TextView.class);

        companyNameView = target.mTvCompanyName;
        companyNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCompanyName();
            }
        });

        int tv_next_org = R.id.tv_next_org;

        target.mTvNextOrg = Utils.castView(Utils.findRequiredView(source, tv_next_org, "field 'mTvNextOrg' and method 'nextOrg'"), tv_next_org, "field 'mTvNextOrg'", TextView.class);

        nextOrgView = target.mTvNextOrg;
        nextOrgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextOrg();
            }
        });

        int tv_show_type = R.id.tv_show_type;

        target.mTvShowType = Utils.castView(Utils.findRequiredView(source, tv_show_type, "field 'mTvShowType' and method 'showType'"), tv_show_type, "field 'mTvShowType'", TextView.class);

        showTypeView = target.mTvShowType;
        showTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showType();
            }
        });


        target.mCardLineView = Utils.findRequiredViewAsType(source, R.id.card_line_view, "field 'mCardLineView'", CardView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        final BIReportReceiptFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.receiverAccount = null;
        target.receiverAccountTitle = null;
        target.paymentAccount = null;
        target.paymentAccountTitle = null;
        target.corAcount = null;
        target.llCor = null;
        target.ceeAccount = null;
        target.llCee = null;
        target.carrierAccount = null;
        target.llCarrier = null;

        target.paymentCardView = null;
        target.mLineChart = null;
        target.mTvCompanyName = null;
        target.mTvNextOrg = null;
        target.mTvShowType = null;
        target.mCardLineView = null;

        corAccountView.setOnClickListener(null);
        corAccountView = null;

        ceeAccountView.setOnClickListener(null);
        ceeAccountView = null;

        carrierAccountView.setOnClickListener(null);
        carrierAccountView = null;

        companyNameView.setOnClickListener(null);
        companyNameView = null;

        nextOrgView.setOnClickListener(null);
        nextOrgView = null;

        showTypeView.setOnClickListener(null);
        showTypeView = null;


    }
}
