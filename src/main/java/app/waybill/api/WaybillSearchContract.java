/*
 * Collects the order search pieces. A Retrofit POST sends req and tpl as form fields to the
 * orderList search path and returns the body as a String. It also holds views for goods
 * suggestions and single waybills, the column name list for order rows, and an order view that
 * drives paged loading. Both result views report failures as ApiResponse.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.waybill.WaybillInfoForGoodRelateSug;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WaybillSearchContract {

    /* *********************************************
    *                 模型部分
    ******************************************** */

    /**
     * 获取运单信息 Service
     */
    interface OrderSearchService {
        @FormUrlEncoded
        @POST("/api/Table/Search/orderList")
        rx.Observable<String> searchOrders(@Field("req") String reqStr,  @Field("tpl") String tplStr);
    }

    /**
     * 获取运单信息 ResponseCallback
     */
    interface OrderSearchResponseCallback {
        /**
         * Takes an id rather than the full req string, so the implementation builds req and tpl
         * itself before reporting through the ResponseCallback.
         */
        void loadOrderList(String id, ResponseCallback callback);
    }

    /* *********************************************
    *                  视图部分
    ******************************************** */

    /**
     * 运单搜索数据
     */
    interface GoodSuggestView {
        /**
         * Receives the whole suggestion list in one call.
         */
        void showGoodSuggestions(ArrayList<WaybillInfoForGoodRelateSug> goodSuggestions);
        void showError(ApiResponse error);
    }

    /**
    * 运单信息
    */
    interface WaybillListView {
        /**
         * Unlike GoodSuggestView, this delivers a single WaybillListInfo, not a list.
         */
        void showWaybill(WaybillListInfo info);
        void showError(ApiResponse error);
    }

    /**
     * 运单信息
     */

    public static final String[] orderColumns = new String[]{
            "trans_actual_f",
            "actual_price",
            "sign_actual_price",
            "in_wh_actual_price",
            "order_num",
            "entrust_num",
            "query_num",
            "billing_date",
            "start",
            "arr",
            "route",
            "route_com_id_list",
            "route_id",
            "cor_com",
            "cor_name",
            "cor_mobile",
            "cee_name",
            "cee_mobile",
            "cee_id_num",
            "g_name",
            "g_subtotal_price",
            "g_unit_price_disp",
            "g_n",
            "wh_n",
            "g_weight",
            "wh_w",
            "g_volume",
            "wh_v",
            "volume",
            "settle_weight",
            "weight",   // 货物信息
            "num",
            "g_pkg",
            "g_cat",
            "g_spec",
            "g_model",
            "g_special",
            "g_pkg_service",
            "inner_remark",
            "remark",
            "g_weight_per_num",
            "pay_billing",
            "pay_arrival",
            "pay_monthly",
            "pay_receipt",
            "pay_owed",
            "pay_co_delivery",
            "pay_credit",   // 支付方式
            "co_delivery",
            "trans_std_trans_f",
            "trans_settle_money",
            "od_link_id",
            "com_id",
            "b_trans_batch_id",
            "b_inner_trans_batch_id",
            "b_inner_trans_in_batch_id",
            "trans_f",
            "inner_trans_f",
            "trans_freight_f",
            "inner_trans_freight_f",
            "trans_pickup_f",
            "trans_delivery_f",
            "trans_upstairs_f",
            "trans_in_wh_f",
            "trans_pkg_f",
            "trans_storage_f",
            "trans_insurance",
            "trans_misc_f",
            "total_price", // 费用信息
            "arr_point_name",
            "arr_point",
            "co_point_name",
            "in_wh_t",
            "co_delivery_f",
            "delivery_mode",
            "delivery_mode_disp",
            "partner_receivable",    // 配载信息
            "trans_mode",
            "sign_st",   // 其他信息
            "print_pickorder_flag",
            "app_sign_em_ac_ss", //签收信息
            "co_pay_adv",
            "sign_t",
            "pay_mode",
            "tr_st",
            "shuttle_st",
            "delivery_st",
            "sign_v",
            "sign_n",
            "sign_w",
            "in_wh_n",
            "in_wh_v",
            "in_wh_w"
    };

    /**
     * 运单信息
     */
    interface OrderView {
        void setFetchMode(String fetchMode);
        /**
         * Requests one page. tab picks the list, query and filter come as separate JSON objects,
         * and pageNum with pageSize choose the slice. For example, pageNum 2 with pageSize 20
         * names the second block of 20 rows if pages count from 1.
         */
        void loadOrders(String tab, JSONObject query, JSONObject filter, int pageNum, int pageSize);
        /**
         * This is varargs, so a call with no arguments hands the implementation an empty array.
         */
        void showMessages(String... messages);
    }


}
