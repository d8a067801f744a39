/*
 * Implements the model side of seventeen exception contracts, and every public method follows the
 * same path. It takes the caller's request string as is, or builds one with JSONBuilder or a Gson
 * JsonObject. It then gets a service from api() and hands the resulting Observable to send(),
 * which delivers the answer to the given callback. Every write to an exception goes through op()
 * and the single submitAbnormalOp endpoint: deal, deal result, add, modify and id-list operations
 * differ only in op_type and the fields beside it. The class keeps no fields, so calls share no
 * state and need no order.
 */
package model;

import assistant.common.internet.ApiClient;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import app.abnormal.api.AbnormalDealCompanyContract;
import app.abnormal.api.AbnormalInfoContract;
import app.abnormal.api.AbnormalOrderContract;
import app.abnormal.api.AuditLogContract;
import app.abnormal.api.AuditResetContract;
import app.abnormal.api.AuditToUpdateContract;
import app.abnormal.api.AuditTypeContract;
import app.abnormal.api.CancelApplyContract;
import app.abnormal.api.CommonSuggestContract;
import app.abnormal.api.FeeSuggestContract;
import app.abnormal.api.JoinListContract;
import app.abnormal.api.OpAbnormalContract;
import app.abnormal.api.ReplyAbnormalContract;
import app.abnormal.api.RoleSuggestContract;
import app.abnormal.api.ScanAbnSuggestContract;
import app.abnormal.api.SegmentSuggestContract;
import app.abnormal.api.UserSuggestContract;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The exception screens' requests: each model method of the app/abnormal/api contracts sends its "req" through
 * ApiClient and hands the answer to the callback.
 */
