/*
 * Turns calls from many screen-level contracts into HTTP requests for batch, truck, order,
 * loading, unloading, scanning, receipt and organisation data. Each request gets a service proxy
 * from the ApiClient singleton and builds its arguments, often a JSON string assembled with Gson's
 * JsonObject or org.json's JSONObject. It then subscribes an RxJava pipeline that does the network
 * work on a background scheduler. Most pipelines pass the response through ApiClient's request
 * function and deliver it to the caller's ResponseCallback on the Android main thread; six use the
 * raw subscriber instead, and two deliver on an IO thread. The class keeps no fields, so the only
 * shared state it reads is the ApiClient singleton and values from SharedPrefsHelper. The
 * overloads named onResponse and onResponse2 come from different contracts and each sends a
 * different request, so tell them apart by parameter list, not by name.
 */
package com.talritix.assistant.model.impl;

import android.text.TextUtils;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ListCallback;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.utility.DeviceMemoryUtil;
import com.talritix.library.utility.NumberUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import app.api.BatchInwhContract;
import app.api.BatchListContract;
import app.api.CoDeliveryContract;
import app.api.DirectUnloadContract;
import app.api.DispatchContract;
import app.api.InwhContract;
import app.api.LineSugContract;
import app.api.LoadScanContract;
import app.api.LoadingListContract;
import app.api.PdaBatchContract;
import app.api.ReceiptOpContract;
import app.api.ReceiptScanContract;
import app.api.ScanCompleteContract;
import app.api.ScanContract;
import app.api.ScanOpContract;
import app.api.ScanOrderContract;
import app.api.ScanSignContract;
import app.api.ScanUnloadContract;
import app.api.SignRecordContract;
import app.api.TraceImageContract;
import app.api.TransAcceptContract;
import app.api.TruckBatchNumContract;
import app.api.TruckListContract;
import app.api.TruckPayeeContract;
import app.api.UnloadScanContract;
import app.api.VehicleScanContract;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.arrival.ArrivalTimeContract;
import contract.BatchContract;
import contract.BatchDetailContract2;
import w1.BatchOperationContract;
import w1.BatchRouteContract;
import w1.BillingFlagContract;
import contract.CarFilterContract;
import carcontract.CarSendMsgContract;
import contract.CarStartContract;
import w1.CarrierContract;
import contract.CompanyFilterContract;
import w1.DefaultListContract;
import w1.DefaultQueryContract;
import w1.DeliveryBatchContract;
import contract.DeliveryContract;
import w1.LinePlanContract;
import w1.LinkCompanyContract;
import w1.LoadingTemplateContract;
import w1.LoadingTypeContract;
import w1.MilestoneContract;
import w1.OpStatusContract;
import w1.OrderListContract;
import w1.OrgListContract;
import w1.RecordQueryContract;
import app.waybill.api.BatchDetailContract;
import app.waybill.api.CarTraceContract;
import app.waybill.api.OpTraceContract;
import app.waybill.api.OrgTreeApi;
import app.waybill.api.TruckCancelContract;

/**
 * 各业务接口的网络请求实现
 */
