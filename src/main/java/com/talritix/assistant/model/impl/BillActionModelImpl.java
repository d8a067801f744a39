/*
 * Issues the finance requests for settlement lists, receipt and expense records, checks, audits
 * and many keyword suggestion lookups. Each is one asynchronous call through the shared ApiClient.
 * Every method follows the same path: get the endpoint's service interface from ApiClient, pass
 * either the caller's string unchanged or a JSON string built here with Gson, run the call on the
 * io scheduler, and deliver the outcome on the Android main thread. Methods return before the
 * reply arrives and keep no state between calls.
 */
package com.talritix.assistant.model.impl;

import android.text.TextUtils;

import app.finance.api2.AccountSugApi;
import app.finance.api2.ApplyApi;
import app.finance.api2.AuditApi;
import app.finance.api2.AuditLogApi;
import app.finance.api2.CancelAuditApi;
import app.finance.api2.CancelCheckApi;
import app.finance.api2.CheckRejectApi;
import app.finance.api2.CommonSugApi;
import app.finance.api2.CreateRecExpApi;
import app.finance.api2.CustomerProjSugApi;
import app.finance.api2.DeleteRecExpApi;
import app.finance.api2.DriverSugApi;
import app.finance.api2.FeeSugApi;
import app.finance.api2.LinkCompanyApi;
import app.finance.api2.ModifyRecExpApi;
import app.finance.api2.OrgSugApi;
import app.finance.api2.ProjectSugApi;
import app.finance.api2.ReceiptExpenseApi;
import app.finance.api2.ReviewCheckApi;
import app.finance.api2.SaveCheckApi;
import app.finance.api2.SettleListApi;
import app.finance.api2.SettleRecExpApi;
import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * One class serves as the implementation for all of these Presenter interfaces. It has no fields,
 * so one call never affects another and the same instance can back any of them.
 */
