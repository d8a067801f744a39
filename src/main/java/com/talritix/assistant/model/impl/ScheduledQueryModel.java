package com.talritix.assistant.model.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import app.api2.OrgSuggest;

public class ScheduledQueryModel implements OrgSuggest.OrgListener {

    /**
     * Passes Schedulers.f() to n5, where every other model here passes Schedulers.e(). Keep that
     * difference in mind before copying this chain.
     */
    @Override
    public void onOrgSuggest(String name, ResponseCallback l) {
        ApiClient.getInstance().createService(OrgSuggest.OrgApi.class)
                .suggestOrgs(name)
                .Y1(ApiClient.getInstance().createRequestFunc())
                .n5(Schedulers.f())
                .z3(AndroidSchedulers.c())
                .i5(ApiClient.getInstance().createResponseSubscriber(l));
    }
}
