/*
 * Issues requests for Cor info, org types, BI lists and analysis data, and hands each reply to the
 * caller's ResponseCallback. Every method builds the same RxJava chain. It gets a service from
 * ApiClient, calls one endpoint and flatMaps the result through ApiClient's request function. The
 * request runs on the IO scheduler and the result is delivered on the Android main thread. The
 * class holds no fields, so calls share no state and may run in any order.
 */
package com.talritix.assistant.model.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import app.crm.api.BiCrmListApi;
import app.crm.api.CorInfoApi;
import app.crm.api.CorOrgTypeApi;
import app.crm.api.PerCorBiAnalyseApi;
import app.report.CrmAnalysisApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppQueryModel implements
        CorInfoApi.CorInfoLoader,
        BiCrmListApi.BiCrmListLoader,
        CorOrgTypeApi.CorOrgTypeLoader,
        CrmAnalysisApi.CrmResultCallback,
        PerCorBiAnalyseApi.PerCorBiAnalyseLoader {
    /**
     * The no-argument load queries the org-type service, while the overload below that takes a
     * query string queries a different service. Pick the overload by the data wanted, not by the
     * name.
     */
    @Override
    public void load(ResponseCallback l) {
        // The literal "1" is fixed here rather than taken from the caller, and every method in
        // this class passes the same literal to its endpoint.
        ApiClient.getInstance().createService(CorOrgTypeApi.CorOrgTypeService.class)
                .queryCorOrgList("1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * Despite its callback-style name, onCrmResult starts a request. queryString goes to the
     * endpoint unchanged, with no null or empty check here.
     */
    @Override
    public void onCrmResult(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(CrmAnalysisApi.CrmService.class)
                .getCorBiAnalyse(queryString,"1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    @Override
    public void load(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(PerCorBiAnalyseApi.PerCorBiAnalyseService.class)
                .queryPerCorBiAnalyse(queryString, "1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    @Override
    public void loadBiCrmList(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(BiCrmListApi.BiCrmListService.class)
                .queryCorBiList(queryString, "1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    @Override
    public void loadCorInfo(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(CorInfoApi.CorInfoService.class)
                .queryCorInfo(queryString, "1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }
}
