/*
 * Collects payment for the selected waybills. clickActionBtn rejects an empty selection or one of
 * more than 100 waybills, then disables the action button. If the user holds the scanPay
 * permission, it asks waybillPayPresenter for pay options with a JSON body; otherwise it sends the
 * order ids directly to signActionPresenter.collectMoney. onCreate sets the list mode and
 * pageType, and the JSON body carries pageType.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;

import assistant.common.utility.AnalyticsUtils;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class SignListUncollectActivity extends SignListBaseActivity {

    @Override
    protected String getAppBarTitle() {
        return "收款";
    }

    @Override
    void clickActionBtn() {
        ArrayList<WaybillInfo> _data_list = getSelectedWaybills();
        if (_data_list == null || _data_list.isEmpty()) {
            showTips("请选择运单");
            return;
        }

        // Exactly 100 is allowed; at 101 the limit dialog is shown and the method returns before
        // the button is disabled.
        if (_data_list.size() > 100) {
            new AlertDialogHelper(this)
                    .setMessage("最多可对 100 个运单进行收款，已超过限制请重新选择")
                    .setPositiveButton("确定", null).show();

            return;
        }
        // Disabled before either request so a second tap cannot send the payment twice; nothing in
        // this class enables it again.
        mTvActionBtn.setEnabled(false);
        if (GlobalInfoManager.getInstance().hasPermission("scanPay")) {
            // For two waybills with ids a and b, the body sent is
            // {"ids":["a","b"],"check":"1","page_type":"4"}.
            JsonObject _json = new JsonObject();

            JsonArray _order_array = new JsonArray();
            for (WaybillInfo info : _data_list) {
                _order_array.add(info.orderLinkId);
            }

            _json.add("ids", _order_array);
            _json.addProperty("check", "1");
            _json.addProperty("page_type", pageType);

            waybillPayPresenter.requestPayOptions(_json.toString());
        } else {
            ArrayList<String> orders = new ArrayList<>();
            for (WaybillInfo data : _data_list) {
                orders.add(data.orderLinkId);
            }
            signActionPresenter.collectMoney(orders);

        }
        AnalyticsUtils.trackEvent(this, "sign_010");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMode("unreceipt");

        // Set after initMode and read by clickActionBtn when it builds the pay-options body.
        pageType = "4";
    }
}
