package com.talritix.assistant.view.activity;

/**
 * Only supplies the report type key "report_income" to the base fragment.
 */
public class WalletReportIncomeFragment extends WalletReportBaseFragment {

    @Override
    protected String getReportType() {
        return "report_income";
    }
}
