/*
 * Turns the app's account, trade, withdrawal, recharge, transfer and identity requests into calls
 * on remote service interfaces and hands each reply to a caller-supplied ResponseCallback. Each
 * method asks the ApiClient singleton for a service, then either builds a JSON body with Gson or
 * passes a caller's string through. Every call then runs the same Rx pipeline: the client's
 * request function is flat-mapped onto the call, work is subscribed on the IO scheduler, and
 * results are observed on the Android main thread before they reach the subscriber made from the
 * callback. The class holds no fields, so calls share no state and need no particular order;
 * results arrive only through the callback.
 */
package com.talritix.assistant.model.impl;

import android.text.TextUtils;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import trade.api.AccountAuthCheckApi;
import trade.api.AccountInfoApi;
import trade.api.BalanceApi;
import trade.api.BankCardAddApi;
import trade.api.BankListApi;
import trade.api.CalculateFeeApi;
import trade.api.CommonTradeDetailApi;
import trade.api.LineAccountApi;
import trade.api.MessageUnbindApi;
import trade.api.MoneyCodeApi;
import trade.api.NameAuthApi;
import trade.api.PayByCostApi;
import trade.api.PayModeApi;
import trade.api.PermissionApi;
import trade.api.RechargeApi;
import trade.api.RechargeInfoApi;
import trade.api.SettleRecordApi;
import trade.api.TradeDetailQueryApi;
import trade.api.TradeRecordPagedApi;
import trade.api.TradeRecordQueryApi;
import trade.api.TradeRecordSearchApi;
import trade.api.TransferApi;
import trade.api.TransferInfoApi;
import trade.api.TransferSuggestApi;
import trade.api.VirAccountApi;
import trade.api.VirAccountMgtApi;
import trade.api.WithdrawApi;
import trade.api.WithdrawInfoApi;

/**
 * Implements the Request2 interface of each imported trade API, so one instance can serve all of
 * them; each method requests its service afresh on every call rather than caching it.
 */
