/*
 * Prints pickup slips for the selected waybills. clickActionBtn stops with a tip on an empty
 * selection. Only when PrintManager reports the printer ready does it prepare each waybill, start
 * the print with the waybills and their order ids, and record the print through
 * signActionPresenter.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;

import assistant.common.utility.AnalyticsUtils;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.utility.PrintManager;

import java.util.ArrayList;
import java.util.List;

public class SignListUnprintActivity extends SignListBaseActivity {

    @Override
    protected String getAppBarTitle() {
        return "打印提货单";
    }

    @Override
    void clickActionBtn() {
        List<WaybillInfo> _data_list = getSelectedWaybills();
        if (_data_list == null || _data_list.isEmpty()) {
            showTips("请选择运单");
            return;
        }

        ArrayList<String> orders = new ArrayList<>();
        // When the printer is not ready, no waybill is changed, nothing is printed and nothing is
        // recorded.
        if (PrintManager.getInstance().checkPrinterReady(this, 4, bizConfig)) {
            for (WaybillInfo _data : _data_list) {
                // Copies shouldReceivable into accountReceivable before handleDataForPrint, which
                // changes the selected waybill objects themselves.
                _data.accountReceivable = _data.shouldReceivable;
                _data.handleDataForPrint();
                orders.add(_data.orderLinkId);
            }

            PrintManager.getInstance().setOrderDataList(_data_list).setOrderNos(orders).startPrint("app_delivery");

            AnalyticsUtils.trackEvent(this, "sign_002");

            // The print is recorded once it has been started, using the same order ids that were
            // passed to PrintManager.
            signActionPresenter.recordPrint(orders);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMode("unprint");
    }
}
