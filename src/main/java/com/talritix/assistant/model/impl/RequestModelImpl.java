/*
 * Sends roster, member, entry and user-detail requests through the ApiClient singleton and reports
 * each reply to a ResponseCallback. Each method takes a new service, passes its string argument
 * straight through (fetchRoster sends none), and runs the shared Rx pipeline: flat-mapped through
 * the client's request function, subscribed on the IO scheduler and observed on the Android main
 * thread. No fields are held, so calls are independent of each other.
 */
package com.talritix.assistant.model.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import roster.EntryApi;
import roster.MemberApi;
import roster.RosterApi;
import roster.UserDetailApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One instance serves all four Request2 interfaces, and no JSON bodies are built here.
 */
public class RequestModelImpl implements RosterApi.Request2,
        MemberApi.Request2,
        UserDetailApi.Request2,
        EntryApi.Request2 {

    @Override
    public void queryUserDetail(String userId, ResponseCallback responseCallback) {

        UserDetailApi.Service2 mService = ApiClient.getInstance().createService(UserDetailApi
                .Service2.class);

        mService.queryUserDetail(userId)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    @Override
    public void fetchRoster(ResponseCallback responseCallback) {
        RosterApi.Service2 mService = ApiClient.getInstance().createService(RosterApi.Service2
                .class);

        // fetchRoster takes no parameters, so the service call has no argument and the request is
        // defined entirely by the service interface.
        mService.fetchRoster()
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));


    }

    @Override
    public void removeEntry(String entryId, ResponseCallback responseCallback) {

        EntryApi.Service2 mService = ApiClient.getInstance().createService(EntryApi.Service2
                .class);

        mService.removeEntry(entryId)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    @Override
    public void removeMember(String memberId, ResponseCallback responseCallback) {

        MemberApi.Service2 mService = ApiClient.getInstance().createService(MemberApi.Service2
                .class);

        mService.removeMember(memberId)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));

    }
}