public class ApiRequestModelImpl implements
        VirAccountApi.Request2,
        VirAccountMgtApi.Request2,
        TradeRecordQueryApi.Request2,
        SettleRecordApi.Request2,
        BankCardAddApi.Request2,
        BankListApi.Request2,
        WithdrawInfoApi.Request2,
        WithdrawApi.Request2,
        NameAuthApi.Request2,
        AccountInfoApi.Request2,
        TradeRecordSearchApi.Request2,
        BalanceApi.Request2,
        PayModeApi.Request2,
        RechargeApi.Request2,
        MoneyCodeApi.Request2,
        TradeRecordPagedApi.Request2,
        TradeDetailQueryApi.Request2,
        PayByCostApi.Request2,
        AccountAuthCheckApi.Request2,
        PermissionApi.Request2,
        CalculateFeeApi.Request2,
        RechargeInfoApi.Request2,
        TransferInfoApi.Request2,
        TransferSuggestApi.Request2,
        TransferApi.Request2,
        CommonTradeDetailApi.Request2,
        LineAccountApi.Request2,
        MessageUnbindApi.Request2
{
    /**
     * Builds the trade record search body. The keyword is sent as user_id, and income_expense goes
     * out together with it. With an empty keyword, income_expense is still sent when it is
     * non-empty; otherwise the query object stays empty.
     */
    @Override
    public void searchTradeRecords(String strIncomExp, String strStartTime, String strEndTime,
                                   String strKeyWord, ResponseCallback responseCallback) {

        TradeRecordSearchApi.Service2 mService = ApiClient.getInstance().createService
                (TradeRecordSearchApi.Service2.class);

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("tab", "cmm_income_statement");
        paramsObject.addProperty("category", "TradeRecord");

        JsonObject queryParams = new JsonObject();
        if(!TextUtils.isEmpty(strKeyWord)){
            queryParams.addProperty("user_id", strKeyWord);
            queryParams.addProperty("income_expense", strIncomExp);
        } else if (!TextUtils.isEmpty(strIncomExp)) {
            queryParams.addProperty("income_expense", strIncomExp);
        }


        JsonObject filterParams = new JsonObject();


        // The create_time range is always sent as two pairs, with no check on either bound; with
        // start S and end E the body becomes
        // {"tab":"cmm_income_statement","category":"TradeRecord","filter":{"create_time":[[">=",S],["<=",E]]},"query":{...}}.
        JsonArray arrCreateTime = new JsonArray();
        JsonArray arrStartTime = new JsonArray();
        arrStartTime.add(">=");
        arrStartTime.add(strStartTime);
        JsonArray arrEndTime = new JsonArray();
        arrEndTime.add("<=");
        arrEndTime.add(strEndTime);
        arrCreateTime.add(arrStartTime);
        arrCreateTime.add(arrEndTime);

        filterParams.add("create_time", arrCreateTime);

        paramsObject.add("filter", filterParams);
        paramsObject.add("query", queryParams);


        // Shared pipeline used throughout: the service call is flat-mapped through the client's
        // request function, subscribeOn(Schedulers.io()) moves the upstream work off the caller's
        // thread, and observeOn(AndroidSchedulers.mainThread()) makes the subscriber built from
        // the callback receive results on the main thread; the constant "app" goes as the second
        // argument next to the JSON string.
        mService.searchTradeRecords(paramsObject.toString(), "app")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Sends the card number string itself as the argument, without wrapping it in a JSON object.
     */
    @Override
    public void addBankCard(String strBankCardNum, ResponseCallback responseCallback) {

        BankCardAddApi.Service2 mService = ApiClient.getInstance().createService(BankCardAddApi
                .Service2.class);

        mService.addBankCard(strBankCardNum)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    @Override
    public void getBankList(ResponseCallback responseCallback) {
        BankListApi.Service2 mService = ApiClient.getInstance().createService(BankListApi.Service2
                .class);

        // An empty JsonObject serializes to "{}", so the service receives an empty body rather
        // than no argument; fetchAccountInfo, fetchPayMode, checkAuth, fetchMoneyCode and
        // fetchBalance do the same.
        JsonObject paramsObject = new JsonObject();


        mService.getBankList(paramsObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    @Override
    public void fetchWithdrawInfo(String strUserType, boolean fetchTradeBalance,
                                  ResponseCallback responseCallback) {

        WithdrawInfoApi.Service2 mService = ApiClient.getInstance().createService(WithdrawInfoApi
                .Service2.class);

        JsonObject paramsObject = new JsonObject();

        // The flag picks both the endpoint and the body: true sends {"user_type": strUserType} to
        // the trade-balance variant, false sends "{}" to the plain one and ignores strUserType.
        if (fetchTradeBalance) {
            paramsObject.addProperty("user_type", strUserType);

            mService.fetchTradeBalanceWithdrawInfo(paramsObject.toString())
                    .flatMap(ApiClient.getInstance().createRequestFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
        } else {
            mService.fetchWithdrawInfo(paramsObject.toString())
                    .flatMap(ApiClient.getInstance().createRequestFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
        }
    }

    @Override
    public void submitWithdraw(String strUserType, String strCardId, String strMoney,
                               String strPassWorld, String strRemark, boolean fetchTradeBalance, String strLineId,
                               ResponseCallback responseCallback) {

        WithdrawApi.Service2 mService = ApiClient.getInstance().createService(WithdrawApi
                .Service2.class);


        JsonObject paramsObject = new JsonObject();

        // The trade-balance branch adds user_type and remark on top of card_id, amount and
        // pay_password; the other branch sends only those three, so strUserType and strRemark are
        // ignored when fetchTradeBalance is false.
        if (fetchTradeBalance) {

            paramsObject.addProperty("user_type", strUserType);
            paramsObject.addProperty("card_id", strCardId);
            paramsObject.addProperty("amount", strMoney);
            paramsObject.addProperty("pay_password", strPassWorld);
            paramsObject.addProperty("remark", strRemark);

            // line_id is optional: a null or empty strLineId leaves the key out instead of sending
            // a blank value, and both branches apply the same rule.
            if (!TextUtils.isEmpty(strLineId)) paramsObject.addProperty("line_id", strLineId);

            mService.submitTradeBalanceWithdraw(paramsObject.toString())
                    .flatMap(ApiClient.getInstance().createRequestFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
        } else {

            paramsObject.addProperty("card_id", strCardId);
            paramsObject.addProperty("amount", strMoney);
            paramsObject.addProperty("pay_password", strPassWorld);

            if (!TextUtils.isEmpty(strLineId)) paramsObject.addProperty("line_id", strLineId);

            mService.submitWithdraw(paramsObject.toString())
                    .flatMap(ApiClient.getInstance().createRequestFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));

        }

    }

    /**
     * The req argument goes out unchanged, so the caller must supply the complete request body.
     */
    @Override
    public void queryTradeRecords(String req, ResponseCallback responseCallback) {

        TradeRecordQueryApi.Service2 mService = ApiClient.getInstance().createService
                (TradeRecordQueryApi.Service2.class);

        mService.queryTradeRecords(req, "app")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Builds a paged SettleRecord query under the given tab. All four lists must be non-null
     * because their sizes are read unguarded; each non-empty list becomes a JSON array under its
     * own query key, and empty ones are left out.
     */
    @Override
    public void searchSettleRecords(String tab, String strStartTime, String strEndTime, String
            strOrderId, ArrayList<String> arrCompanyList, ArrayList<String> arrPayList,
                                    ArrayList<String> arrPayList2, ArrayList<String> arrTradeTitleList,int pageNum, int pageSize, ResponseCallback
                                            responseCallback) {

        SettleRecordApi.Service2 mService = ApiClient.getInstance().createService
                (SettleRecordApi.Service2.class);
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("tab", tab);
        paramsObject.addProperty("page_num", pageNum);
        paramsObject.addProperty("page_size", pageSize);
        paramsObject.addProperty("category", "SettleRecord");

        JsonObject queryParams = new JsonObject();
        // order_num is added only when strOrderId is non-empty, so an empty id adds no key at all.
        if(!TextUtils.isEmpty(strOrderId)){
            queryParams.addProperty("order_num", strOrderId);
        }

        // Each list is copied element by element into a JsonArray; for example arrPayList
        // ["a","b"] later appears as "type":["a","b"] in the query.
        JsonArray arrConmpany = new JsonArray();
        for (int i=0; i<arrCompanyList.size(); i++){
            arrConmpany.add(arrCompanyList.get(i));
        }
        JsonArray arrPay = new JsonArray();
        for (int i=0; i<arrPayList.size(); i++){
            arrPay.add(arrPayList.get(i));
        }

        JsonArray arrPay2 = new JsonArray();
        for (int i=0; i<arrPayList2.size(); i++){
            arrPay2.add(arrPayList2.get(i));
        }

        JsonArray arrTradeTitleList1 = new JsonArray();
        for (int i=0; i<arrTradeTitleList.size(); i++){
            arrTradeTitleList1.add(arrTradeTitleList.get(i));
        }

        // Key mapping: company list to company_id, first pay list to type, second pay list to
        // connected_company_id, trade title list to expense_type.
        if(arrCompanyList.size() > 0){
            queryParams.add("company_id", arrConmpany);
        }
        if(arrPayList.size() > 0){
            queryParams.add("type", arrPay);
        }
        if(arrPayList2.size() > 0){
            queryParams.add("connected_company_id", arrPay2);
        }
        if(arrTradeTitleList.size() > 0){
            queryParams.add("expense_type", arrTradeTitleList1);
        }


        //filter
        JsonObject filterParams = new JsonObject();
        // The time range is sent only when both bounds are non-empty; if either is missing, filter
        // still goes out as the empty object "{}", so the key is always present.
        if (!TextUtils.isEmpty(strStartTime) && !TextUtils.isEmpty(strEndTime)) {
            JsonArray arrCreateTime = new JsonArray();
            JsonArray arrStartTime = new JsonArray();
            arrStartTime.add(">=");
            arrStartTime.add(strStartTime);
            JsonArray arrEndTime = new JsonArray();
            arrEndTime.add("<=");
            arrEndTime.add(strEndTime);
            arrCreateTime.add(arrStartTime);
            arrCreateTime.add(arrEndTime);

            filterParams.add("create_time", arrCreateTime);
        }
        // filter and query are attached after all lists are processed, and both keys are present
        // in every request this method sends.
        paramsObject.add("filter", filterParams);

        //query
        paramsObject.add("query", queryParams);

        //sort
        JsonObject sortOjb = new JsonObject();
        // Sort order is fixed to create_time descending; callers have no parameter to change it.
        sortOjb.addProperty("create_time", "desc");
        paramsObject.add("sort", sortOjb);


        mService.searchSettleRecords(paramsObject.toString(), "app")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    @Override
    public void fetchAccountInfo(ResponseCallback responseCallback) {


        AccountInfoApi.Service2 mService = ApiClient.getInstance().createService(AccountInfoApi
                .Service2.class);

        JsonObject paramsObject = new JsonObject();


        mService.fetchAccountInfo(paramsObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * All four recharge fields are added without checks, so whatever the caller passes is sent as
     * is.
     */
    @Override
    public void submitRecharge(String amount, String accountType, String payMode, String remark,
                               ResponseCallback responseCallback) {

        RechargeApi.Service2 mService = ApiClient.getInstance().createService(RechargeApi.Service2
                .class);

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("amount", amount);
        paramsObject.addProperty("account_type", accountType);
        paramsObject.addProperty("pay_mode", payMode);
        paramsObject.addProperty("remark", remark);

        mService.submitRecharge(paramsObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    @Override
    public void fetchPayMode(ResponseCallback responseCallback) {

        PayModeApi.Service2 mService = ApiClient.getInstance().createService(PayModeApi.Service2
                .class);

        JsonObject paramsObject = new JsonObject();


        mService.fetchPayMode(paramsObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Both ImageBean arguments must be non-null because their fields are read directly; each image
     * is sent as a nested object with type, path and name.
     */
    @Override
    public void submitNameAuth(String strName, String strNum, ImageBean imageBean1, ImageBean
            imageBean2, ResponseCallback responseCallback) {

        NameAuthApi.Service2 mService = ApiClient.getInstance().createService(NameAuthApi
                .Service2.class);

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("name", strName);
        paramsObject.addProperty("id_num", strNum);

        JsonObject frontUrl = new JsonObject();

        frontUrl.addProperty("type", imageBean1.type);
        frontUrl.addProperty("path", imageBean1.path);
        frontUrl.addProperty("name", imageBean1.name);

        // front_photo carries imageBean1 and back_photo carries imageBean2, so the argument order
        // decides which side is which.
        paramsObject.add("front_photo", frontUrl);

        JsonObject backUrl = new JsonObject();

        backUrl.addProperty("type", imageBean2.type);
        backUrl.addProperty("path", imageBean2.path);
        backUrl.addProperty("name", imageBean2.name);

        paramsObject.add("back_photo", backUrl);

        mService.submitNameAuth(paramsObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));

    }

    @Override
    public void checkAuth(ResponseCallback responseCallback) {

        AccountAuthCheckApi.Service2 mService = ApiClient.getInstance().createService
                (AccountAuthCheckApi.Service2.class);

        JsonObject paramsObject = new JsonObject();


        mService.checkAuth(paramsObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Unlike the other bodies here, this one uses camelCase keys (useType, payMode, companyId and
     * so on), each taken straight from the matching argument with no checks.
     */
    @Override
    public void payByCost(String useType, String payMode, String companyId, String uid, String
            openId, String totalPrice, String remark, ResponseCallback responseCallback) {

        PayByCostApi.Service2 mService = ApiClient.getInstance().createService(PayByCostApi
                .Service2.class);

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("useType", useType);
        paramsObject.addProperty("payMode", payMode);
        paramsObject.addProperty("companyId", companyId);
        paramsObject.addProperty("uid", uid);
        paramsObject.addProperty("openId", openId);
        paramsObject.addProperty("totalPrice", totalPrice);
        paramsObject.addProperty("remark", remark);

        mService.payByCost(paramsObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    @Override
    public void fetchMoneyCode(ResponseCallback responseCallback) {

        MoneyCodeApi.Service2 mService = ApiClient.getInstance().createService(MoneyCodeApi
                .Service2.class);

        JsonObject paramsObject = new JsonObject();


        mService.fetchMoneyCode(paramsObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Body is {"user_type": userType}, the same shape fetchBankAccRechargeInfo sends to its own
     * service.
     */
    @Override
    public void fetchVirAccount(String userType, ResponseCallback responseCallback) {

        VirAccountApi.Service2 mService = ApiClient.getInstance().createService
                (VirAccountApi.Service2.class);
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("user_type", userType);
        mService.fetchVirAccount(paramsObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Builds a paged TradeBalance query. Both lists must be non-null; unlike searchSettleRecords,
     * id and account_status are always added, even as empty arrays. For example types ["x"] and no
     * statuses give "query":{"id":["x"],"account_status":[]}.
     */
    @Override
    public void searchVirAccMgtList(ArrayList<String> strAccountType, ArrayList<String>
            strAccountStatus, int pageNum, int pageSize, ResponseCallback responseCallback) {

        VirAccountMgtApi.Service2 mService = ApiClient.getInstance().createService
                (VirAccountMgtApi.Service2.class);

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("page_num", pageNum);
        paramsObject.addProperty("page_size", pageSize);
        paramsObject.addProperty("category", "TradeBalance");
        // filter is always an empty object here; this method offers no time or amount range.
        paramsObject.add("filter", new JsonObject());

        JsonObject queryParams = new JsonObject();
        JsonArray arrConmpany = new JsonArray();
        for (int i=0; i<strAccountType.size(); i++){
            arrConmpany.add(strAccountType.get(i));
        }
        JsonArray arrPay = new JsonArray();
        for (int i=0; i<strAccountStatus.size(); i++){
            arrPay.add(strAccountStatus.get(i));
        }

        // strAccountType fills the id key and strAccountStatus fills account_status.
        queryParams.add("id", arrConmpany);
        queryParams.add("account_status", arrPay);

        paramsObject.add("query", queryParams);
        mService.searchVirAccMgtList(paramsObject.toString(), "app")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    @Override
    public void fetchBalance(ResponseCallback responseCallback) {
        BalanceApi.Service2 mService = ApiClient.getInstance().createService(BalanceApi.Service2
                .class);

        JsonObject paramsObject = new JsonObject();


        mService.fetchBalance(paramsObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Builds a paged TradeRecord query under the given tab. strOrderId is sent as op_type and
     * strIncome as income_expense, each only when non-empty. arrCompanyList is read as an amount
     * range, not as companies: index 0 is the lower bound and index 1 the upper bound, and the
     * list must be non-null.
     */
    @Override
    public void fetchTradeRecordPage(String tab, String strStartTime, String strEndTime, String
            strOrderId, ArrayList<String> arrCompanyList, String strIncome, int pageNum, int
            pageSize, ResponseCallback responseCallback) {

        TradeRecordPagedApi.Service2 mService = ApiClient.getInstance().createService
                (TradeRecordPagedApi.Service2.class);

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("tab", tab);
        paramsObject.addProperty("page_num", pageNum);
        paramsObject.addProperty("page_size", pageSize);
        paramsObject.addProperty("category", "TradeRecord");

        JsonObject queryParams = new JsonObject();
        if(!TextUtils.isEmpty(strOrderId)){
            queryParams.addProperty("op_type", strOrderId);
        }
        if(!TextUtils.isEmpty(strIncome)){
            queryParams.addProperty("income_expense", strIncome);
        }

        //filter
        JsonObject filterParams = new JsonObject();
        // The create_time pair is always built but attached only when strStartTime is non-empty;
        // strEndTime is not checked, so a start with an empty end still sends the "<=" pair with
        // that empty value.
        JsonArray arrCreateTime = new JsonArray();
        JsonArray arrStartTime = new JsonArray();
        arrStartTime.add(">=");
        arrStartTime.add(strStartTime);
        JsonArray arrEndTime = new JsonArray();
        arrEndTime.add("<=");
        arrEndTime.add(strEndTime);
        arrCreateTime.add(arrStartTime);
        arrCreateTime.add(arrEndTime);
        if (!TextUtils.isEmpty(strStartTime)) {
            filterParams.add("create_time", arrCreateTime);
        }

        // Each amount bound is added only when present and non-empty. Trace: ["100","500"] gives
        // "amount":[[">=","100"],["<=","500"]]; ["","500"] gives [["<=","500"]]; ["100"] gives
        // [[">=","100"]].
        JsonArray arrAmount = new JsonArray();
        if(arrCompanyList.size() > 0){
            if (!TextUtils.isEmpty(arrCompanyList.get(0))) {
                JsonArray arrAmountStartTime = new JsonArray();
                arrAmountStartTime.add(">=");
                arrAmountStartTime.add(arrCompanyList.get(0));
                arrAmount.add(arrAmountStartTime);
            }
        }

        if(arrCompanyList.size() > 1){
            if (!TextUtils.isEmpty(arrCompanyList.get(1))) {
                JsonArray arrAmountEndTime = new JsonArray();
                arrAmountEndTime.add("<=");
                arrAmountEndTime.add(arrCompanyList.get(1));
                arrAmount.add(arrAmountEndTime);
            }
        }

        // amount is attached whenever the list has any element, so ["",""] sends an empty array;
        // an empty list leaves the key out.
        if(arrCompanyList.size() > 0){
            filterParams.add("amount", arrAmount);
        }
        paramsObject.add("filter", filterParams);

        paramsObject.add("query", queryParams);
        mService.fetchTradeRecordPage(paramsObject.toString(), "app")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Body is {"trade_id": strTradeId}, with no check on the id.
     */
    @Override
    public void fetchTradeDetail(String strTradeId, ResponseCallback responseCallback) {

        TradeDetailQueryApi.Service2 mService = ApiClient.getInstance().createService
                (TradeDetailQueryApi.Service2.class);

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("trade_id", strTradeId);

        mService.fetchTradeDetail(paramsObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Passes the id string straight to the service; fetchTransferInfo and unbindAlias do the same
     * with their own single argument.
     */
    @Override
    public void fetchPermission(String id, ResponseCallback responseCallback) {
        PermissionApi.Service2 mService = ApiClient.getInstance().createService(PermissionApi
                .Service2.class);

        mService.fetchPermission(id)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Body is {"amount": strAmount}; the amount stays a JSON string, not a number.
     */
    @Override
    public void calculateFee(String strAmount, ResponseCallback responseCallback) {

        CalculateFeeApi.Service2 mService = ApiClient.getInstance().createService
                (CalculateFeeApi.Service2.class);

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("amount", strAmount);

        mService.calculateFee(paramsObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Sends {"user_type": userType}, the same body shape fetchVirAccount uses.
     */
    @Override
    public void fetchBankAccRechargeInfo(String userType, ResponseCallback responseCallback) {

        RechargeInfoApi.Service2 mService = ApiClient.getInstance().createService
                (RechargeInfoApi.Service2.class);
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("user_type", userType);
        mService.fetchBankAccRechargeInfo(paramsObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    @Override
    public void fetchTransferInfo(String companyId, ResponseCallback responseCallback) {

        TransferInfoApi.Service2 mService = ApiClient.getInstance().createService
                (TransferInfoApi.Service2.class);

        mService.fetchTransferInfo(companyId)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * The req argument goes out unchanged; the caller builds its content.
     */
    @Override
    public void fetchTransferSuggest(String req, ResponseCallback responseCallback) {

        TransferSuggestApi.Service2 mService = ApiClient.getInstance().createService
                (TransferSuggestApi.Service2.class);

        mService.fetchTransferSuggest(req)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * The req argument is sent as the whole transfer request, unchanged.
     */
    @Override
    public void submitTransfer(String req, ResponseCallback responseCallback) {

        TransferApi.Service2 mService = ApiClient.getInstance().createService(TransferApi
                .Service2.class);

        mService.submitTransfer(req)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Both url and req are passed through as separate arguments, unwrapped.
     */
    @Override
    public void fetchCommonTradeDetail(String url, String req, ResponseCallback responseCallback) {

        CommonTradeDetailApi.Service2 mService = ApiClient.getInstance().createService
                (CommonTradeDetailApi.Service2.class);

        mService.fetchCommonTradeDetail(url, req)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Passes req straight through without building any JSON here.
     */
    @Override
    public void fetchLineAccount(String req, ResponseCallback responseCallback) {

        LineAccountApi.Service2 mService = ApiClient.getInstance().createService(LineAccountApi
                .Service2.class);

        mService.fetchLineAccount(req)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * The alias string is the only argument; the reply follows the same pipeline as the rest of
     * the class.
     */
    @Override
    public void unbindAlias(String alias, ResponseCallback responseCallback) {

        MessageUnbindApi.Service2 service = ApiClient.getInstance().createService(MessageUnbindApi.Service2.class);

        service.unbindAlias(alias)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }
}