public class BillActionModelImpl implements SettleListApi.Presenter,
        ReceiptExpenseApi.Presenter,
        CreateRecExpApi.Presenter,
        DeleteRecExpApi.Presenter,
        ReviewCheckApi.Presenter,
        CheckRejectApi.Presenter,
        CancelCheckApi.Presenter,
        SettleRecExpApi.Presenter,
        AccountSugApi.Presenter,
        ModifyRecExpApi.Presenter,
        FeeSugApi.Presenter,
        ApplyApi.Presenter,
        AuditApi.Presenter,
        CancelAuditApi.Presenter,
        AuditLogApi.Presenter,
        CommonSugApi.Presenter,
        SaveCheckApi.Presenter,
        OrgSugApi.Presenter,
        DriverSugApi.Presenter,
        LinkCompanyApi.Presenter,
        CustomerProjSugApi.Presenter,
        ProjectSugApi.Presenter {

    @Override
    public void loadProjectSuggestions(String keyword, ResponseCallback cb) {
        // The keyword is forwarded exactly as typed. The other suggestion methods differ from this
        // one only in which service interface ApiClient builds.
        ApiClient.getInstance().createService(ProjectSugApi.Service.class)
                .request(keyword)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void loadAuditLog(String bill_id, ResponseCallback cb) {
        // bill_id is passed unchanged, so it must already be in the format the endpoint expects.
        ApiClient.getInstance().createService(AuditLogApi.Service.class)
                .request(bill_id)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void cancelAudit(String bill_id, ResponseCallback cb) {
        // Uses requestCancelAudit on CancelAuditApi's service. cancelAbnormal uses the same
        // service interface but calls requestAbnormalCancel on it.
        ApiClient.getInstance().createService(CancelAuditApi.Service.class)
                .requestCancelAudit(bill_id)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void cancelCheck(String bill_id, String text, ResponseCallback cb) {
        CancelCheckApi.Service service1 = ApiClient.getInstance().createService(CancelCheckApi.Service.class);
        // bill_id goes in as a one-element JSON array while remark stays a plain string, and Gson
        // writes a null text as JSON null. Example: bill_id "B7" with text "wrong fee" becomes
        // {"bill_id":["B7"],"remark":"wrong fee"}.
        JsonObject params = new JsonObject();
        JsonArray params_arr = new JsonArray();
        params_arr.add(bill_id);
        params.add("bill_id", params_arr);
        params.addProperty("remark", text);
        service1.request(params.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void saveCheck(String bill_id, ResponseCallback cb) {
        // Unlike cancelCheck, the id is sent as the whole request argument with no JSON wrapping.
        ApiClient.getInstance().createService(SaveCheckApi.Service.class)
                .request(bill_id)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void audit(String bill_id, ResponseCallback cb) {
        // audit sends bill_id bare, the same way saveCheck does.
        ApiClient.getInstance().createService(AuditApi.Service.class)
                .request(bill_id)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void apply(String reqJson, ResponseCallback cb) {
        // reqJson is forwarded untouched, so the caller is responsible for building the full
        // request JSON.
        ApiClient.getInstance().createService(ApplyApi.Service.class)
                .request(reqJson)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void loadDriverSuggestions(String keyword, ResponseCallback cb) {
        // This is the plain keyword pass-through again; only the service interface differs.
        ApiClient.getInstance().createService(DriverSugApi.Service.class)
                .request(keyword)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void loadLinkedCompany(String keyword, ResponseCallback cb) {
        // The keyword is forwarded unchanged to LinkCompanyApi's service.
        ApiClient.getInstance().createService(LinkCompanyApi.Service.class)
                .request(keyword)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void onReceiptExpense(String bill_id, String select_ids, ResponseCallback cb) {
        ReceiptExpenseApi.Service service1 = ApiClient.getInstance().createService(ReceiptExpenseApi.Service.class);
        // bill_sort is always "expense", and the caller's select_ids string is placed under the
        // action key. Example: bill_id "B7" with select_ids "confirm" gives
        // {"bill_sort":"expense","bill_id":"B7","action":"confirm"}.
        JsonObject params = new JsonObject();
        params.addProperty("bill_sort", "expense");
        params.addProperty("bill_id", bill_id);
        params.addProperty("action", select_ids);
        // The second argument "1" is a constant this method always sends alongside the JSON body.
        service1.request(params.toString(), "1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void loadCustomerProjectSuggestions(String keyword, ResponseCallback cb) {
        // This is the same keyword pass-through, aimed at CustomerProjSugApi's service.
        ApiClient.getInstance().createService(CustomerProjSugApi.Service.class)
                .request(keyword)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void settleRecExp(String data, ResponseCallback cb) {
        // data is sent as given, so the settlement payload is serialized by the caller.
        ApiClient.getInstance().createService(SettleRecExpApi.Service.class)
                .request(data)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void checkReview(String id, ResponseCallback cb) {
        // id is passed directly, with no JSON wrapping.
        ApiClient.getInstance().createService(ReviewCheckApi.Service.class)
                .request(id)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void loadSettleList(int index, String com_id, String order_num, String disp_name, ArrayList<String> list, int page_num, int page_size, ResponseCallback cb) {
        // Builds one settlement-list query whose content depends on the tab index. The tab
        // setting, the fixed fields and the paging fields come first. The switch then adds
        // audit-status and creator filters, and the common company, order and expense filters
        // follow. page_num and page_size are added as JSON numbers, not strings.
        SettleListApi.Service service1 = ApiClient.getInstance().createService(SettleListApi.Service.class);
        JsonObject params = new JsonObject();
        // Only index 1 selects "app_check_balance". Indexes 0, 2, 3 and any other value all use
        // "app_balance".
        if (index == 1) {
            params.addProperty("tab", "app_check_balance");
        } else {
            params.addProperty("tab", "app_balance");
        }
        params.addProperty("category", "Settle");
        params.addProperty("page_num", page_num);
        params.addProperty("page_size", page_size);
        params.addProperty("fetch_mode", "all");
        JsonObject filter = new JsonObject();
        JsonObject query = new JsonObject();
        JsonArray params_arr = new JsonArray();
        // params_arr is shared by the cases, but each call runs just one case, so it never holds
        // mixed values. An index outside 0 to 3 adds nothing here.
        switch (index) {
            case 0:
                // The stored value under these two keys is read once for the emptiness test and
                // again for the value. create_by is added only when that value is non-empty.
                if (!TextUtils.isEmpty(SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "c4f4f7f60079691e"))) {
                    query.addProperty("create_by", SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "c4f4f7f60079691e"));
                }
                // A null or empty list leaves audit_status_disp out entirely, so no status filter
                // is sent. Example: ["1","2"] becomes "audit_status_disp":["1","2"].
                if (list != null && list.size() > 0) {
                    for (String tmp_str : list) {
                        params_arr.add(tmp_str);
                    }
                    query.add("audit_status_disp", params_arr);
                }
                break;
            // Index 1 adds no query fields of its own; only the tab value set above tells it
            // apart.
            case 1:
                break;
            case 2:
                // Index 2 ignores the list and always filters on the single status "1".
                params_arr.add("1");
                query.add("audit_status_disp", params_arr);
                break;
            case 3:
                // Index 3 applies the list the same way as index 0, but never adds create_by.
                if (list != null && list.size() > 0) {
                    for (String tmp_str : list) {
                        params_arr.add(tmp_str);
                    }
                    query.add("audit_status_disp", params_arr);
                }
                break;
        }
        // TextUtils.isEmpty is true for null and for "", so these three optional filters are
        // skipped in both cases. company_id is wrapped in a one-element array, while order_num and
        // expense_text stay plain strings.
        if (!TextUtils.isEmpty(com_id)) {
            JsonArray qtotal = new JsonArray();
            qtotal.add(com_id);
            query.add("company_id", qtotal);
        }
        if (!TextUtils.isEmpty(order_num)) {
            query.addProperty("order_num", order_num);
        }
        if (!TextUtils.isEmpty(disp_name)) {
            query.addProperty("expense_text", disp_name);
        }
        // filter is always sent as an empty object. Example: index 2, com_id "C1", empty order_num
        // and disp_name, page 1, size 20 gives
        // {"tab":"app_balance","category":"Settle","page_num":1,"page_size":20,"fetch_mode":"all","filter":{},"query":{"audit_status_disp":["1"],"company_id":["C1"]}}.
        params.add("filter", filter);
        params.add("query", query);
        // The constant second argument "app" travels with the JSON body on every call.
        service1.request(params.toString(), "app")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void deleteRecExp(String bill_id, ResponseCallback cb) {
        DeleteRecExpApi.Service service1 = ApiClient.getInstance().createService(DeleteRecExpApi.Service.class);
        JsonObject params = new JsonObject();
        JsonArray params_arr = new JsonArray();
        // The single id is wrapped in an array, so "B7" is sent as {"bill_id":["B7"]}.
        params_arr.add(bill_id);
        params.add("bill_id", params_arr);
        service1.request(params.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void cancelAbnormal(String id, ResponseCallback cb) {
        // This shares CancelAuditApi's service with cancelAudit but calls its
        // requestAbnormalCancel method, passing id unchanged.
        ApiClient.getInstance().createService(CancelAuditApi.Service.class)
                .requestAbnormalCancel(id)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void loadOrgSuggestions(String keyword, ResponseCallback cb) {
        // The keyword is forwarded unchanged to OrgSugApi's service.
        ApiClient.getInstance().createService(OrgSugApi.Service.class)
                .request(keyword)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void loadCommonSuggestions(String keyword, ResponseCallback cb) {
        // The keyword is forwarded unchanged to CommonSugApi's service.
        ApiClient.getInstance().createService(CommonSugApi.Service.class)
                .request(keyword)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void modifyRecExp(String data, ResponseCallback cb) {
        // data is forwarded unchanged, just as in createRecExp and settleRecExp.
        ApiClient.getInstance().createService(ModifyRecExpApi.Service.class)
                .request(data)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void loadFeeSuggestions(String keyword, ResponseCallback cb) {
        // The keyword is forwarded unchanged to FeeSugApi's service.
        ApiClient.getInstance().createService(FeeSugApi.Service.class)
                .request(keyword)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void loadAccountSuggestions(String input, String type, String com_id, ResponseCallback cb) {
        // input and type are always written, with null becoming JSON null. company_id is added
        // only when non-empty. Example: input "ab", type "bank", com_id "" gives
        // {"input":"ab","type":"bank"}.
        AccountSugApi.Service service = ApiClient.getInstance().createService(AccountSugApi.Service.class);
        JsonObject params = new JsonObject();
        params.addProperty("input", input);
        params.addProperty("type", type);
        if (!TextUtils.isEmpty(com_id)) {
            params.addProperty("company_id", com_id);
        }

        service.request(params.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(new ResponseCallback() {

                    // tags the response with the requested suggestion type
                    @Override
                    public void onResponse(ApiResponse rsp) {
                        // type is the method parameter captured by this anonymous callback.
                        // setErrMsg replaces whatever errMsg the response carried, so on success
                        // the caller reads the type there, not a server message.
                        rsp.setErrMsg(type);
                        cb.onResponse(rsp);
                    }

                    @Override
                    public void onError2(ApiResponse rsp) {
                        // Errors pass straight to the caller's callback without the type tag.
                        cb.onError2(rsp);
                    }
                }));
    }

    @Override
    public void checkReject(String bill_id, String remark_desc, ResponseCallback cb) {
        CheckRejectApi.Service service = ApiClient.getInstance().createService(CheckRejectApi.Service.class);
        JsonObject params = new JsonObject();

        // The body has the same shape as in cancelCheck: bill_id as a one-element array and remark
        // as a plain string.
        JsonArray id_arr = new JsonArray();
        id_arr.add(bill_id);
        params.add("bill_id", id_arr);
        params.addProperty("remark", remark_desc);
        service.request(params.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void createRecExp(String data, ResponseCallback cb) {
        // data is sent exactly as the caller serialized it.
        ApiClient.getInstance().createService(CreateRecExpApi.Service.class)
                .request(data)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }
}
