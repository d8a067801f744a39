package com.talritix.assistant.model.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import app.api2.OrgSuggest;

public class ScheduledQueryModel implements OrgSuggest.OrgListener {

    /**
     * Passes Schedulers.newThread() to subscribeOn, where every other model here passes Schedulers.io(). Keep that
     * difference in mind before copying this chain.
     */
    @Override
    public void onOrgSuggest(String name, ResponseCallback l) {
        ApiClient.getInstance().createService(OrgSuggest.OrgApi.class)
                .suggestOrgs(name)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }
}
