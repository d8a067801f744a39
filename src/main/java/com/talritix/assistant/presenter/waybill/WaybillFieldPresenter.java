/*
 * Runs order-list searches for a listener view, always asking for one fixed set of response
 * fields. The constructor stores the view, creates an OrderModelImpl as requester and builds the
 * field-name array once. onOrderListLoaded passes that array, with every filter, paging and sort
 * argument, to the model's searchOrderList. The presenter is itself the ResponseCallback of every
 * search, so each reply goes through onResponse or onError2 to the view, whichever call started
 * it. onOrderListRefreshed runs the same search without an originWay bundle.
 */
package com.talritix.assistant.presenter.waybill;

import android.os.Bundle;

import app.waybill.api.OrderListApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.OrderModelImpl;

public class WaybillFieldPresenter implements OrderListApi.SuccessCallback, ResponseCallback {

    private OrderListApi.ResultListener view;
    private OrderListApi.Requester model;
    /**
     * Filled once by the constructor and never reassigned, so every search sends the same 46
     * names; the null initial value is replaced before any method can read it.
     */
    private String[] fieldNames = null;



    /**
     * The key strings below are locals used only to fill fieldNames, so declaring a key has no
     * effect until it is also listed in the array.
     */
    public WaybillFieldPresenter(OrderListApi.ResultListener _view) {
        view = _view;
        model = new OrderModelImpl();
        // 运单列表请求返回的字段
        String TRANS_ACTUAL_F_KEY = "trans_actual_f";
        String ACTUAL_PRICE_KEY = "actual_price";
        String ORDER_NUM_KEY = "order_num";
        String BILLING_DATE_KEY = "billing_date";
        String START_KEY = "start";
        String ARR_KEY = "arr";
        String COR_NAME_KEY = "cor_name";
        String CEE_NAME_KEY = "cee_name";
        String G_NAME_KEY = "g_name";
        String G_N_KEY = "g_n";
        String G_WEIGHT_KEY = "g_weight";
        String G_VOLUME_KEY = "g_volume";
        String G_PKG_KEY = "g_pkg";
        String PAY_BILLING_KEY = "pay_billing";
        String PAY_ARRIVAL_KEY = "pay_arrival";
        String PAY_MONTHLY_KEY = "pay_monthly";
        String PAY_RECEIPT_KEY = "pay_receipt";
        String PAY_OWED_KEY = "pay_owed";
        String PAY_CO_DELIVERY_KEY = "pay_co_delivery";
        String PAY_CREDIT_KEY = "pay_credit";
        String TRANS_STD_TRANS_F_KEY = "trans_std_trans_f";
        String TRANS_SETTLE_MONEY_KEY = "trans_settle_money";

        String OD_LINK_ID_KEY = "od_link_id";
        String OD_BASIC_ID_KEY = "od_basic_id";
        String COM_ID_KEY = "com_id";
        String B_TRANS_BATCH_ID_KEY = "b_trans_batch_id";
        String B_INNER_TRANS_BATCH_ID_KEY = "b_inner_trans_batch_id";
        String B_INNER_TRANS_IN_BATCH_ID_KEY = "b_inner_trans_in_batch_id";

        String TRANS_F_KEY = "trans_f";
        String INNER_TRANS_F_KEY = "inner_trans_f";
        String TRANS_FREIGHT_F_KEY = "trans_freight_f";
        String INNER_TRANS_FREIGHT_F_KEY = "inner_trans_freight_f";
        String TRANS_PICKUP_F_KEY = "trans_pickup_f";
        String TRANS_DELIVERY_F_KEY = "trans_delivery_f";
        String TRANS_UPSTAIRS_F_KEY = "trans_upstairs_f";
        String TRANS_IN_WH_F_KEY = "trans_in_wh_f";
        String TRANS_PKG_F_KEY = "trans_pkg_f";
        String TRANS_STORAGE_F_KEY = "trans_storage_f";
        String TRANS_INSURANCE_KEY = "trans_insurance";
        String TRANS_MISC_F_KEY = "trans_misc_f";
        String ARR_POINT_KEY = "arr_point";
        String ARR_POINT_NAME_KEY = "arr_point_name";
        String TOTAL_PRICE_KEY = "total_price";
        String CO_DELIVERY_KEY = "co_delivery";
        String PAY_MODE_KEY = "pay_mode";
        String CO_PRE_T_KEY = "co_pre_t";


        // The array follows the declaration order above, 46 keys in all. To request another field
        // from the search, add its key here, because only this array reaches the model.
        fieldNames = new String[]{

                TRANS_ACTUAL_F_KEY,
                ACTUAL_PRICE_KEY,
                ORDER_NUM_KEY,
                BILLING_DATE_KEY,
                START_KEY,
                ARR_KEY,
                COR_NAME_KEY,
                CEE_NAME_KEY,
                G_NAME_KEY,
                G_N_KEY,
                G_WEIGHT_KEY,
                G_VOLUME_KEY,
                G_PKG_KEY,
                PAY_BILLING_KEY,
                PAY_ARRIVAL_KEY,
                PAY_MONTHLY_KEY,
                PAY_RECEIPT_KEY,
                PAY_OWED_KEY,
                PAY_CO_DELIVERY_KEY,
                PAY_CREDIT_KEY,
                TRANS_STD_TRANS_F_KEY,
                TRANS_SETTLE_MONEY_KEY,
                OD_LINK_ID_KEY,
                OD_BASIC_ID_KEY,
                COM_ID_KEY,
                B_TRANS_BATCH_ID_KEY,
                B_INNER_TRANS_BATCH_ID_KEY,
                B_INNER_TRANS_IN_BATCH_ID_KEY,
                TRANS_F_KEY,
                INNER_TRANS_F_KEY,
                TRANS_FREIGHT_F_KEY,
                INNER_TRANS_FREIGHT_F_KEY,
                TRANS_PICKUP_F_KEY,
                TRANS_DELIVERY_F_KEY,
                TRANS_UPSTAIRS_F_KEY,
                TRANS_IN_WH_F_KEY,
                TRANS_PKG_F_KEY,
                TRANS_STORAGE_F_KEY,
                TRANS_INSURANCE_KEY,
                TRANS_MISC_F_KEY,
                ARR_POINT_KEY,
                ARR_POINT_NAME_KEY,
                TOTAL_PRICE_KEY,
                CO_DELIVERY_KEY,
                PAY_MODE_KEY,
                CO_PRE_T_KEY
        };
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onOrderListFailed(response);
    }

    @Override
    public void onOrderListLoaded(int showType, String start, String end, String waybillKeyword, int privRange, int pageNo, String sortKey, String sort, Bundle originWay) {
        model.searchOrderList(showType, start, end, waybillKeyword, fieldNames, privRange, pageNo, sortKey, sort, originWay, this);
    }

    @Override
    public void onOrderListRefreshed(int showType, String start, String end, String waybillKeyword, int privRange, int pageNo, String sortKey, String sort) {
        onOrderListLoaded(showType, start, end, waybillKeyword, privRange, pageNo, sortKey, sort, null);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onOrderListSuccess(response);
    }
}
