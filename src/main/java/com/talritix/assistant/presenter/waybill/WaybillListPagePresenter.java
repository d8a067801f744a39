/*
 * Loads the waybill list for a billing date. onError asks the order model for the list, and
 * onResponse parses the reply into the waybillList and payModes fields before passing both to the
 * view. Parsing reads three optional parts of the reply object: the "data" order array, the
 * "total_info" summary and the "pay_mode" list under "enum". Both fields are replaced on every
 * reply and hold only the last result.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.OrderListContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.model.impl.OrderModelImpl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaybillListPagePresenter implements ResponseCallback, OrderListContract.OrderListCallback {
    private OrderListContract.OrderListView view;
    private OrderListContract.OrderListResponseCallback model;
    /**
     * Key and display-name pairs for each payment mode, rebuilt on every reply. It stays null
     * until the first reply gets past the top-level parse.
     */
    private ArrayList<KeyValue> payModes;
    private WaybillListInfo waybillList;

    public WaybillListPagePresenter(OrderListContract.OrderListView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error);
    }


    @Override
    public void onError(String billingDate) {
        model.queryOrderList(billingDate,this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // A JSONException is printed, and the view is still called with whatever was filled in
        // before the failure.
        try {
            parseWaybillList(response.getData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        view.showOrderDetail(waybillList,payModes);
    }

    private void parseWaybillList(String data) throws JSONException {
        waybillList = new WaybillListInfo();
        // If the data is not a JSON object, this throws before payModes is reset. The view then
        // gets a fresh WaybillListInfo with totalInfo and data unset, along with the previous pay
        // modes.
        JSONObject jsonObject = new JSONObject(data);
        JSONArray orderList = jsonObject.optJSONArray("data");
        JSONObject totalInfo = jsonObject.optJSONObject("total_info");
        JSONObject waybillEnum = jsonObject.optJSONObject("enum");
        payModes = new ArrayList<>();
        JSONArray payMode = waybillEnum == null ? null : waybillEnum.optJSONArray("pay_mode");
        if (payMode != null) {
            for (int i = 0; i < payMode.length(); i++) {
                KeyValue modeKv = new KeyValue();
                // Both keys are required. An entry such as {"app_type_name":"a","display":"A"}
                // becomes key "a" and name "A", and a missing key throws and ends parsing.
                modeKv.key = payMode.optJSONObject(i).getString("app_type_name");
                modeKv.name = payMode.optJSONObject(i).getString("display");
                payModes.add(modeKv);
            }
        }

        if (totalInfo == null) {
            // Without total_info the view still gets a summary object, with count set to 0.
            waybillList.totalInfo = new WaybillListInfo.TotalInfoBean();
            waybillList.totalInfo.count = 0;
        } else {
            WaybillListInfo.TotalInfoBean totalInfoBean = GsonHolder.getGson().fromJson(totalInfo.toString(), WaybillListInfo.TotalInfoBean.class);
            waybillList.totalInfo = totalInfoBean;
        }

        waybillList.data = new ArrayList<>();
        if (orderList != null && orderList.length() > 0) {
            for (int i = 0; i < orderList.length(); i++) {
                JSONObject jo_inside = orderList.getJSONObject(i);
                WaybillInfo waybillInfo = new WaybillInfo();
                // Missing fields default to empty strings, except finance_disp, which getString
                // requires. An order that lacks it ends parsing, and the orders read before it are
                // kept.
                waybillInfo.orderLinkId = jo_inside.optString("od_link_id","");
                waybillInfo.orderNum = jo_inside.optString("order_num","");
                waybillInfo.billingDate = jo_inside.optString("billing_date","");
                waybillInfo.start = jo_inside.optString("start","");
                waybillInfo.arr = jo_inside.optString("arr","");
                waybillInfo.corName = jo_inside.optString("cor_name","");
                waybillInfo.ceeName = jo_inside.optString("cee_name","");
                waybillInfo.comID = jo_inside.optString("com_id","");
                waybillInfo.finance = jo_inside.getString("finance_disp");
                waybillList.data.add(waybillInfo);
            }
        }
    }
}
