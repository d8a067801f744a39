package com.talritix.assistant.view.activity;

/**
 * Only supplies the report type key "report_expand" to the base fragment.
 */
public class WalletReportExpandFragment extends WalletReportBaseFragment {

    @Override
    protected String getReportType() {
        return "report_expand";
    }
}
