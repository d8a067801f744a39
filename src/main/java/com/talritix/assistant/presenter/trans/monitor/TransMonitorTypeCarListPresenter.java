/*
 * Loads the current-route car list for one type and hands it to the view with that type. The type
 * is sent as a JSON string. Errors reach the view as a message through onMessage. A success parses
 * the data into a TransMonitorCarList.
 */
package com.talritix.assistant.presenter.trans.monitor;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import v2.CurrentRouteContract;
import v2.MonitorContract.MonitorPresenter;
import v2.MonitorContract.MonitorView;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import com.talritix.library.utility.ReflectUtils;

public class TransMonitorTypeCarListPresenter implements MonitorPresenter {

    MonitorView view;
    CurrentRouteContract.Model model;

    public TransMonitorTypeCarListPresenter(MonitorView view) {
        this.view = view;
        model = (CurrentRouteContract.Model) ReflectUtils.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl_Mvp");
    }

    @Override
    public void queryCarList(final String type) {
        JSONBuilder jsonBuilder = new JSONBuilder();
        jsonBuilder.putString("type", type);
        model.fetchCurrentRoute(jsonBuilder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onMessage(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // getGson is the static method the replay presenter calls directly. Calling it
                // through a new GsonHolder instance resolves to the same static method, so the
                // instance itself plays no part.
                TransMonitorCarList list = new GsonHolder().getGson().fromJson(response.getData(), TransMonitorCarList.class);
                // type is final so it can be echoed back with the list.
                view.onCarListLoaded(list, type);
            }
        });

    }
}