public class AbnormalRemoteModel implements AbnormalDealCompanyContract.DealCompanyModel, AbnormalInfoContract.AbnormalInfoModel,
        AbnormalOrderContract.AbnormalOrderModel, AuditLogContract.AuditLogModel, AuditResetContract.AuditResetModel, AuditToUpdateContract.AuditToUpdateModel,
        AuditTypeContract.AuditTypeModel, CancelApplyContract.CancelApplyModel, CommonSuggestContract.CommonSuggestModel,
        FeeSuggestContract.FeeSuggestModel, JoinListContract.JoinListModel, OpAbnormalContract.OpAbnormalModel,
        ReplyAbnormalContract.ReplyAbnormalModel, RoleSuggestContract.RoleSuggestModel, ScanAbnSuggestContract.ScanAbnSuggestModel,
        SegmentSuggestContract.SegmentSuggestModel, UserSuggestContract.UserSuggestModel {

    /**
     * Asks the shared ApiClient for a service of the given interface on every call; this class
     * keeps no service of its own.
     */
    private static <T> T api(Class<T> service) {
        return ApiClient.getInstance().createService(service);
    }

    /**
     * Flat-maps the service's Observable<String> through ApiClient's request function.
     * subscribeOn(io) keeps the network work off the UI thread, and observeOn(mainThread) makes
     * the callback run on the main thread so it may touch views. The subscription is not kept, so
     * a request cannot be cancelled from here.
     */
    private static void send(Observable<String> call, ResponseCallback callback) {
        call.flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * Copies the ids into a JsonArray in list order. Duplicates are kept, an empty list gives [],
     * and a null list throws NullPointerException at the loop.
     */
    private static JsonArray ids(List<String> list) {
        JsonArray array = new JsonArray();
        for (String id : list) {
            array.add(id);
        }
        return array;
    }

    /**
     * The JsonObject is serialized with toString, so its properties appear in the order the caller
     * added them.
     */
    private static void op(JsonObject req, ResponseCallback callback) {
        send(api(OpAbnormalContract.OpAbnormalApi.class).submitAbnormalOp(req.toString()), callback);
    }

    @Override
    public void checkDealCompany(String companyId, ResponseCallback callback) {
        send(api(AbnormalDealCompanyContract.DealCompanyApi.class).checkDealCompany(new JSONBuilder().putString("company_id", companyId).build()), callback);
    }

    @Override
    public void getAbnormalInfo(String request, ResponseCallback callback) {
        // The second service argument is fixed to "abnormal" for every call from this model; the
        // request string goes through unchanged.
        send(api(AbnormalInfoContract.AbnormalInfoApi.class).getAbnormalInfo(request, "abnormal"), callback);
    }

    @Override
    public void getAbnormalOrder(String request, ResponseCallback callback) {
        send(api(AbnormalOrderContract.AbnormalOrderApi.class).getAbnormalOrder(request), callback);
    }

    @Override
    public void getAuditLog(String abnormalId, ResponseCallback callback) {
        send(api(AuditLogContract.AuditLogApi.class).getAuditLog(new JSONBuilder().putString("abnormal_id", abnormalId).build()), callback);
    }

    @Override
    public void resetAudit(String request, ResponseCallback callback) {
        // resetAudit and cancelAudit use the same AuditResetApi service, each passing the caller's
        // request string unchanged.
        send(api(AuditResetContract.AuditResetApi.class).resetAudit(request), callback);
    }

    @Override
    public void cancelAudit(String request, ResponseCallback callback) {
        send(api(AuditResetContract.AuditResetApi.class).cancelAudit(request), callback);
    }

    @Override
    public void auditToUpdateApply(String logId, ResponseCallback callback) {
        send(api(AuditToUpdateContract.AuditToUpdateApi.class).auditToUpdateApply(new JSONBuilder().putString("log_id", logId).build()), callback);
    }

    @Override
    public void getAuditType(String abnormalId, String number, ResponseCallback callback) {
        send(api(AuditTypeContract.AuditTypeApi.class).getAuditType(new JSONBuilder().putString("abnormal_id", abnormalId).putString("number", number).build()), callback);
    }

    @Override
    public void cancelApply(String abnormalId, ResponseCallback callback) {
        send(api(CancelApplyContract.CancelApplyApi.class).cancelApply(new JSONBuilder().putString("abnormal_id", abnormalId).build()), callback);
    }

    @Override
    public void getCommonSuggest(String request, ResponseCallback callback) {
        send(api(CommonSuggestContract.CommonSuggestApi.class).getCommonSuggest(request), callback);
    }

    @Override
    public void getFeeSuggest(String request, ResponseCallback callback) {
        send(api(FeeSuggestContract.FeeSuggestApi.class).getFeeSuggest(request), callback);
    }

    /**
     * One page of a list tab (joinTable: "abnormal", "myadd_abnormal" or "app_to_audit_abnormal") with the filter
     * fields that are set.
     */
    @Override
    public void getJoinList(int currPage, int pageSize, String joinTable, String joinType, String txtVal, String txtKey,
                            String startDate, String endDate, String keyVal, ResponseCallback callback) {
        // category, tab and the two paging ints are written with the unconditional putters, while
        // each filter goes through putStringIfNotEmpty. Example: page 2, size 20, tab "abnormal"
        // and only joinType "3" given yields category "Abnormal", tab "abnormal", page_num 2,
        // page_size 20 and abn_type "3".
        String req = new JSONBuilder()
                .putString("category", "Abnormal")
                .putString("tab", joinTable)
                .putInt("page_num", currPage)
                .putInt("page_size", pageSize)
                .putStringIfNotEmpty("abn_type", joinType)
                .putStringIfNotEmpty("order_num", txtVal)
                .putStringIfNotEmpty("point", txtKey)
                .putStringIfNotEmpty("start_time", startDate)
                .putStringIfNotEmpty("end_time", endDate)
                .putStringIfNotEmpty("state", keyVal)
                .build();
        // joinTable is used twice: inside the body as tab, and as a separate argument to the
        // service call.
        send(api(JoinListContract.JoinListApi.class).getJoinList(req, joinTable), callback);
    }

    /** Records the handling result of an exception. */
    @Override
    public void submitAbnormalOp(String category, String abnormalId, JsonObject dealInfo, ResponseCallback callback) {
        // This body matches submitAbnormalOpAlt except for op_type "deal_result". dealInfo is
        // embedded as a nested object, and Gson's add stores a null dealInfo as JSON null.
        JsonObject req = new JsonObject();
        req.addProperty("op_type", "deal_result");
        req.addProperty("category", category);
        req.addProperty("abnormal_id", abnormalId);
        req.add("deal_info", dealInfo);
        op(req, callback);
    }

    /** Applies an operation (e.g. delete) to the exceptions with these ids. */
    @Override
    public void submitAbnormalOpIds(String opType, java.util.ArrayList<String> list, ResponseCallback callback) {
        // abnormal_ids comes from ids(), so the list's order and any duplicates are sent as given.
        JsonObject req = new JsonObject();
        req.addProperty("op_type", opType);
        req.add("abnormal_ids", ids(list));
        op(req, callback);
    }

    /** Records that an exception is being handled. */
    @Override
    public void submitAbnormalOpAlt(String category, String abnormalId, JsonObject dealInfo, ResponseCallback callback) {
        // op_type "deal" is the only field that differs from the deal_result request built by
        // submitAbnormalOp.
        JsonObject req = new JsonObject();
        req.addProperty("op_type", "deal");
        req.addProperty("category", category);
        req.addProperty("abnormal_id", abnormalId);
        req.add("deal_info", dealInfo);
        op(req, callback);
    }

    /**
     * Registers one exception for each of the scanned waybills (selectList, their link ids; category "1" a waybill),
     * all with the scan's exception info, each with its own count and remark (extra, by link id).
     */
    @Override
    public void submitAbnormalOpBatch(List<String> selectList, String category, JsonObject abnormalInfo, JsonObject extra, ResponseCallback callback) {
        // Example: selectList [L1, L2] with category "1" gives op_type "add", link_ids
        // ["L1","L2"], category "1", the shared abnormal_info and the per-link app_ext_info
        // object.
        JsonObject req = new JsonObject();
        req.addProperty("op_type", "add");
        req.add("link_ids", ids(selectList));
        req.addProperty("category", category);
        req.add("abnormal_info", abnormalInfo);
        req.add("app_ext_info", extra);
        op(req, callback);
    }

    /** Registers (empty abnormalId) or modifies an exception of a waybill (category "1") or a batch (other). */
    @Override
    public void submitAbnormalOpWithParam(String linkId, String category, String abnormalId, JsonObject abnormalInfo, ResponseCallback callback) {
        JsonObject req = new JsonObject();
        // A null or empty abnormalId selects "add"; any other value selects "modify". abnormal_id
        // is written either way: Gson's addProperty stores a null String as JSON null and an empty
        // one as "".
        req.addProperty("op_type", abnormalId == null || abnormalId.isEmpty() ? "add" : "modify");
        req.addProperty("link_id", linkId);
        req.addProperty("category", category);
        req.addProperty("abnormal_id", abnormalId);
        req.add("abnormal_info", abnormalInfo);
        op(req, callback);
    }

    @Override
    public void submitAbnormalOpBatchIds(List<String> selectList, String processResult, JsonObject auditInfo, ResponseCallback callback) {
        // Reuses the batch add body, with processResult in the category slot, auditInfo as
        // abnormal_info and an empty app_ext_info object, so this request also carries op_type
        // "add".
        submitAbnormalOpBatch(selectList, processResult, auditInfo, new JsonObject(), callback);
    }

    @Override
    public void replyAbnormal(String request, ResponseCallback callback) {
        send(api(ReplyAbnormalContract.ReplyAbnormalApi.class).replyAbnormal(request), callback);
    }

    @Override
    public void getRoleSuggest(String companyId, ResponseCallback callback) {
        send(api(RoleSuggestContract.RoleSuggestApi.class).getRoleSuggest(new JSONBuilder().putString("company_id", companyId).build()), callback);
    }

    @Override
    public void getScanAbnSuggest(String request, ResponseCallback callback) {
        send(api(ScanAbnSuggestContract.ScanAbnSuggestApi.class).getScanAbnSuggest(request), callback);
    }

    @Override
    public void getSegmentSuggest(String request, ResponseCallback callback) {
        send(api(SegmentSuggestContract.SegmentSuggestApi.class).getSegmentSuggest(request), callback);
    }

    @Override
    public void getUserSuggest(String request, ResponseCallback callback) {
        send(api(UserSuggestContract.UserSuggestApi.class).getUserSuggest(request), callback);
    }
}
