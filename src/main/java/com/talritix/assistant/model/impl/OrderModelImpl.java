/*
 * Turns calls from order, waybill, sign and settlement screens into asynchronous server requests,
 * and delivers each reply to the caller's ResponseCallback on the Android main thread. Every
 * method follows one path: build the parameters, ask the ApiClient singleton for a service
 * interface, issue one call, and subscribe a callback-wrapping subscriber. Many methods forward a
 * ready string, while others first assemble a Gson JsonObject from their arguments or a Bundle and
 * send its serialized text. The class keeps no fields, so calls share no state and may come in any
 * order. All but two pipelines pass the raw reply through ApiClient's request function before the
 * response subscriber; the two that don't use a string subscriber instead.
 */
package com.talritix.assistant.model.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.waybill.NetPointBean;
import com.talritix.assistant.view.activity.order.EditOrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiClient;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.AppUtils;
import app.api.ScanHistoryContract;
import sign.contract.SignActionContract;
import sign.contract.SignBatchContract;
import sign.contract.SignDetailContract;
import sign.contract.SignJsonContract;
import sign.contract.SignOperationContract;
import sign.contract.SignPhotoContract;
import order.OrderApi;
import app.api2.SuggestContracts;
import app.waybill.api.AuditPassApi;
import app.waybill.api.AuditRefuseApi;
import app.waybill.api.CeeSugContract;
import app.waybill.api.CoBatchApi;
import app.waybill.api.CoDeliveryBillingApi;
import app.waybill.api.CoDeliverySettleApi;
import app.waybill.api.CoHandleApi;
import app.waybill.api.CoOrderApi;
import app.waybill.api.CoPreHandleContract;
import app.waybill.api.CommonDeleteApi;
import app.waybill.api.CommonHandleApi;
import app.waybill.api.CommonListApi;
import app.waybill.api.ConsigneeSuggestApi;
import app.waybill.api.ConsignorSuggestApi;
import app.waybill.api.CorSugApi;
import app.waybill.api.CreateBillContract;
import app.waybill.api.DesertedOpApi;
import app.waybill.api.DrivingRouteApi;
import app.waybill.api.ExpenseInfoApi;
import app.waybill.api.GoodsNumApi;
import app.waybill.api.WaybillModifyContract;
import app.waybill.api.NsugContract;
import app.waybill.api.OdLogContract;
import app.waybill.api.OfflineCoCheckApi;
import app.waybill.api.OrderDeleteApi;
import app.waybill.api.OrderExistCheckApi;
import app.waybill.api.OrderInfoApi;
import app.waybill.api.OrderListApi;
import app.waybill.api.OrderListContract;
import app.waybill.api.OrderModifyApi;
import app.waybill.api.OrderModifyListApi;
import app.waybill.api.OrderModifySearchApi;
import app.waybill.api.OrgSugApi;
import app.waybill.api.PayModeApi;
import app.waybill.api.PayOptionsApi;
import app.waybill.api.PlaceSearchApi;
import app.waybill.api.PointSugApi;
import app.waybill.api.PointSugContract;
import app.waybill.api.PriceApi;
import app.waybill.api.ProductLineApi;
import app.waybill.api.RegionApi;
import app.waybill.api.SettingApi;
import app.waybill.api.SettingContract;
import app.waybill.api.SettingQueryApi;
import app.waybill.api.SettleConfirmContract;
import app.waybill.api.SettleDetailApi;
import app.waybill.api.SettleListApi;
import app.waybill.api.SfFollowContract;
import app.waybill.api.SfFollowDeleteContract;
import app.waybill.api.SfStateFollowApi;
import app.waybill.api.SugContract;
import app.waybill.api.TopSearchApi;
import app.waybill.api.TrackContract;
import app.waybill.api.ViewOmContract;
import app.waybill.api.WaybillSearchContract;

/**
 * Implements dozens of requester and callback interfaces at once so one stateless object can be
 * handed to any presenter that needs these requests; it holds no fields, and every method finishes
 * by subscribing, so it returns before the server answers.
 */