public class ShipmentApiImpl implements
        PdaBatchContract.PdaBatchContractCallback,
        TruckBatchNumContract.TruckBatchNumContractCallback,
        TruckListContract.TruckListContractCallback,
        LoadScanContract.LoadScanRepository,
        LoadingListContract.LoadingListContractCallback,
        UnloadScanContract.UnloadScanRepository,
        ArrivalTimeContract.Model,
        CarTraceContract.CarTraceResponseCallback,
        OpTraceContract.OpTraceResponseCallback,
        BatchOperationContract.Model,
        CarStartContract.Model,
        OrgListContract.Model,
        CarSendMsgContract.Model,
        OrderListContract.Model,
        BatchDetailContract.BatchResponseCallback,
        TruckCancelContract.TruckCancelResponseCallback,
        contract.BatchDetailContract.Model,
        CompanyFilterContract.Model,
        CarFilterContract.Model,
        OrgTreeApi.Requester,
        BillingFlagContract.Model,
        DeliveryBatchContract.Model,
        DeliveryContract.Model,
        RecordQueryContract.Model,
        OpStatusContract.Model,
        LoadingTypeContract.Model,
        LinkCompanyContract.Model,
        BatchDetailContract2.Model,
        LinePlanContract.Model,
        DefaultListContract.Model,
        BatchContract.Model,
        CarrierContract.Model,
        BatchListContract.BatchListContractCallback,
        VehicleScanContract.VehicleScanContractCallback,
        InwhContract.InwhContractCallback,
        BatchRouteContract.Model,
        TraceImageContract.TraceImageContractCallback,
        LoadingTemplateContract.Model,
        LineSugContract.LineSugContractCallback,
        TruckPayeeContract.TruckPayeeContractCallback,
        MilestoneContract.Model,
        DefaultQueryContract.Model,
        ScanOpContract.ScanOpContractCallback,
        ScanContract.ScanContractCallback,
        ScanSignContract.ScanSignContractCallback,
        ReceiptOpContract.ReceiptOpContractCallback,
        BatchInwhContract.BatchInwhContractCallback,
        ScanUnloadContract.ScanUnloadContractCallback,
        DirectUnloadContract.DirectUnloadContractCallback,
        ScanCompleteContract.ScanCompleteContractCallback,
        CoDeliveryContract.CoDeliveryContractCallback,
        ScanOrderContract.ScanOrderContractCallback,
        DispatchContract.DispatchContractCallback,
        SignRecordContract.SignRecordContractCallback,
        TransAcceptContract.TransAcceptContractCallback,
        ReceiptScanContract.ReceiptScanContractCallback
{
    // Op-trace overload of onResponse, told apart from the other onResponse methods only by its
    // (String, ResponseCallback) signature. The query string goes to fetchOpTrace unchanged. The
    // response passes through createRequestFunc before createResponseSubscriber hands it to cb on
    // the main thread.
    @Override
    public void onResponse(String query, ResponseCallback cb) {
        ApiClient.getInstance().createService(OpTraceContract.OpTraceService.class).fetchOpTrace(query).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Asks for the fixed template "app_on_loading.tpl" for the given type. Unlike most methods
    // here, it skips createRequestFunc and subscribes with createRawSubscriber, so cb receives
    // whatever that subscriber makes of the unprocessed response.
    @Override
    public void loadOnLoadingTemplate(String type, ResponseCallback cb) {
        ApiClient.getInstance().createService(LoadingTemplateContract.Api.class).fetchTemplate(type, "app_on_loading.tpl").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createRawSubscriber(cb));
    }

    // Sends b_link_id and company_id taken straight from the arguments. Gson's addProperty stores
    // a null String argument as JSON null, so the key is still present in the serialized body.
    @Override
    public void submitLinkCompany(String linkId, String companyId, ResponseCallback cb) {
        LinkCompanyContract.Api api = ApiClient.getInstance().createService(LinkCompanyContract.Api.class);
        JsonObject json = new JsonObject();
        json.addProperty("b_link_id", linkId);
        json.addProperty("company_id", companyId);
        api.submit(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes num unchanged to requestInwh on the Inwh service, using the standard request-function
    // and main-thread response path.
    @Override
    public void fetchInwh(String num, ResponseCallback cb) {
        ApiClient.getInstance().createService(InwhContract.InwhContractApi.class).requestInwh(num).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Builds an order query for scanning. query_num is nested under a "query" object, category and
    // fetch_mode are fixed, and b_link_id is always the literal "0". Only the page size depends on
    // stored state.
    @Override
    public void listOrdersByQuery(String linkId, String query, String tab, String scanFrom, ResponseCallback cb) {
        LoadScanContract.LoadScanContractApi api = ApiClient.getInstance().createService(LoadScanContract.LoadScanContractApi.class);
        JsonObject json = new JsonObject();
        json.addProperty("tab", tab);
        json.addProperty("scan_from", scanFrom);
        json.addProperty("fetch_mode", "body");
        json.addProperty("category", "Order");
        // Read with an empty-string default, so when nothing is stored the comparison below fails
        // and the memory-based page size is used.
        String bizType = SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", "");
        if (TextUtils.equals("60317", bizType)) {
            // Only the exact stored value "60317" limits the result to a single row.
            // TextUtils.equals also treats a null value as unequal.
            json.addProperty("page_size", 1);
        } else {
            // Otherwise the row limit is whatever DeviceMemoryUtil.getMaxRowsForMemory returns at
            // the moment of the call.
            json.addProperty("page_size", DeviceMemoryUtil.getMaxRowsForMemory());
        }
        json.addProperty("b_link_id", "0");
        JsonObject queryJson = new JsonObject();
        queryJson.addProperty("query_num", query);
        json.add("query", queryJson);
        // The literal "app_olist" passed here is the same second argument used by searchOrderList,
        // fetchOrderListByNum and listDeliveryOrdersPaged.
        api.requestOrderQuery(json.toString(), "app_olist").flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Posts op_type and b_link_id. The srv argument is sent under the key company_id, so callers
    // must pass a company id in that slot.
    @Override
    public void updateOpStatus(String opType, String linkId, String srv, ResponseCallback cb) {
        OpStatusContract.Api api = ApiClient.getInstance().createService(OpStatusContract.Api.class);
        JsonObject json = new JsonObject();
        json.addProperty("op_type", opType);
        json.addProperty("b_link_id", linkId);
        json.addProperty("company_id", srv);
        api.update(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Loads one page of trucks and, unlike the other methods, parses the response itself. It wraps
    // listCallback in an anonymous ResponseCallback that decodes the data into CarInfoModel
    // objects and works out whether more pages exist.
    @Override
    public void fetchTruckList(int pageNum, int pageCapability, String query, final ListCallback listCallback) {
        TruckListContract.TruckListContractApi api = ApiClient.getInstance().createService(TruckListContract.TruckListContractApi.class);
        JsonObject json = new JsonObject();
        json.addProperty("page_num", pageNum);
        json.addProperty("page_capability", pageCapability);
        json.addProperty("fetch_mode", "all");
        json.addProperty("tab", "truck");
        json.addProperty("category", "Truck");
        // The is_tr_header filter is always sent as the one-element array ["1"], whatever the
        // query.
        JsonObject filterJson = new JsonObject();
        JsonArray headerArr = new JsonArray();
        headerArr.add("1");
        filterJson.add("is_tr_header", headerArr);
        json.add("filter", filterJson);
        // A non-empty query is matched against three fields at once. The same text goes into
        // dr_name, dr_tel and tr_num of one object marked _logic "or", wrapped in a one-element
        // array. A null or empty query sends no query key at all.
        if (!TextUtils.isEmpty(query)) {
            JsonObject queryJson = new JsonObject();
            queryJson.addProperty("dr_name", query);
            queryJson.addProperty("dr_tel", query);
            queryJson.addProperty("tr_num", query);
            queryJson.addProperty("_logic", "or");
            JsonArray queryArr = new JsonArray();
            queryArr.add(queryJson);
            json.add("query", queryArr);
        }
        // The anonymous callback receives what createResponseSubscriber delivers. Its onResponse
        // parses the body and its onError2 forwards errors to listCallback unchanged.
        api.requestTruckList(json.toString(), "app").flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse bodyJson) {
                try {
                    ArrayList<CarInfoModel> arrayList = new ArrayList<>();
                    // getData must hold a JSON object string. A null or non-object value makes the
                    // JSONObject constructor throw, which lands in the catch below.
                    JSONObject json = new JSONObject(bodyJson.getData());
                    boolean hasMore = false;
                    // hasMore is true only when the server's total count exceeds all items up to
                    // and including this page. With pageCapability 20 and count 45, pageNum 0
                    // compares 45 > 20 (true) and pageNum 2 compares 45 > 60 (false). A missing
                    // total_info or count leaves it false. A total_info that is not an object
                    // makes optJSONObject return null, and the following call then throws into the
                    // catch.
                    if (json.has("total_info") && json.optJSONObject("total_info").has("count") && json.optJSONObject("total_info").optInt("count") > (pageNum + 1) * pageCapability) {
                        hasMore = true;
                    }
                    // Gson decodes the "data" array into CarInfoModel objects. optString returns
                    // "" when data is absent, and Gson returns null for empty input, so
                    // listCallback can receive a null list in that case.
                    ArrayList<CarInfoModel> datas = GsonHolder.getGson().fromJson(json.optString("data"), new TypeToken<ArrayList<CarInfoModel>>() {
                    }.getType());
                    listCallback.onListLoaded(datas, hasMore);
                } catch (Exception e) {
                    ApiResponse errBody = new ApiResponse();
                    errBody.setErrMsg("网络错误，请稍后重试");
                    listCallback.onError2(errBody);
                }
            }

            @Override
            public void onError2(ApiResponse errBody) {
                listCallback.onError2(errBody);
            }
        }));
    }

    // Sends the caller's query string unchanged, together with the literal "app_olist", to
    // requestOrderSearch.
    @Override
    public void searchOrderList(String query, ResponseCallback cb) {
        ApiClient.getInstance().createService(LoadScanContract.LoadScanContractApi.class).requestOrderSearch(query, "app_olist").flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes code unchanged to the carrier service's fetchInfo. The body is the caller's
    // responsibility.
    @Override
    public void fetchCarrierInfo(String code, ResponseCallback cb) {
        ApiClient.getInstance().createService(CarrierContract.Api.class).fetchInfo(code).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes id unchanged to requestDirectUnload, with the standard request-function and
    // main-thread path.
    @Override
    public void fetchDirectUnload(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(DirectUnloadContract.DirectUnloadContractApi.class).requestDirectUnload(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes id unchanged to requestScanUnload, with the standard request-function and main-thread
    // path.
    @Override
    public void fetchScanUnload(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(ScanUnloadContract.ScanUnloadContractApi.class).requestScanUnload(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Builds a two-sided order query for one delivery batch. The "left" side always asks for
    // od_link_id "0". The "right" side lists the given od_link_ids plus b_delivery_batch_id.
    @Override
    public void listDeliveryOrders(String deliveryBatchId, ArrayList<String> odLinkIds, ResponseCallback cb) {
        BatchDetailContract2.Api api = ApiClient.getInstance().createService(BatchDetailContract2.Api.class);
        JsonObject json = new JsonObject();
        json.addProperty("category", "Order");
        json.addProperty("tab", "delivery_list_mobile");
        json.addProperty("name", "OrderList");
        json.addProperty("fetch_mode", "all");
        JsonObject leftJson = new JsonObject();
        JsonArray leftQueryArr = new JsonArray();
        JsonObject leftQueryItem = new JsonObject();
        JsonArray leftOdLinkIdArr = new JsonArray();
        // The left query is fixed to the single id "0" and never takes caller input.
        leftOdLinkIdArr.add("0");
        leftQueryItem.add("od_link_id", leftOdLinkIdArr);
        leftQueryArr.add(leftQueryItem);
        leftJson.add("query", leftQueryArr);
        json.add("left", leftJson);
        JsonObject rightJson = new JsonObject();
        JsonArray rightQueryArr = new JsonArray();
        JsonObject rightQueryItem = new JsonObject();
        JsonArray rightOdLinkIdArr = new JsonArray();
        // Ids are copied in list order. An empty list sends an empty od_link_id array. A null list
        // throws NullPointerException before any request is made.
        for (String id : odLinkIds) {
            rightOdLinkIdArr.add(id);
        }
        rightQueryItem.add("od_link_id", rightOdLinkIdArr);
        rightQueryItem.addProperty("b_delivery_batch_id", deliveryBatchId);
        rightQueryArr.add(rightQueryItem);
        rightJson.add("query", rightQueryArr);
        json.add("right", rightJson);
        api.fetch(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // A null or empty query sends the body "{}"; otherwise the query text goes under arr_point_id.
    @Override
    public void fetchBatchNum(String query, ResponseCallback cb) {
        TruckBatchNumContract.TruckBatchNumContractApi api = ApiClient.getInstance().createService(TruckBatchNumContract.TruckBatchNumContractApi.class);
        JsonObject json = new JsonObject();
        if (!TextUtils.isEmpty(query)) {
            json.addProperty("arr_point_id", query);
        }
        api.requestBatchNum(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Calls the loading-type query with type set to code and an always-empty loading_od_link_ids
    // array. submitTypeRecord calls the same service method with a different body.
    @Override
    public void queryLoadingByType(String code, ResponseCallback cb) {
        LoadingTypeContract.Api api = ApiClient.getInstance().createService(LoadingTypeContract.Api.class);
        JsonObject json = new JsonObject();
        json.add("loading_od_link_ids", new JsonArray());
        json.addProperty("type", code);
        api.query(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Batch-detail overload of onResponse. It builds an org.json body with b_link_id nested under
    // query and category "Batch", and picks the tab from the int argument.
    @Override
    public void onResponse(String linkId, int tab, ResponseCallback cb) {
        BatchDetailContract.BatchDetailService api = ApiClient.getInstance().createService(BatchDetailContract.BatchDetailService.class);
        JSONObject json = new JSONObject();
        try {
            JSONObject queryJson = new JSONObject();
            queryJson.put("b_link_id", linkId);
            json.put("query", queryJson);
            json.put("category", "Batch");
            // tab 1 selects "app_tr_up_detail" and tab 2 selects "app_tr_down_detail". For any
            // other value a stack trace is printed, but the request is still sent, without a tab
            // key.
            if (tab == 1) {
                json.put("tab", "app_tr_up_detail");
            } else if (tab == 2) {
                json.put("tab", "app_tr_down_detail");
            } else {
                new Exception("参数错误").printStackTrace();
            }
            api.fetchBatchDetail(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Passes id to requestUnloadScan. submitScanVehicle posts a full JSON body to the same service
    // method.
    @Override
    public void fetchScanRecord(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(UnloadScanContract.UnloadScanContractApi.class).requestUnloadScan(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes id unchanged to CompanyFilterContract's fetch, with the standard request-function and
    // main-thread path.
    @Override
    public void fetchEntryRecord(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(CompanyFilterContract.Api.class).fetch(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes code unchanged to RecordQueryContract's query.
    @Override
    public void queryRecord(String code, ResponseCallback cb) {
        ApiClient.getInstance().createService(RecordQueryContract.Api.class).query(code).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Sends a caller-built string to queryOrgs. listOrgTypes and listOrgsByFilter build their own
    // bodies for the same service method.
    @Override
    public void queryOrgByType(String query, ResponseCallback cb) {
        ApiClient.getInstance().createService(OrgListContract.Api.class).queryOrgs(query).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Calls the fetch of the BatchDetailContract in the contract package, with the second argument
    // fixed to "1".
    @Override
    public void fetchFlagged(String code, ResponseCallback cb) {
        ApiClient.getInstance().createService(contract.BatchDetailContract.Api.class).fetch(code, "1").flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Sends five flag values under fixed keys. The arguments map by position: arrFlag to b_arr_f,
    // monthly to b_rmt_landing_f, cashOnDelivery to b_rmt_unload_f and freight to b_rmt_misc_f.
    @Override
    public void updateBillingFlags(String linkId, String arrFlag, String monthly, String cashOnDelivery, String freight, ResponseCallback cb) {
        JsonObject json = new JsonObject();
        json.addProperty("b_link_id", linkId);
        json.addProperty("b_arr_f", arrFlag);
        json.addProperty("b_rmt_landing_f", monthly);
        json.addProperty("b_rmt_unload_f", cashOnDelivery);
        json.addProperty("b_rmt_misc_f", freight);
        ApiClient.getInstance().createService(BillingFlagContract.Api.class).update(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes linkId unchanged to requestBatches. Its callback parameter is named callback but is
    // used exactly like cb elsewhere.
    @Override
    public void fetchBatches(String linkId, ResponseCallback callback) {
        ApiClient.getInstance().createService(BatchListContract.BatchListContractApi.class).requestBatches(linkId).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    // Passes id unchanged to requestScanComplete.
    @Override
    public void fetchScanComplete(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(ScanCompleteContract.ScanCompleteContractApi.class).requestScanComplete(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes id unchanged to requestOrderDetail on the same LoadScan service used by
    // listOrdersByQuery and searchOrderList.
    @Override
    public void fetchOrderDetail(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(LoadScanContract.LoadScanContractApi.class).requestOrderDetail(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Payee suggestions skip createRequestFunc and use createRawSubscriber, like the line
    // suggestions below.
    @Override
    public void fetchPayeeSuggestions(String query, ResponseCallback cb) {
        ApiClient.getInstance().createService(TruckPayeeContract.TruckPayeeContractApi.class).requestPayeeSuggestions(query).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createRawSubscriber(cb));
    }

    // Passes id unchanged to LinePlanContract's fetch.
    @Override
    public void fetchLinePlan(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(LinePlanContract.Api.class).fetch(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes id unchanged to requestDispatch.
    @Override
    public void startDispatch(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(DispatchContract.DispatchContractApi.class).requestDispatch(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes id unchanged to BatchRouteContract's fetch.
    @Override
    public void fetchBatchRoute(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(BatchRouteContract.Api.class).fetch(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Calls cancel on BatchOperationContract's service. The same service also serves
    // queryBatchDetail, fetchBatchByCode and queryBatchSummary.
    @Override
    public void cancelBatch(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(BatchOperationContract.Api.class).cancel(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Uploads trace images as reqData plus a map of multipart RequestBody parts. The response goes
    // straight to createRawSubscriber without createRequestFunc.
    @Override
    public void uploadTraceImgs(String reqData, Map<String, RequestBody> files, ResponseCallback cb) {
        ApiClient.getInstance().createService(TraceImageContract.TraceImageContractApi.class).uploadTraceImages(reqData, files).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createRawSubscriber(cb));
    }

    // Line suggestions use the raw subscriber path, so cb gets the unprocessed response rather
    // than the request-function result.
    @Override
    public void fetchLineSuggestions(String query, ResponseCallback cb) {
        ApiClient.getInstance().createService(LineSugContract.LineSugContractApi.class).requestLineSuggestions(query).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createRawSubscriber(cb));
    }

    // Calls BatchContract's fetch with id and the literal "app" as second argument.
    @Override
    public void fetchCompanyRecord(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(BatchContract.Api.class).fetch(id, "app").flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Takes no input; the list request always sends the literal "1".
    @Override
    public void fetchDefaultList(ResponseCallback cb) {
        ApiClient.getInstance().createService(DefaultListContract.Api.class).fetchList("1").flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes the query string unchanged to queryDetail on the batch operation service.
    @Override
    public void queryBatchDetail(String query, ResponseCallback cb) {
        ApiClient.getInstance().createService(BatchOperationContract.Api.class).queryDetail(query).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Calls send on CarSendMsgContract's service with id.
    @Override
    public void fetchPaymentRecord(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(CarSendMsgContract.Api.class).send(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes id unchanged to requestCoDelivery.
    @Override
    public void fetchCoDelivery(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(CoDeliveryContract.CoDeliveryContractApi.class).requestCoDelivery(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Calls OrderListContract's fetch with id and the literal "app_olist".
    @Override
    public void fetchOrderListByNum(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(OrderListContract.Api.class).fetch(id, "app_olist").flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // This pipeline subscribes on Schedulers.newThread instead of Schedulers.io, so each call does
    // its network work on a newly created thread rather than the shared IO pool. The callback
    // still arrives on the main thread.
    @Override
    public void acceptInner(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(TransAcceptContract.TransAcceptContractApi.class).requestAccept(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Calls fetchByCode on the batch operation service with id and the literal "app".
    @Override
    public void fetchBatchByCode(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(BatchOperationContract.Api.class).fetchByCode(id, "app").flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes id unchanged to requestScanOrderInfo.
    @Override
    public void fetchScanOrderInfo(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(ScanOrderContract.ScanOrderContractApi.class).requestScanOrderInfo(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Builds a paged order query for delivery lists. Status, company, customer name and order
    // number become query conditions only when non-empty. The billing date filter is added only
    // when both dates are set.
    @Override
    public void listDeliveryOrdersPaged(String startDate, String endDate, String companyId, String corName, String orderNum, String deliveryStatus, int pageNum, int pageSize, ResponseCallback cb) {
        DeliveryContract.Api api = ApiClient.getInstance().createService(DeliveryContract.Api.class);
        JsonObject json = new JsonObject();
        json.addProperty("category", "Order");
        json.addProperty("tab", "delivery_order_mobile");
        json.add("sort", new JsonObject());
        json.addProperty("page_num", pageNum);
        json.addProperty("page_size", pageSize);
        json.addProperty("fetch_mode", "all");
        JsonObject queryJson = new JsonObject();
        JsonArray deliveryStArr = new JsonArray();
        // Prebuilt condition used by the "noDelivery" and "0" cases. It is an or-group whose
        // member "0" negates an _EXIST_FIELD_ check on delivery_st and which also matches
        // delivery_st "0".
        JsonObject noDeliveryObj = new JsonObject();
        JsonObject not0Obj = new JsonObject();
        JsonObject existFieldObj = new JsonObject();
        existFieldObj.addProperty("delivery_st", "_EXIST_FIELD_");
        not0Obj.add("0", existFieldObj);
        not0Obj.addProperty("_logic", "not");
        noDeliveryObj.add("0", not0Obj);
        noDeliveryObj.addProperty("delivery_st", "0");
        noDeliveryObj.addProperty("_logic", "or");
        JsonArray companyIdArr = new JsonArray();
        // Status cases: "all" sends delivery_st ["0","10","30"]. "noDelivery" and "0" both put the
        // or-group under query key "0". Any other non-empty value is sent as a one-element
        // delivery_st array. Null or empty adds no status condition.
        if (TextUtils.equals("all", deliveryStatus)) {
            deliveryStArr.add("0");
            deliveryStArr.add("10");
            deliveryStArr.add("30");
        } else if (TextUtils.equals("noDelivery", deliveryStatus)) {
            queryJson.add("0", noDeliveryObj);
        } else if (!TextUtils.isEmpty(deliveryStatus)) {
            if (TextUtils.equals("0", deliveryStatus)) {
                queryJson.add("0", noDeliveryObj);
            } else {
                deliveryStArr.add(deliveryStatus);
            }
        }
        if (!TextUtils.isEmpty(companyId)) {
            companyIdArr.add(companyId);
            queryJson.add("com_id", companyIdArr);
        }
        // delivery_st is added only when the array received values, so the or-group cases do not
        // also send an empty status list.
        if (deliveryStArr.size() != 0) {
            queryJson.add("delivery_st", deliveryStArr);
        }
        if (!TextUtils.isEmpty(corName)) {
            queryJson.addProperty("cor_name", corName);
        }
        if (!TextUtils.isEmpty(orderNum)) {
            queryJson.addProperty("order_num", orderNum);
        }
        json.add("query", queryJson);
        JsonObject filterJson = new JsonObject();
        // A range needs both ends. With only one date set, no billing_date filter is sent, but the
        // empty filter object still is. Start date S becomes ">= S 00:00:00" and end date E
        // becomes "<= E 23:59:59", so both whole days are included.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            JsonArray startDateArr = new JsonArray();
            JsonArray billingDateGteArr = new JsonArray();
            billingDateGteArr.add(">=");
            billingDateGteArr.add(startDate + " 00:00:00");
            startDateArr.add(billingDateGteArr);
            JsonArray billingDateLteArr = new JsonArray();
            billingDateLteArr.add("<=");
            billingDateLteArr.add(endDate + " 23:59:59");
            startDateArr.add(billingDateLteArr);
            filterJson.add("billing_date", startDateArr);
        }
        json.add("filter", filterJson);
        // observeOn uses Schedulers.io rather than the main thread, so cb runs on a background
        // thread and must move to the main thread before touching Android views.
        api.fetchOrders(json.toString(), "app_olist").flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes id unchanged to CarFilterContract's fetch.
    @Override
    public void fetchReceipt(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(CarFilterContract.Api.class).fetch(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes linkId unchanged to querySummary on the batch operation service.
    @Override
    public void queryBatchSummary(String linkId, ResponseCallback cb) {
        ApiClient.getInstance().createService(BatchOperationContract.Api.class).querySummary(linkId).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes id unchanged to requestSignRecord.
    @Override
    public void fetchSignRecord(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(SignRecordContract.SignRecordContractApi.class).requestSignRecord(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes id unchanged to requestScan on the ScanContract service.
    @Override
    public void fetchStatusRecord(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(ScanContract.ScanContractApi.class).requestScan(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Parses query into a Gson JsonObject and sets its "type" member to scanType, replacing any
    // type already present. A null or empty query makes fromJson return null, so addProperty then
    // throws NullPointerException. Text that is not a JSON object makes Gson throw before any
    // request is sent.
    @Override
    public void fetchReceiptScan(String query, int scanType, ResponseCallback cb) {
        // The operation (1 recover, 2 send, 3 receive, 4 grant) travels in the single req field with the numbers.
        JsonObject req = GsonHolder.getGson().fromJson(query, JsonObject.class);
        req.addProperty("type", scanType);
        ApiClient.getInstance().createService(ReceiptScanContract.ReceiptScanContractApi.class).requestReceiptScan(req.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Takes an already-built JsonObject and only serializes it, so the caller decides every key in
    // the body.
    @Override
    public void fetchScanOp(JsonObject json, ResponseCallback cb) {
        ApiClient.getInstance().createService(ScanOpContract.ScanOpContractApi.class).requestScanOp(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes id unchanged to requestBatchInwh.
    @Override
    public void fetchBatchInwh(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(BatchInwhContract.BatchInwhContractApi.class).requestBatchInwh(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes id unchanged to requestOrderList on the VehicleScan service, which fetchToLoading
    // also uses.
    @Override
    public void fetchOrderList(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(VehicleScanContract.VehicleScanContractApi.class).requestOrderList(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Requests organisations of the fixed types "3", "4" and "5", with company_code as the only
    // requested field. No caller input is used.
    @Override
    public void listOrgTypes(ResponseCallback cb) {
        OrgListContract.Api api = ApiClient.getInstance().createService(OrgListContract.Api.class);
        JsonObject json = new JsonObject();
        json.addProperty("is_group_all", "1");
        json.addProperty("need_list", "1");
        json.addProperty("from", "mobile");
        JsonArray orgTypes = new JsonArray();
        orgTypes.add("3");
        orgTypes.add("4");
        orgTypes.add("5");
        json.add("org_types", orgTypes);
        JsonArray orgFields = new JsonArray();
        orgFields.add("company_code");
        json.add("org_fields", orgFields);
        api.queryOrgs(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Builds a paged delivery-batch query from up to nine optional text filters. Page number, page
    // size and source are always sent.
    @Override
    public void listBatchOrders(String companyId, String truckStartDate, String truckEndDate, String arrStartDate, String arrEndDate, String orderProperty, String carNum, String driverName, String linkId, int pageNum, int pageSize, String source, ResponseCallback cb) {
        JsonObject json = new JsonObject();
        json.addProperty("category", "Batch");
        json.addProperty("tab", "delivery_batch_mobile");
        json.add("sort", new JsonObject());
        json.addProperty("fetch_mode", "all");
        json.addProperty("page_num", pageNum);
        json.addProperty("page_size", pageSize);
        json.addProperty("from", source);
        // When all nine filters are empty, both filter and query are still present as empty
        // objects.
        if (TextUtils.isEmpty(companyId)
                && TextUtils.isEmpty(truckStartDate)
                && TextUtils.isEmpty(truckEndDate)
                && TextUtils.isEmpty(arrStartDate)
                && TextUtils.isEmpty(arrEndDate)
                && TextUtils.isEmpty(orderProperty)
                && TextUtils.isEmpty(carNum)
                && TextUtils.isEmpty(driverName)
                && TextUtils.isEmpty(linkId)) {
            json.add("filter", new JsonObject());
            json.add("query", new JsonObject());
        } else {
            // Otherwise only non-empty values are added: carNum to b_tr_num, driverName to
            // b_dr_name, linkId to delivery_batch, and companyId and orderProperty as one-element
            // arrays under company_id and bsc_flag.
            JsonObject queryJson = new JsonObject();
            if (!TextUtils.isEmpty(carNum)) {
                queryJson.addProperty("b_tr_num", carNum);
            }
            if (!TextUtils.isEmpty(driverName)) {
                queryJson.addProperty("b_dr_name", driverName);
            }
            if (!TextUtils.isEmpty(linkId)) {
                queryJson.addProperty("delivery_batch", linkId);
            }
            JsonArray companyArr = new JsonArray();
            if (!TextUtils.isEmpty(companyId)) {
                companyArr.add(companyId);
                queryJson.add("company_id", companyArr);
            }
            JsonArray orderPropertyArr = new JsonArray();
            if (!TextUtils.isEmpty(orderProperty)) {
                orderPropertyArr.add(orderProperty);
                queryJson.add("bsc_flag", orderPropertyArr);
            }
            json.add("query", queryJson);
            JsonObject filterJson = new JsonObject();
            // Each date range needs both ends set. A truck-date pair becomes delivery_truck_t and
            // an arrival-date pair becomes delivery_arr_t, each as [">=", start + " 00:00:00"] and
            // ["<=", end + " 23:59:59"]. A lone start or end date still enters this branch but
            // adds no filter.
            if (!TextUtils.isEmpty(truckStartDate) && !TextUtils.isEmpty(truckEndDate)) {
                JsonArray truckDateArr = new JsonArray();
                JsonArray truckStartArr = new JsonArray();
                truckStartArr.add(">=");
                truckStartArr.add(truckStartDate + " 00:00:00");
                truckDateArr.add(truckStartArr);
                JsonArray truckEndArr = new JsonArray();
                truckEndArr.add("<=");
                truckEndArr.add(truckEndDate + " 23:59:59");
                truckDateArr.add(truckEndArr);
                filterJson.add("delivery_truck_t", truckDateArr);
            }
            if (!TextUtils.isEmpty(arrStartDate) && !TextUtils.isEmpty(arrEndDate)) {
                JsonArray arrDateArr = new JsonArray();
                JsonArray arrStartArr = new JsonArray();
                arrStartArr.add(">=");
                arrStartArr.add(arrStartDate + " 00:00:00");
                arrDateArr.add(arrStartArr);
                JsonArray arrEndArr = new JsonArray();
                arrEndArr.add("<=");
                arrEndArr.add(arrEndDate + " 23:59:59");
                arrDateArr.add(arrEndArr);
                filterJson.add("delivery_arr_t", arrDateArr);
            }
            json.add("filter", filterJson);
        }
        // As in listDeliveryOrdersPaged, the result is observed on Schedulers.io, so cb is not
        // called on the main thread.
        ApiClient.getInstance().createService(DeliveryBatchContract.Api.class).fetch(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Delegates with an empty second argument, so the caller's tab lands in fetchLoadingDetail's
    // trNum slot and no b_basic_id is sent. For example, fetchLoadingList("L1", "C9", 2, cb) sends
    // b_link_id "L1", tab "app_tr_down_list", type 2 and company_id "C9".
    @Override
    public void fetchLoadingList(String query, String tab, int type, ResponseCallback callback) {
        fetchLoadingDetail(query, "", tab, type, callback);
    }

    // Car-trace overload, named onResponse2 by CarTraceContract. It sends query unchanged plus the
    // literal "app".
    @Override
    public void onResponse2(String query, ResponseCallback cb) {
        ApiClient.getInstance().createService(CarTraceContract.CarTraceService.class).fetchCarTraceList(query, "app").flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Builds the loading list body. An empty or null query sends b_link_id "0", and a non-empty
    // tab argument goes under b_basic_id.
    @Override
    public void fetchLoadingDetail(String query, String tab, String trNum, int type, ResponseCallback callback) {
        LoadingListContract.LoadingListContractApi api = ApiClient.getInstance().createService(LoadingListContract.LoadingListContractApi.class);
        JsonObject json = new JsonObject();
        json.addProperty("b_link_id", TextUtils.isEmpty(query) ? "0" : query);
        if (!TextUtils.isEmpty(tab)) {
            json.addProperty("b_basic_id", tab);
        }
        // type selects the list. 1 sends "app_tr_up_list" with type 1. 2 sends "app_tr_down_list"
        // with type 2 and, when trNum is set, company_id. 3 sends "app_tr_pass_list" with no type
        // key. Any other value sends neither tab nor type.
        if (type == 1) {
            json.addProperty("tab", "app_tr_up_list");
            json.addProperty("type", Integer.valueOf(type));
        } else if (type == 2) {
            json.addProperty("tab", "app_tr_down_list");
            json.addProperty("type", Integer.valueOf(type));
            if (!TextUtils.isEmpty(trNum)) {
                json.addProperty("company_id", trNum);
            }
        } else if (type == 3) {
            json.addProperty("tab", "app_tr_pass_list");
        }
        api.requestLoadingList(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    // Milestones skip createRequestFunc and use createRawSubscriber.
    @Override
    public void fetchMilestone(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(MilestoneContract.Api.class).fetch(id).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createRawSubscriber(cb));
    }

    // Sends b_link_id and the arrival time text as arr_t. query is added as company_id only when
    // non-empty. arrTimeText is passed on as given, with no parsing or formatting here.
    @Override
    public void submitArrivalTime(String linkId, String arrTimeText, String query, ResponseCallback cb) {
        ArrivalTimeContract.Api api = ApiClient.getInstance().createService(ArrivalTimeContract.Api.class);
        JsonObject json = new JsonObject();
        json.addProperty("b_link_id", linkId);
        json.addProperty("arr_t", arrTimeText);
        if (!TextUtils.isEmpty(query)) {
            json.addProperty("company_id", query);
        }
        api.submitArrivalTime(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Calls start on CarStartContract's service with id, using the standard request-function and
    // main-thread path.
    @Override
    public void fetchDispatchRecord(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(CarStartContract.Api.class).start(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Sends an empty string to the default query endpoint and delivers through the raw subscriber.
    @Override
    public void fetchDefaultQuery(ResponseCallback cb) {
        ApiClient.getInstance().createService(DefaultQueryContract.Api.class).query("").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createRawSubscriber(cb));
    }

    // Passes query unchanged to requestScanSign.
    @Override
    public void fetchScanSign(String query, ResponseCallback callback) {
        ApiClient.getInstance().createService(ScanSignContract.ScanSignContractApi.class).requestScanSign(query).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    // Truck-cancel overload of onResponse. It sends b_link_id, the od_link_ids as an org.json
    // array in list order, and the fixed op_type "b_od_list", which submitScanVehicle also uses.
    @Override
    public void onResponse(String linkId, ArrayList<String> odLinkIds, ResponseCallback cb) {
        TruckCancelContract.TruckCancelService api = ApiClient.getInstance().createService(TruckCancelContract.TruckCancelService.class);
        JSONObject json = new JSONObject();
        JSONArray odArr = new JSONArray();
        // The list is walked before the try block, so a null odLinkIds throws NullPointerException
        // to the caller rather than being caught.
        for (String odLinkId : odLinkIds) {
            odArr.put(odLinkId);
        }
        try {
            json.put("b_link_id", linkId);
            json.put("od_link_ids", odArr);
            json.put("op_type", "b_od_list");
            api.cancelTruck(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Passes query unchanged to requestBatchList on the PdaBatch service.
    @Override
    public void fetchBatchList(String query, ResponseCallback cb) {
        ApiClient.getInstance().createService(PdaBatchContract.PdaBatchContractApi.class).requestBatchList(query).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Only non-empty orgType, keyword and companyId are sent, under type, search and company_id.
    // need_list "1" and from "mobile" are always added, as in listOrgTypes.
    @Override
    public void listOrgsByFilter(String orgType, String keyword, String corId, String companyId, ResponseCallback callback) {
        OrgListContract.Api api = ApiClient.getInstance().createService(OrgListContract.Api.class);
        JsonObject json = new JsonObject();
        if (!TextUtils.isEmpty(orgType)) {
            json.addProperty("type", orgType);
        }
        if (!TextUtils.isEmpty(keyword)) {
            json.addProperty("search", keyword);
        }
        if (!TextUtils.isEmpty(companyId)) {
            json.addProperty("company_id", companyId);
        }
        json.addProperty("need_list", "1");
        json.addProperty("from", "mobile");
        api.queryOrgs(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    // Posts to the same LoadingTypeContract query method as queryLoadingByType, but here corId
    // goes under type, query under b_link_id and companyId under company_id.
    @Override
    public void submitTypeRecord(String query, String companyId, String corId, ResponseCallback cb) {
        LoadingTypeContract.Api api = ApiClient.getInstance().createService(LoadingTypeContract.Api.class);
        JsonObject json = new JsonObject();
        json.addProperty("type", corId);
        json.addProperty("b_link_id", query);
        json.addProperty("company_id", companyId);
        api.query(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // The company id is read from SharedPrefsHelper.getScopedStringOrEmpty each time the method
    // runs, so the tree follows whatever is stored at that moment.
    @Override
    public void loadOrgTree(ResponseCallback cb) {
        OrgTreeApi.ApiService api = ApiClient.getInstance().createService(OrgTreeApi.ApiService.class);
        JsonObject json = new JsonObject();
        json.addProperty("category", "Company");
        json.addProperty("company_id", SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2"));
        api.requestOrgTree(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes id unchanged to requestReceiptOp.
    @Override
    public void fetchReceiptOp(String id, ResponseCallback cb) {
        ApiClient.getInstance().createService(ReceiptOpContract.ReceiptOpContractApi.class).requestReceiptOp(id).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Submits unload scan results for one batch. Each ScanVehicleData becomes one entry in
    // unload_od_link_detail, with counts taken from its scanned and validated serial and sub-order
    // lists. The stored business type is read once, before the loop, and affects only non-bundle
    // items.
    @Override
    public void submitScanVehicle(String linkId, java.util.ArrayList<com.talritix.assistant.model.entity.pda.ScanVehicleData> scanList, boolean isPartConfirm, ResponseCallback cb) {
        UnloadScanContract.UnloadScanContractApi api = ApiClient.getInstance().createService(UnloadScanContract.UnloadScanContractApi.class);
        String bizType = SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", "");
        JsonObject json = new JsonObject();
        json.addProperty("b_link_id", linkId);
        JsonArray array = new JsonArray();
        // scanList is iterated directly, so an empty list sends an empty unload_od_link_detail
        // array.
        for (com.talritix.assistant.model.entity.pda.ScanVehicleData data : scanList) {
            JsonObject object = new JsonObject();
            object.addProperty("od_link_id", data.getOdLinkId());
            object.addProperty("scan_type", data.scanType);
            // For bundle items, num counts validated sub-orders, falling back to validated
            // serials, then 0; scan_n applies the same precedence to all scanned lists. For
            // example, 3 valid of 5 scanned sub-orders gives num 3 and scan_n 5, whatever the
            // serial lists hold.
            if (data.isBundle()) {
                if (data.validScanSubList.size() > 0) {
                    object.addProperty("num", data.validScanSubList.size());
                } else if (data.validScanSnList.size() > 0) {
                    object.addProperty("num", data.validScanSnList.size());
                } else {
                    object.addProperty("num", 0);
                }
                if (data.scanSubList.size() > 0) {
                    object.addProperty("scan_n", data.scanSubList.size());
                } else if (data.scanSnList.size() > 0) {
                    object.addProperty("scan_n", data.scanSnList.size());
                } else {
                    object.addProperty("scan_n", 0);
                }
                // Only bundle items send tray_count, as the string form of getScanCount.
                object.addProperty("tray_count", String.valueOf(data.getScanCount()));
                JsonArray numsArr = new JsonArray();
                for (String num : data.validScanSnList) {
                    // Serial numbers pass through NumberUtil.normalize, while sub-order numbers
                    // below are sent exactly as stored in validScanSubList.
                    numsArr.add(NumberUtil.normalize(num));
                }
                object.add("serial_num", numsArr);
                JsonArray numsArr2 = new JsonArray();
                for (String num2 : data.validScanSubList) {
                    numsArr2.add(num2);
                }
                object.add("suborder_num", numsArr2);
            } else if (data.scanSnList.isEmpty() && data.scanSubList.isEmpty()) {
                object.addProperty("num", data.leftCount);
                object.addProperty("scan_n", data.leftCount);
            } else {
                // Other items use the same count precedence as bundles, but send no tray_count.
                if (data.validScanSubList.size() > 0) {
                    object.addProperty("num", data.validScanSubList.size());
                } else if (data.validScanSnList.size() > 0) {
                    object.addProperty("num", data.validScanSnList.size());
                } else {
                    object.addProperty("num", 0);
                }
                if (data.scanSubList.size() > 0) {
                    object.addProperty("scan_n", data.scanSubList.size());
                } else if (data.scanSnList.size() > 0) {
                    object.addProperty("scan_n", data.scanSnList.size());
                } else {
                    object.addProperty("scan_n", 0);
                }
                // For the stored business type "1008", both counts are overwritten with
                // getScanCount, because addProperty replaces the values set just above.
                if (TextUtils.equals("1008", bizType)) {
                    object.addProperty("num", data.getScanCount());
                    object.addProperty("scan_n", data.getScanCount());
                }
                JsonArray numsArr = new JsonArray();
                for (String num : data.validScanSnList) {
                    numsArr.add(NumberUtil.normalize(num));
                }
                object.add("serial_num", numsArr);
                JsonArray numsArr2 = new JsonArray();
                for (String num2 : data.validScanSubList) {
                    numsArr2.add(num2);
                }
                object.add("suborder_num", numsArr2);
            }
            array.add(object);
        }
        json.add("unload_od_link_detail", array);
        json.addProperty("op_type", "b_od_list");
        json.addProperty("need_abn", "0");
        // isPartConfirm is sent as a JSON boolean under isCheck, while need_abn is sent as the
        // string "0".
        json.addProperty("isCheck", Boolean.valueOf(isPartConfirm));
        api.requestUnloadScan(json.toString()).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    // Passes query unchanged to requestToLoading on the VehicleScan service, the same service
    // fetchOrderList uses.
    @Override
    public void fetchToLoading(String query, ResponseCallback cb) {
        ApiClient.getInstance().createService(VehicleScanContract.VehicleScanContractApi.class).requestToLoading(query).flatMap(ApiClient.getInstance().createRequestFunc()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }
}