public class OrderModelImpl implements OrderInfoApi.Requester,
        CoPreHandleContract.CoPreHandleResponseCallback,
        SugContract.SugResponseCallback,
        OrderListApi.Requester,
        OrderApi.BundleCallback,
        CoOrderApi.Requester,
        ConsignorSuggestApi.Requester,
        ConsigneeSuggestApi.Requester,
        CoHandleApi.Requester,
        SettingQueryApi.Requester,
        SettingContract.SettingResponseCallback,
        sign.contract.OrderListContract.OrderListRequestListener,
        SignActionContract.SignRequestListener,
        SignDetailContract.SignDetailRequestListener,
        SignBatchContract.BatchInfoRequestListener,
        SignOperationContract.SignOperationRequestListener,
        SignJsonContract.SignJsonRequestListener,
        SignPhotoContract.SignPhotoRequestListener,
        PointSugContract.PointSugResponseCallback,
        OdLogContract.OdLogResponseCallback,
        TrackContract.TrackResponseCallback,
        SfFollowContract.SfFollowResponseCallback,
        SfStateFollowApi.Requester,
        SfFollowDeleteContract.DeleteResponseCallback,
        WaybillSearchContract.OrderSearchResponseCallback,
        OrderModifyListApi.Requester,
        ViewOmContract.ViewOmResponseCallback,
        AuditPassApi.Requester,
        AuditRefuseApi.Requester,
        OrderDeleteApi.Requester,
        DesertedOpApi.Requester,
        OrderModifySearchApi.Requester,
        OrderModifyApi.Requester,
        PriceApi.Requester,
        NsugContract.NsugResponseCallback,
        PointSugApi.Requester,
        OrderExistCheckApi.Requester,
        OfflineCoCheckApi.Requester,
        CoBatchApi.Requester,
        SettleDetailApi.Requester,
        SettleListApi.Requester,
        ExpenseInfoApi.Requester,
        SettleConfirmContract.SettleResponseCallback,
        CreateBillContract.CreateBillResponseCallback,
        OrderListContract.OrderListResponseCallback,
        CommonListApi.Requester,
        CommonHandleApi.Requester,
        CommonDeleteApi.Requester,
        RegionApi.Requester,
        ProductLineApi.Requester,
        DrivingRouteApi.Requester,
        PlaceSearchApi.Requester,
        ScanHistoryContract.ScanHistoryContractCallback,
        OrgSugApi.Requester,
        SettingApi.Requester,
        TopSearchApi.Requester,
        GoodsNumApi.Requester,
        SuggestContracts.MemberListener,
        PayModeApi.Requester,
        CeeSugContract.CeeSugResponseCallback,
        WaybillModifyContract.ModifyResponseCallback,
        CorSugApi.Requester,
        PayOptionsApi.Requester,
        CoDeliveryBillingApi.Requester,
        CoDeliverySettleApi.Requester {
    @Override
    public void queryByMobile(String cee_mobile, ResponseCallback callback) {
        // Sends the mobile value with the fixed mode "mobile". flatMap runs ApiClient's request
        // function on the raw reply before the response subscriber turns the outcome into calls on
        // callback. subscribeOn moves the network work off the calling thread, and observeOn
        // brings the result back to the main thread so the callback may touch views.
        ApiClient.getInstance().createService(CoHandleApi.ApiService.class)
                .requestCoHandle(cee_mobile, "mobile")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryByParams(String cityCode, Map<String, String> params, ResponseCallback callback) {
        // One of only two pipelines with no flatMap step: the reply goes straight to the string
        // subscriber, so the request function used elsewhere is never applied. cityCode and the
        // params map go out unchanged, and Schedulers.newThread starts a fresh thread for this
        // request instead of borrowing from the io pool.
        ApiClient.getInstance().createService(PlaceSearchApi.ApiService.class)
                .searchPlaces(cityCode, params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createStringSubscriber(callback));
    }

    @Override
    public void queryById(String id, ResponseCallback callback) {
        // Forwards id unchanged to the pay-options call; the reply takes the usual
        // request-function then response-subscriber path on a new thread.
        ApiClient.getInstance().createService(PayOptionsApi.ApiService.class)
                .requestPayOptions(id)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void rejectOrder(String odLobkId, String reType, String reason, ResponseCallback callback) {
        // Wraps the single odLobkId in a one-element od_link_ids array. For example, "A1", "2" and
        // "r" produce {"od_link_ids":["A1"],"type":"2","reason":"r"}.
        JsonObject jsonObject = new JsonObject();

        JsonArray od_link_ids = new JsonArray();
        od_link_ids.add(odLobkId);

        jsonObject.add("od_link_ids", od_link_ids);
        jsonObject.addProperty("type", reType);
        jsonObject.addProperty("reason", reason);

        // The body is sent as one serialized JSON string. A null reType or reason is written as
        // JSON null rather than left out.
        ApiClient.getInstance().createService(DesertedOpApi.ApiService.class)
                .requestDesertedOp(jsonObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryByCode(String state_code, ResponseCallback callback) {
        // Passes state_code unchanged to the point-suggest call on a new thread.
        ApiClient.getInstance().createService(PointSugApi.ApiService.class)
                .requestPointSuggest(state_code)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadModifyOrders(String tab, String fetch_mode, Bundle bundle, int page_num, int page_size, ResponseCallback callback) {
        // category is fixed to "OrderModify", while paging, tab and fetch_mode come from the
        // arguments. bundle must be non-null, because the getString calls below would otherwise
        // throw NullPointerException.
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("category", "OrderModify");
        jsonObject.addProperty("tab", tab);
        jsonObject.addProperty("page_num", page_num);
        jsonObject.addProperty("page_size", page_size);
        jsonObject.addProperty("fetch_mode", fetch_mode);

        // query
        String number = bundle.getString("number");
        String companyId = bundle.getString("companyId");
        String personId = bundle.getString("personId");
        String as = bundle.getString("status");
        // The query object is only attached when at least one of the four bundle values is
        // non-empty. TextUtils.isEmpty treats a missing key (null) the same as "", so with all
        // four absent the request carries no query key at all.
        if (!TextUtils.isEmpty(number) ||
                !TextUtils.isEmpty(companyId) ||
                !TextUtils.isEmpty(personId) ||
                !TextUtils.isEmpty(as)) {
            // query
            JsonObject jobjQuery = new JsonObject();
            // order_num goes in as a plain value, while the three ids that follow are each wrapped
            // in a one-element array.
            if (!TextUtils.isEmpty(number)) {
                jobjQuery.addProperty("order_num", number);
            }

            // Each array is built first and attached only if it got an element, so an empty value
            // leaves its key out instead of sending []. With companyId "C9" and the other three
            // empty, the query becomes {"req_com_id":["C9"]}.
            JsonArray arrCompnayId = new JsonArray();
            if (!TextUtils.isEmpty(companyId)) {
                arrCompnayId.add(companyId);
            }
            if (arrCompnayId.size() > 0) {
                jobjQuery.add("req_com_id", arrCompnayId);
            }

            JsonArray arrPersonId = new JsonArray();
            if (!TextUtils.isEmpty(personId)) {
                arrPersonId.add(personId);
            }
            if (arrPersonId.size() > 0) {
                jobjQuery.add("req_mgr_id", arrPersonId);
            }

            JsonArray arrAs = new JsonArray();
            if (!TextUtils.isEmpty(as)) {
                arrAs.add(as);
            }
            if (arrAs.size() > 0) {
                jobjQuery.add("audit_st", arrAs);
            }

            jsonObject.add("query", jobjQuery);
        }

        // filter
        String startTime = bundle.getString("startTime");
        String endTime = bundle.getString("endTime");

        // Both ends are required. With only a start or only an end, no filter is sent at all,
        // rather than an open-ended range.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            // 时间段筛选
            JsonArray arrBig = new JsonArray();
            JsonArray arr1 = new JsonArray();
            JsonArray arr2 = new JsonArray();
            arr1.add(">=");
            arr1.add(startTime);
            arr2.add("<=");
            arr2.add(endTime);
            arrBig.add(arr1);
            arrBig.add(arr2);
            // The range is a pair of operator/value arrays: start S and end E give
            // {"req_time":[[">=","S"],["<=","E"]]}.
            JsonObject jobjFilter = new JsonObject();
            jobjFilter.add("req_time", arrBig);

            jsonObject.add("filter", jobjFilter);
        }

        // Posts the assembled object as one string to the modify-list search, using the pooled io
        // scheduler.
        ApiClient.getInstance().createService(OrderModifyListApi.ApiService.class)
                .searchOrderModifyList(jsonObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryDetail(String odLinkId, ResponseCallback callback) {
        // Sends odLinkId to the delivery-billing call on a new thread.
        ApiClient.getInstance().createService(CoDeliveryBillingApi.ApiService.class)
                .requestCoDeliveryBilling(odLinkId)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryRecord(String odLinkId, ResponseCallback callback) {
        // Sends odLinkId to the order-existence check on a new thread.
        ApiClient.getInstance().createService(OrderExistCheckApi.ApiService.class)
                .requestOrderExisted(odLinkId)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void uploadMultipart(String odLinkId, Map<String, RequestBody> fileMap, ResponseCallback callback) {
        // Uploads the caller-built multipart parts under odLinkId. The map's keys and RequestBody
        // values go out as given, so part names and content types are the caller's job.
        ApiClient.getInstance().createService(SfFollowContract.SfFollowService.class)
                .uploadFollowImages(odLinkId, fileMap)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryInfo(String odLinkId, ResponseCallback callback) {
        // Sends odLinkId to the state-follow call on a new thread.
        ApiClient.getInstance().createService(SfStateFollowApi.ApiService.class)
                .requestSfStateFollow(odLinkId)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadSignOrders(int pageNum, int pageSize, Bundle bundle, ResponseCallback callback) {
        // Builds the sign-list request. Unlike the modify list, this one always carries query and
        // filter objects, even when they are empty.
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("category", "Order");
        jsonObject.addProperty("fetch_mode", "body");
        jsonObject.addProperty("page_num", pageNum);
        jsonObject.addProperty("page_size", pageSize);

        // fields
        JsonArray arrFields = new JsonArray();
        // Requests every column in WaybillSearchContract.orderColumns, in array order.
        for (int i = 0; i < WaybillSearchContract.orderColumns.length; ++i) {
            arrFields.add(WaybillSearchContract.orderColumns[i]);
        }
        jsonObject.add("fields", arrFields);

        // 标签：全部、未签收、已签收、待单据打印、应收待结算
        String type = bundle.getString("type");
        String tab = "app_sign";
        // The isEmpty guard is needed because a Java switch on a null String throws
        // NullPointerException. A missing, empty or unknown type keeps the default "app_sign"; for
        // example, "unreceipt" selects "app_sign_settle".
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "signed":
                    tab = "app_already_sign";
                    break;
                case "unprint":
                    tab = "app_sign_print";
                    break;
                case "unreceipt":
                    tab = "app_sign_settle";
                    break;
                case "all":
                    tab = "app_sign_all";
                    break;
                default:
                    break;
            }
        }

        jsonObject.addProperty("tab", tab);

        // query
        JsonObject jobjQuery = new JsonObject();
        // The two-argument getString returns "" both for a missing key and for a stored null, so
        // isEmpty() is safe here. Two keys are renamed on the way out: cor_phone becomes
        // cor_mobile and cee_phone becomes cee_mobile.
        if (!bundle.getString("order_num", "").isEmpty()) {
            jobjQuery.addProperty("order_num", bundle.getString("order_num", ""));
        }
        if (!bundle.getString("cor_name", "").isEmpty()) {
            jobjQuery.addProperty("cor_name", bundle.getString("cor_name", ""));
        }
        if (!bundle.getString("entrust_num", "").isEmpty()) {
            jobjQuery.addProperty("entrust_num", bundle.getString("entrust_num", ""));
        }
        if (!bundle.getString("cor_com", "").isEmpty()) {
            jobjQuery.addProperty("cor_com", bundle.getString("cor_com", ""));
        }
        if (!bundle.getString("cor_phone", "").isEmpty()) {
            jobjQuery.addProperty("cor_mobile", bundle.getString("cor_phone", ""));
        }
        if (!bundle.getString("cee_name", "").isEmpty()) {
            jobjQuery.addProperty("cee_name", bundle.getString("cee_name", ""));
        }
        if (!bundle.getString("cee_phone", "").isEmpty()) {
            jobjQuery.addProperty("cee_mobile", bundle.getString("cee_phone", ""));
        }
        if (!bundle.getString("g_n", "").isEmpty()) {
            jobjQuery.addProperty("g_n", bundle.getString("g_n", ""));
        }
        if (!bundle.getString("g_name", "").isEmpty()) {
            jobjQuery.addProperty("g_name", bundle.getString("g_name", ""));
        }

        if (TextUtils.equals(type, "unprint")) {
            // 单据打印的状态下，未打印、已打印 状态
            int flag = bundle.getInt("print_state", 0);
            if (flag == 0 || flag == 1) {
                // Nests the conditions under the key "0": flag 1 yields
                // {"0":{"print_pickorder_flag":1,"_logic":"or","0":{"print_pickorder_flag":"_EXIST_FIELD_","_logic":"not"}}},
                // so the flag match comes paired with an "or"-joined "not" sub-condition on the
                // same field.
                JsonObject sub1 = new JsonObject();
                sub1.addProperty("print_pickorder_flag", flag);
                sub1.addProperty("_logic", "or");

                JsonObject sub2 = new JsonObject();
                sub2.addProperty("print_pickorder_flag", "_EXIST_FIELD_");
                sub2.addProperty("_logic", "not");

                sub1.add("0", sub2);

                jobjQuery.add("0", sub1);
            }
        }

        // Also limited to the unprint tab. Each id, when present, is sent as a one-element array;
        // an absent id leaves its key out.
        if (TextUtils.equals(type, "unprint")) {
            String coPointId = bundle.getString("co_point_id");
            String arrPointId = bundle.getString("arr_point_id");
            String bTrUpCarBatch = bundle.getString("b_tr_up_car_batch");

            JsonArray co_point = new JsonArray();
            JsonArray arr_point = new JsonArray();
            JsonArray b_tr_up_car_batch = new JsonArray();

            if (!TextUtils.isEmpty(coPointId)) {
                co_point.add(coPointId);
                jobjQuery.add("co_point", co_point);
            }
            if (!TextUtils.isEmpty(arrPointId)) {
                arr_point.add(arrPointId);
                jobjQuery.add("arr_point", arr_point);
            }
            if (!TextUtils.isEmpty(bTrUpCarBatch)) {
                b_tr_up_car_batch.add(bTrUpCarBatch);
                jobjQuery.add("b_tr_up_car_batch", b_tr_up_car_batch);
            }
        }

        if (TextUtils.equals(type, "all")) {
            // -1 marks "not given", so only a non-negative status is sent, and 0 is a valid status
            // that does get added, as [0].
            int SignSt = bundle.getInt("sign_st", -1);
            if (SignSt >= 0) {
                JsonArray signStArray = new JsonArray();
                signStArray.add(SignSt);
                jobjQuery.add("sign_st", signStArray);
            }
            String SignMgrId = bundle.getString("sign_mgr_id");
            JsonArray signMgrArray = new JsonArray();
            if (!TextUtils.isEmpty(SignMgrId)) {
                signMgrArray.add(SignMgrId);
                jobjQuery.add("sign_mgr_id", signMgrArray);
            }
        }

        // The signed tab filters only by sign_mgr_id; sign_st is read only for the all tab.
        if (TextUtils.equals(type, "signed")) {
            String SignMgrId = bundle.getString("sign_mgr_id");
            JsonArray signMgrArray = new JsonArray();
            if (!TextUtils.isEmpty(SignMgrId)) {
                signMgrArray.add(SignMgrId);
                jobjQuery.add("sign_mgr_id", signMgrArray);
            }
        }

        // Always attached, so with no criteria the body carries "query":{}.
        jsonObject.add("query", jobjQuery);

        // 排序处理
        if (!bundle.getString("sort", "").isEmpty()) {
            JsonObject jobjSort = new JsonObject();

            switch (bundle.getString("sort", "")) {
                case "sign_t asc":
                    jobjSort.addProperty("sign_t", "asc");
                    break;
                case "sign_t desc":
                    jobjSort.addProperty("sign_t", "desc");
                    break;
                case "billing_date asc":
                    jobjSort.addProperty("billing_date", "asc");
                    break;
                case "billing_date desc":
                    jobjSort.addProperty("billing_date", "desc");
                    break;
                case "order_num desc":
                    jobjSort.addProperty("order_num", "desc");
                    break;
                case "order_num asc":
                    jobjSort.addProperty("order_num", "asc");
                    break;
            }
            jsonObject.add("sort", jobjSort);
        }


        JsonObject jobjFilter = new JsonObject();

        // Uses the one-argument getString inside isEmpty so that absent keys count as empty. The
        // billing-date range is sent only when both ends are present.
        if (!TextUtils.isEmpty(bundle.getString("start_time")) && !TextUtils.isEmpty(bundle.getString("end_time"))) {
            // 时间段筛选
            JsonArray arrBig = new JsonArray();
            JsonArray arr1 = new JsonArray();
            arr1.add(">=");
            arr1.add(bundle.getString("start_time", ""));
            JsonArray arr2 = new JsonArray();
            arr2.add("<=");
            arr2.add(bundle.getString("end_time", ""));
            arrBig.add(arr1);
            arrBig.add(arr2);

            jobjFilter.add("billing_date", arrBig);
        }

        // A separate sign-time range under sign_t; both ranges may appear in the same filter
        // object.
        if (!TextUtils.isEmpty(bundle.getString("start_sign_time")) && !TextUtils.isEmpty(bundle.getString("end_sign_time"))) {
            // 时间段筛选
            JsonArray arrBig = new JsonArray();
            JsonArray arr1 = new JsonArray();
            arr1.add(">=");
            arr1.add(bundle.getString("start_sign_time", ""));
            JsonArray arr2 = new JsonArray();
            arr2.add("<=");
            arr2.add(bundle.getString("end_sign_time", ""));
            arrBig.add(arr1);
            arrBig.add(arr2);

            jobjFilter.add("sign_t", arrBig);
        }

        // Attached even when neither range was set, giving "filter":{}.
        jsonObject.add("filter", jobjFilter);

        String action = "app_olist";

        // Fully qualified because the simple name OrderListContract is already taken by the
        // app.waybill.api import. The "app_olist" action is sent alongside the body.
        ApiClient.getInstance().createService(sign.contract.OrderListContract.OrderListApiService.class)
                .requestOrderList(jsonObject.toString(), action)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));

    }

    @Override
    public void cancelOrder(String billNum, ResponseCallback callback) {
        // Sends billNum to the settle-list call on a new thread.
        ApiClient.getInstance().createService(SettleListApi.ApiService.class)
                .requestSettleList(billNum)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void restoreOrder(String billNum, ResponseCallback callback) {
        // Sends billNum to the settle-confirm service's fetchBillBuilding call.
        ApiClient.getInstance().createService(SettleConfirmContract.SettleBillService.class)
                .fetchBillBuilding(billNum)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void searchNetPoints(String co_o_code, String point_name, String point_type, String slice_num, ResponseCallback callback) {
        PointSugContract.PointSugService service = ApiClient.getInstance().createService(PointSugContract.PointSugService.class);
        // Each argument lands under a key that differs from its own name: co_o_code goes to
        // "type", point_name to "start_pid", point_type to "search", and only slice_num keeps its
        // name. Callers must pass values matching those keys.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", co_o_code);
        jsonObject.addProperty("start_pid", point_name);
        jsonObject.addProperty("search", point_type);
        jsonObject.addProperty("slice_num", slice_num);

        // Uses the service instance fetched above rather than asking ApiClient again inside the
        // chain.
        service.fetchPointSug(jsonObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryDispatch(String billNum, ResponseCallback callback) {
        // Sends billNum to the common-handle call on a new thread.
        ApiClient.getInstance().createService(CommonHandleApi.ApiService.class)
                .requestCommonHandle(billNum)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryRoute(String transferNum, ResponseCallback callback) {
        // Sends transferNum to the bill-creation service's createBill call.
        ApiClient.getInstance().createService(CreateBillContract.CreateBillService.class)
                .createBill(transferNum)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }


    @Override
    public void queryOrderInfo(String od_link_id, String query_num, ResponseCallback callback) {
        JsonObject jsonQuery = new JsonObject();
        // Null or empty ids are turned into "", so both keys always go out as strings and never as
        // JSON null. For example, null and "123" give
        // {"od_link_id":"","query_num":"123","src":"oinfo"}.
        if (TextUtils.isEmpty(od_link_id)) {
            od_link_id = "";
        }
        if (TextUtils.isEmpty(query_num)) {
            query_num = "";
        }
        jsonQuery.addProperty("od_link_id", od_link_id);
        jsonQuery.addProperty("query_num", query_num);
        jsonQuery.addProperty("src", "oinfo");

        // The action travels as a separate argument next to the JSON body.
        String action = "oinfo_app";
        ApiClient.getInstance().createService(OrderInfoApi.ApiService.class)
                .requestOrderInfo(jsonQuery.toString(), action)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadSignJson(JsonObject orderObject, JsonObject signObject, boolean warnEnable, ResponseCallback callback) {
        JsonObject jsonObject = new JsonObject();
        JsonArray orderArray = new JsonArray();

        // com_id comes from a scoped shared-preference string; when nothing is stored it defaults
        // to "", and the request still goes out with an empty com_id.
        jsonObject.addProperty("com_id", SharedPrefsHelper.getScopedString("152e071200d0435c", "5359ddd2099fd5c2", ""));
        // Wraps the single order in an od_link_detail array. source is fixed to "single", and
        // isCheck carries the warnEnable flag as a JSON boolean.
        orderArray.add(orderObject);
        jsonObject.add("od_link_detail", orderArray);
        jsonObject.add("sign_info", signObject);
        jsonObject.addProperty("isCheck", warnEnable);
        jsonObject.addProperty("source", "single");

        ApiClient.getInstance().createService(SignJsonContract.SignJsonApiService.class)
                .requestSignJson(jsonObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryNsug(String params, ResponseCallback callback) {
        // Passes params unchanged to the Nsug call on a new thread.
        ApiClient.getInstance().createService(NsugContract.NsugService.class)
                .fetchNsug(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadPrintTemplate(String tpl, ResponseCallback callback) {
        // Builds the body with JSONBuilder instead of Gson. Only order_tp_id is set, and the
        // template action "app_co.tpl" goes as the second argument.
        JSONBuilder jsonQuery = new JSONBuilder();
        jsonQuery.putString("order_tp_id", tpl);
        String action = "app_co.tpl";
        ApiClient.getInstance().createService(CoOrderApi.ApiService.class)
                .requestCoOrder(jsonQuery.build(), action)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void batchQueryOrders(ArrayList<String> od_link_ids, ResponseCallback callback) {
        // Copies the ids in list order, duplicates included. An empty list sends "od_link_ids":[],
        // and a null list throws in the for-each before any request is made.
        JsonObject jsonQuery = new JsonObject();

        JsonArray optionsArray = new JsonArray();
        for (String option : od_link_ids) {
            optionsArray.add(option);
        }
        jsonQuery.add("od_link_ids", optionsArray);

        // Posts the id array to the sign service's cancelSign call.
        ApiClient.getInstance().createService(SignOperationContract.SignOperationApiService.class)
                .cancelSign(jsonQuery.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryBasicInfo(String od_basic_id, ResponseCallback callback) {
        // Wraps the single id in od_basic_id_list and posts it to the order-delete call.
        JsonObject jsonQuery = new JsonObject();
        JsonArray optionsArray = new JsonArray();
        optionsArray.add(od_basic_id);
        jsonQuery.add("od_basic_id_list", optionsArray);

        ApiClient.getInstance().createService(OrderDeleteApi.ApiService.class)
                .requestOrderDelete(jsonQuery.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadSettleList(String billNum, ResponseCallback callback) {
        // Sends billNum with the fixed second argument "1" to the order-modify call.
        ApiClient.getInstance().createService(OrderModifyApi.ApiService.class)
                .requestOrderModify(billNum, "1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void fetchScanHistory(String growingIo, ResponseCallback callback) {
        // Forwards growingIo unchanged to the scan-history call.
        ApiClient.getInstance().createService(ScanHistoryContract.ScanHistoryContractApi.class)
                .requestScanHistory(growingIo)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void auditOrders(String ids, String opinion, ResponseCallback callback) {
        JsonObject jsonQuery = new JsonObject();
        // A null or empty ids becomes "", but opinion is not normalized, so a null opinion is sent
        // as JSON null. The body goes to the audit-refuse call.
        jsonQuery.addProperty("ids", TextUtils.isEmpty(ids) ? "" : ids);
        jsonQuery.addProperty("audit_opinion", opinion);

        ApiClient.getInstance().createService(AuditRefuseApi.ApiService.class)
                .requestAuditRefuse(jsonQuery.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void modifyOrder(String clientId, String orderTp, ResponseCallback callback) {
        JsonObject jsonQuery = new JsonObject();
        jsonQuery.addProperty("order_num", clientId);
        jsonQuery.addProperty("tpl", "app_modify");
        // TextUtils.equals handles a null orderTp without throwing. Only FROM_DETAIL yields
        // modify_from "list"; anything else sends "".
        if (TextUtils.equals(orderTp, EditOrderActivity.FROM_DETAIL)) {
            jsonQuery.addProperty("modify_from", "list");
        } else {
            jsonQuery.addProperty("modify_from", "");
        }

        ApiClient.getInstance().createService(OrderModifySearchApi.ApiService.class)
                .requestOrderModifySearch(jsonQuery.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryPrintLog(String log_id, ResponseCallback callback) {
        // Sends log_id with the fixed argument "1" to the raw setting query.
        ApiClient.getInstance().createService(SettingQueryApi.ApiService.class)
                .requestSettingRaw(log_id, "1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void searchCustomers(String startId, String query, String customerType, ResponseCallback callback) {
        ConsignorSuggestApi.ApiService service = ApiClient.getInstance().createService(ConsignorSuggestApi.ApiService.class);
        // Nests the three values one level down, so the body is
        // {"query":{"start":startId,"search":query,"type":customerType}}.
        JsonObject jObjParam = new JsonObject();
        jObjParam.addProperty("start", startId);
        jObjParam.addProperty("search", query);
        jObjParam.addProperty("type", customerType);

        JsonObject jObjQuery = new JsonObject();
        jObjQuery.add("query", jObjParam);
        service.requestConsignorSuggest(jObjQuery.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void uploadImage(String odId, byte[] imageData, ResponseCallback callback) {
        // time holds epoch milliseconds captured when this method runs, not when the upload later
        // executes on the io thread.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("od_link_id", odId);
        jsonObject.addProperty("time", System.currentTimeMillis());

        // The image bytes are sent as they are, labelled "image/jpg"; the JSON metadata string
        // travels as a separate argument.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), imageData);

        ApiClient.getInstance().createService(SignPhotoContract.SignPhotoApiService.class)
                .uploadSignImage(jsonObject.toString(), body)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadOrderList(String id, ResponseCallback callback) {
        // Sends id as the body of the order search together with the "app_olist" action.
        ApiClient.getInstance().createService(WaybillSearchContract.OrderSearchService.class)
                .searchOrders(id, "app_olist")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryPriceInfo(String params, ResponseCallback callback) {
        // Calls requestPriceInfo on the same price service that queryPrice uses with requestPrice;
        // both add the fixed argument "1".
        ApiClient.getInstance().createService(PriceApi.ApiService.class)
                .requestPriceInfo(params, "1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void querySug(String params, ResponseCallback callback) {
        // Sends params with "1" to the suggestion call.
        ApiClient.getInstance().createService(SugContract.SugService.class)
                .requestSug(params, "1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void querySetting(String params, ResponseCallback callback) {
        // Sends params with "1" to the setting call.
        ApiClient.getInstance().createService(SettingContract.SettingService.class)
                .requestSetting(params, "1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void batchCheckOrders(ArrayList<String> od_link_ids, ResponseCallback callback) {
        // Builds the same od_link_ids array as batchQueryOrders, with the same empty and null
        // behaviour, but posts it to requestSignCheck.
        JsonObject jsonQuery = new JsonObject();

        JsonArray optionsArray = new JsonArray();
        for (String option : od_link_ids) {
            optionsArray.add(option);
        }
        jsonQuery.add("od_link_ids", optionsArray);

        ApiClient.getInstance().createService(SignOperationContract.SignOperationApiService.class)
                .requestSignCheck(jsonQuery.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryCoBatch(String params, ResponseCallback callback) {
        // Forwards params unchanged to the batch call on a new thread.
        ApiClient.getInstance().createService(CoBatchApi.ApiService.class)
                .requestCoBatch(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void deleteCommon(String params, ResponseCallback callback) {
        // Forwards params unchanged to the common delete call on a new thread.
        ApiClient.getInstance().createService(CommonDeleteApi.ApiService.class)
                .requestCommonDelete(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void viewModifyOrder(String omId, ResponseCallback callback) {
        JsonObject jsonQuery = new JsonObject();
        // A null or empty omId is sent as "", and op is fixed to "view".
        jsonQuery.addProperty("om_id", TextUtils.isEmpty(omId) ? "" : omId);
        jsonQuery.addProperty("op", "view");

        ApiClient.getInstance().createService(ViewOmContract.ViewOmService.class)
                .requestViewOm(jsonQuery.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryOrderLog(String od_link_id, String type, String query_num, ResponseCallback callback) {
        JsonObject jsonQuery = new JsonObject();
        // Both identifiers are turned into "" when empty, but type is sent as given, so a null
        // type becomes JSON null.
        jsonQuery.addProperty("od_link_id", TextUtils.isEmpty(od_link_id) ? "" : od_link_id);
        jsonQuery.addProperty("type", type);
        jsonQuery.addProperty("query_num", TextUtils.isEmpty(query_num) ? "" : query_num);

        ApiClient.getInstance().createService(OdLogContract.OdLogService.class)
                .requestOdLog(jsonQuery.toString(), "1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void passOrders(String ids, String opinion, ResponseCallback callback) {
        JsonObject jsonQuery = new JsonObject();
        jsonQuery.addProperty("ids", TextUtils.isEmpty(ids) ? "" : ids);
        jsonQuery.addProperty("audit_opinion", opinion);

        // Same body shape as auditOrders, {"ids":...,"audit_opinion":...}, but sent to the
        // audit-pass call.
        ApiClient.getInstance().createService(AuditPassApi.ApiService.class)
                .requestAuditPass(jsonQuery.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryTrack(String odLinkId, ResponseCallback callback) {
        // Sends odLinkId with "1" to the track call on a new thread.
        ApiClient.getInstance().createService(TrackContract.TrackService.class)
                .requestTrack(odLinkId, "1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void checkOfflineCo(String params, ResponseCallback callback) {
        // Forwards params to the offline check on a new thread.
        ApiClient.getInstance().createService(OfflineCoCheckApi.ApiService.class)
                .requestOfflineCoCheck(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void querySettle(String params, ResponseCallback callback) {
        // Forwards params to the delivery-settle call on a new thread.
        ApiClient.getInstance().createService(CoDeliverySettleApi.ApiService.class)
                .requestCoDeliverySettle(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadSignDetail(String odLinkId, ResponseCallback callback) {
        JsonObject jsonQuery = new JsonObject();
        // Wraps the id as {"od_link_id":odLinkId}, which is sent with the fixed "1".
        jsonQuery.addProperty("od_link_id", odLinkId);

        ApiClient.getInstance().createService(SignDetailContract.SignDetailApiService.class)
                .requestSignDetail(jsonQuery.toString(), "1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadBatchInfo(String params, ResponseCallback callback) {
        // Forwards params to the batch-info call on a new thread.
        ApiClient.getInstance().createService(SignBatchContract.BatchInfoApiService.class)
                .requestBatchInfo(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryModify(String params, ResponseCallback callback) {
        // Forwards params to the waybill modify call on a new thread.
        ApiClient.getInstance().createService(WaybillModifyContract.ModifyService.class)
                .requestModify(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void submitSign(String params, ResponseCallback callback) {
        // Sends the caller's params string to the sign action unchanged, so any JSON structure
        // must already be built by the caller.
        ApiClient.getInstance().createService(SignActionContract.SignApiService.class)
                .requestSign(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryPrice(String params, ResponseCallback callback) {
        // Price request through requestPrice; see queryPriceInfo for the sibling call on the same
        // service.
        ApiClient.getInstance().createService(PriceApi.ApiService.class)
                .requestPrice(params, "1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryGoodsNum(String params, ResponseCallback callback) {
        // Forwards params to the goods-number call on a new thread.
        ApiClient.getInstance().createService(GoodsNumApi.ApiService.class)
                .requestGoodsNum(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryCeeSug(JsonObject params, ResponseCallback callback) {
        // Serializes the caller's JsonObject just before sending; a null params throws
        // NullPointerException on toString() before any request is made.
        ApiClient.getInstance().createService(CeeSugContract.CeeSugService.class)
                .requestCeeSug(params.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryDrivingRoute(String origin, String destination, Map<String, String> params, ResponseCallback callback) {
        // Like queryByParams, there is no flatMap step, and the reply reaches the string
        // subscriber as it is. origin, destination and the params map go out unchanged.
        ApiClient.getInstance().createService(DrivingRouteApi.ApiService.class)
                .requestDrivingRoute(origin, destination, params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createStringSubscriber(callback));
    }

    @Override
    public void loadStockOrders(int pageNum, int pageSize, Bundle bundle, ResponseCallback callback) {
        JsonObject jsonObject = new JsonObject();
        // Adds the Android version and a top-level "_logic":"or" to every stock request.
        jsonObject.addProperty("android", AppUtils.getAndroidVersion());
        jsonObject.addProperty("category", "Order");
        jsonObject.addProperty("_logic", "or");
        jsonObject.addProperty("fetch_mode", "body");

        // The "" default keeps the switch below from seeing null. Any type not listed, including
        // an empty one, falls back to "stock_mobile".
        String type = bundle.getString("type", "");
        String tab;
        switch (type) {
            case "stock_incoming":
                tab = "incoming_stock_mobile";
                break;
            case "stock_delivery":
                tab = "deliver_stock_mobile";
                break;
            case "change_order":
                tab = "od_all";
                break;
            default:
                tab = "stock_mobile";
                break;
        }
        // 指定的 orderType 优先于按类型得出的标签
        if (TextUtils.isEmpty(bundle.getString("orderType"))) {
            // Example: type "stock_delivery" with no orderType gives tab "deliver_stock_mobile".
            // With orderType "X", the tab is "X" whatever the type.
            jsonObject.addProperty("tab", tab);
        } else {
            jsonObject.addProperty("tab", bundle.getString("orderType"));
        }

        // fields
        JsonArray arrFields = new JsonArray();
        for (int i = 0; i < WaybillSearchContract.orderColumns.length; ++i) {
            arrFields.add(WaybillSearchContract.orderColumns[i]);
        }
        jsonObject.add("fields", arrFields);
        jsonObject.addProperty("page_num", pageNum);
        jsonObject.addProperty("page_size", pageSize);

        // query
        JsonObject jobjQuery = new JsonObject();
        // The value under net_point must be a NetPointBean.OrgInfoBean, or the cast throws
        // ClassCastException; a stored null is skipped. Its key is only a first choice for com_id,
        // because a non-empty com_id string further down replaces it.
        if (bundle.containsKey("net_point")) {
            NetPointBean.OrgInfoBean netPoint = (NetPointBean.OrgInfoBean) bundle.getSerializable("net_point");
            if (netPoint != null) {
                jobjQuery.addProperty("com_id", netPoint.key);
            }
        }
        if (!bundle.getString("start_station", "").isEmpty()) {
            jobjQuery.addProperty("start", bundle.getString("start_station", ""));
        }
        // end_station is sent as "arr". A non-empty "arr" bundle value added two steps later
        // replaces it, since addProperty on an existing key overwrites the earlier value.
        if (!bundle.getString("end_station", "").isEmpty()) {
            jobjQuery.addProperty("arr", bundle.getString("end_station", ""));
        }
        if (!bundle.getString("route", "").isEmpty()) {
            jobjQuery.addProperty("route", bundle.getString("route", ""));
        }
        if (!bundle.getString("cor_com", "").isEmpty()) {
            jobjQuery.addProperty("cor_com", bundle.getString("cor_com", ""));
        }
        if (!bundle.getString("order_num", "").isEmpty()) {
            jobjQuery.addProperty("order_num", bundle.getString("order_num", ""));
        }
        if (!bundle.getString("arr", "").isEmpty()) {
            jobjQuery.addProperty("arr", bundle.getString("arr", ""));
        }
        if (!bundle.getString("cor_name", "").isEmpty()) {
            jobjQuery.addProperty("cor_name", bundle.getString("cor_name", ""));
        }
        if (!bundle.getString("cee_name", "").isEmpty()) {
            jobjQuery.addProperty("cee_name", bundle.getString("cee_name", ""));
        }
        if (!bundle.getString("com_id", "").isEmpty()) {
            jobjQuery.addProperty("com_id", bundle.getString("com_id", ""));
        }
        if (!bundle.getString("mgr_department_id", "").isEmpty()) {
            jobjQuery.addProperty("mgr_department_id", bundle.getString("mgr_department_id", ""));
        }
        if (bundle.containsKey("arr_point")) {
            // The list stored under arr_point must hold ScanVehicleData.NetPointInfo items. Every
            // companyId is copied without an empty check, so a null one becomes JSON null.
            List<ScanVehicleData.NetPointInfo> arrPoints = (List<ScanVehicleData.NetPointInfo>) bundle.getSerializable("arr_point");
            if (arrPoints != null) {
                JsonArray arrPoint = new JsonArray();
                for (ScanVehicleData.NetPointInfo info : arrPoints) {
                    arrPoint.add(info.companyId);
                }
                if (arrPoint.size() > 0) {
                    jobjQuery.add("arr_point", arrPoint);
                }
            }
        }
        // Attached after the NetPointInfo list, so a non-empty result replaces that arr_point.
        // Empty strings are dropped: ["", "P2"] gives ["P2"]. If every entry is empty, nothing is
        // added and any earlier arr_point stays.
        ArrayList<String> arrPointIds = bundle.getStringArrayList("arr_point_id");
        if (arrPointIds != null && !arrPointIds.isEmpty()) {
            JsonArray arrPoint = new JsonArray();
            for (String arrPointId : arrPointIds) {
                if (!TextUtils.isEmpty(arrPointId)) {
                    arrPoint.add(arrPointId);
                }
            }
            if (arrPoint.size() > 0) {
                jobjQuery.add("arr_point", arrPoint);
            }
        }
        // The single point id, manager id, order state and mgr_id values are each sent as
        // one-element arrays; order_state goes out under the key order_st.
        if (!bundle.getString("co_point_id", "").isEmpty()) {
            JsonArray coPoint = new JsonArray();
            coPoint.add(bundle.getString("co_point_id", ""));
            jobjQuery.add("co_point", coPoint);
        }
        if (!bundle.getString("std_mgr_id", "").isEmpty()) {
            JsonArray stdMgrId = new JsonArray();
            stdMgrId.add(bundle.getString("std_mgr_id", ""));
            jobjQuery.add("std_mgr_id", stdMgrId);
        }
        if (bundle.containsKey("route_arr")) {
            ArrayList<String> routeArrList = bundle.getStringArrayList("route_arr");
            // Route entries are copied as they are, including empty strings; only a null or empty
            // list is skipped.
            if (routeArrList != null && !routeArrList.isEmpty()) {
                JsonArray routeArr = new JsonArray();
                for (String route : routeArrList) {
                    routeArr.add(route);
                }
                jobjQuery.add("route_arr", routeArr);
            }
        }
        if (!bundle.getString("order_state", "").isEmpty()) {
            JsonArray orderSt = new JsonArray();
            orderSt.add(bundle.getString("order_state", ""));
            jobjQuery.add("order_st", orderSt);
        }
        if (!bundle.getString("mgr_id", "").isEmpty()) {
            JsonArray mgrId = new JsonArray();
            mgrId.add(bundle.getString("mgr_id", ""));
            jobjQuery.add("mgr_id", mgrId);
        }
        jsonObject.add("query", jobjQuery);

        // sort
        JsonObject jobjSort = new JsonObject();
        if (!bundle.getString("sort_key", "").isEmpty()) {
            jobjSort.addProperty(bundle.getString("sort_key", ""), bundle.getString("sort_value", ""));
        }
        jsonObject.add("sort", jobjSort);

        // Unlike loadSignOrders, the filter key is left out entirely unless both ends of the
        // billing-date range are present.
        if (!TextUtils.isEmpty(bundle.getString("start_time")) && !TextUtils.isEmpty(bundle.getString("end_time"))) {
            // 时间段筛选
            JsonObject jobjFilter = new JsonObject();
            JsonArray arrBig = new JsonArray();
            JsonArray arr1 = new JsonArray();
            arr1.add(">=");
            arr1.add(bundle.getString("start_time", ""));
            JsonArray arr2 = new JsonArray();
            arr2.add("<=");
            arr2.add(bundle.getString("end_time", ""));
            arrBig.add(arr1);
            arrBig.add(arr2);
            jobjFilter.add("billing_date", arrBig);
            jsonObject.add("filter", jobjFilter);
        }

        // Posts the finished body with the "app_olist" action through OrderApi's service.
        ApiClient.getInstance().createService(OrderApi.ApiService.class)
                .requestOrderList(jsonObject.toString(), "app_olist")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void deleteFollow(String params, ResponseCallback callback) {
        // Forwards params to the follow-delete call on a new thread.
        ApiClient.getInstance().createService(SfFollowDeleteContract.DeleteService.class)
                .requestDelete(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryCommonList(String params, ResponseCallback callback) {
        // Forwards params to the common list call on a new thread.
        ApiClient.getInstance().createService(CommonListApi.ApiService.class)
                .requestCommonList(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void querySettleDetail(String params, ResponseCallback callback) {
        // Forwards params to the settle-detail call on a new thread.
        ApiClient.getInstance().createService(SettleDetailApi.ApiService.class)
                .requestSettleDetail(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryProductLine(String params, ResponseCallback callback) {
        // Forwards params to the product-line call on a new thread.
        ApiClient.getInstance().createService(ProductLineApi.ApiService.class)
                .requestProductLine(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadPrivateSetting(String params, ResponseCallback callback) {
        // Sends params with the template name "app_private_setting.tpl" as the second argument.
        ApiClient.getInstance().createService(SettingApi.ApiService.class)
                .requestSetting(params, "app_private_setting.tpl")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryExpenseInfo(String params, ResponseCallback callback) {
        // Forwards params to the expense-info call on a new thread.
        ApiClient.getInstance().createService(ExpenseInfoApi.ApiService.class)
                .requestExpenseInfo(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void topSearch(String params, ResponseCallback callback) {
        // Sends params with the "app_olist" action to the top-search call.
        ApiClient.getInstance().createService(TopSearchApi.ApiService.class)
                .requestTopSearch(params, "app_olist")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void searchOrderList(int searchType, String value, String key, String option, String[] fields, int pageSize,
            int pageNum, String fetchMode, String tab, Bundle bundle, ResponseCallback callback) {
        // searchType picks the shape of the request: 1, 3 and 4 add their own query, filter or
        // sort parts, and any other value sends only the base fields set here. bundle is read only
        // when searchType is 3.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("category", "Order");
        // page_size is written as a JSON string, so 20 becomes "20", while page_num stays a
        // number.
        jsonObject.addProperty("page_size", "" + pageSize);
        jsonObject.addProperty("page_num", pageNum);
        jsonObject.addProperty("fetch_mode", fetchMode);
        jsonObject.addProperty("tab", tab);
        // With null fields no "fields" key is sent at all; an empty array sends "fields":[].
        if (fields != null) {
            JsonArray arrFields = new JsonArray();
            for (String field : fields) {
                arrFields.add(field);
            }
            jsonObject.add("fields", arrFields);
        }

        if (searchType == 1) {
            // 按字段搜索，key 为空时按单号；option 为 "1" 时精确匹配
            JsonObject jobjQuery = new JsonObject();
            // Example: key "cee_name", option "1" and value "abc" give
            // {"cee_name._exact_":"abc","billing_date":"_NULL_"}. An empty key with option "0"
            // gives {"order_num":"abc","billing_date":"_NULL_"}.
            if (TextUtils.isEmpty(key)) {
                if (TextUtils.equals("1", option)) {
                    jobjQuery.addProperty("order_num._exact_", value);
                } else {
                    jobjQuery.addProperty("order_num", value);
                }
            } else if (TextUtils.equals("1", option)) {
                jobjQuery.addProperty(key + "._exact_", value);
            } else {
                jobjQuery.addProperty(key, value);
            }
            jobjQuery.addProperty("billing_date", "_NULL_");
            jsonObject.add("query", jobjQuery);
            // The field search always sends an empty filter and sorts by billing_date in
            // descending order.
            jsonObject.add("filter", new JsonObject());
            JsonObject jobjSort = new JsonObject();
            jobjSort.addProperty("billing_date", "desc");
            jsonObject.add("sort", jobjSort);
        } else if (searchType == 3) {
            // key、option 为开始、结束日期
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(option)) {
                // Appending the day-start and day-end times makes the range cover both whole days:
                // key K and option O give [[">=","K 00:00:00"],["<=","O 23:59:59"]].
                JsonObject jobjFilter = new JsonObject();
                JsonArray arrBig = new JsonArray();
                JsonArray arr1 = new JsonArray();
                arr1.add(">=");
                arr1.add(key + " 00:00:00");
                JsonArray arr2 = new JsonArray();
                arr2.add("<=");
                arr2.add(option + " 23:59:59");
                arrBig.add(arr1);
                arrBig.add(arr2);
                jobjFilter.add("billing_date", arrBig);
                jsonObject.add("filter", jobjFilter);
            }
            // The query is set only when a non-null bundle carries a non-empty mgr_id; otherwise
            // no query key is sent. The date arguments themselves are not validated.
            if (bundle != null) {
                String mgrId = bundle.getString("mgr_id");
                if (!TextUtils.isEmpty(mgrId)) {
                    JsonObject jobjQuery = new JsonObject();
                    jobjQuery.addProperty("mgr_id", mgrId);
                    jsonObject.add("query", jobjQuery);
                }
            }
        } else if (searchType == 4) {
            // key 为统计周期（week、month 或按天），option 为日期
            JsonObject jobjQuery = new JsonObject();
            // value is the com_id. key must be non-null, because switching on a null String throws
            // NullPointerException.
            jobjQuery.addProperty("com_id", value);
            switch (key) {
                case "week":
                    jobjQuery.addProperty("billing_sunday", option);
                    break;
                case "month":
                    // Keeps the first seven characters of option: "abcdefghij" gives "abcdefg". An
                    // option shorter than seven characters makes substring throw before any
                    // request is sent.
                    jobjQuery.addProperty("billing_month", TextUtils.substring(option, 0, 7));
                    break;
                default:
                    jobjQuery.addProperty("billing_day", option);
                    break;
            }
            // Sets com_id again to the same value; the later put replaces the earlier one, so the
            // body does not change.
            jobjQuery.addProperty("com_id", value);
            jsonObject.add("query", jobjQuery);
            // An empty filter object is added only when both key and option are non-empty.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(option)) {
                jsonObject.add("filter", new JsonObject());
            }
        }

        ApiClient.getInstance().createService(OrderListApi.ApiService.class)
                .requestOrderList(jsonObject.toString(), "app_olist")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryRegion(String params, ResponseCallback callback) {
        // Forwards params to the region call on a new thread.
        ApiClient.getInstance().createService(RegionApi.ApiService.class)
                .requestRegion(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void searchConsignees(String corId, String query, String customerType, ResponseCallback callback) {
        ConsigneeSuggestApi.ApiService service = ApiClient.getInstance().createService(ConsigneeSuggestApi.ApiService.class);
        // Same nested {"query":{...}} shape as searchCustomers, but the first value goes under
        // cor_id instead of start.
        JsonObject jObjParam = new JsonObject();
        jObjParam.addProperty("cor_id", corId);
        jObjParam.addProperty("search", query);
        jObjParam.addProperty("type", customerType);

        JsonObject jObjQuery = new JsonObject();
        jObjQuery.add("query", jObjParam);
        service.requestConsigneeSuggest(jObjQuery.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void onMemberList(String params, ResponseCallback callback) {
        // Forwards params to the member-suggest call on a new thread.
        ApiClient.getInstance().createService(SuggestContracts.MemberApi.class)
                .suggestMembers(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void batchOperateOrders(ArrayList<String> od_link_ids, ResponseCallback callback) {
        JsonObject jsonQuery = new JsonObject();

        // Same od_link_ids array as the other batch methods, with the same empty and null
        // behaviour, sent to requestSignOperation.
        JsonArray optionsArray = new JsonArray();
        for (String option : od_link_ids) {
            optionsArray.add(option);
        }
        jsonQuery.add("od_link_ids", optionsArray);

        ApiClient.getInstance().createService(SignOperationContract.SignOperationApiService.class)
                .requestSignOperation(jsonQuery.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryOrgSug(String params, ResponseCallback callback) {
        // Sends params with the template name "app_org_sug.tpl".
        ApiClient.getInstance().createService(OrgSugApi.ApiService.class)
                .requestOrgSug(params, "app_org_sug.tpl")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryPayMode(String params, ResponseCallback callback) {
        // Forwards params to the pay-mode call on a new thread.
        ApiClient.getInstance().createService(PayModeApi.ApiService.class)
                .requestPayMode(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadOrderSetting(String params, String from, ResponseCallback callback) {
        // Only from equal to "setting" selects "def_ot"; any other value, null included, sends ""
        // as the second argument.
        ApiClient.getInstance().createService(CoOrderApi.ApiService.class)
                .requestCoOrderTemplate(params, TextUtils.equals("setting", from) ? "def_ot" : "")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryOrderList(String params, ResponseCallback callback) {
        // Uses the app.waybill.api list contract, not the sign one used by loadSignOrders, and
        // sends the fixed "app".
        ApiClient.getInstance().createService(OrderListContract.OrderListService.class)
                .requestOrderList(params, "app")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryCorSug(JsonObject params, ResponseCallback callback) {
        // Serializes params at call time; a null params throws NullPointerException on toString()
        // before any request is made.
        ApiClient.getInstance().createService(CorSugApi.ApiService.class)
                .requestCorSug(params.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryFollows(String params, ResponseCallback callback) {
        // Reads follows through the same follow service that uploadMultipart uploads images with.
        ApiClient.getInstance().createService(SfFollowContract.SfFollowService.class)
                .requestFollows(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryReceipt(String ids, ResponseCallback callback) {
        // Sends ids unchanged to submitCoPreHandle, using the pooled io scheduler.
        ApiClient.getInstance().createService(CoPreHandleContract.CoPreHandleService.class)
                .submitCoPreHandle(ids)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }
}
