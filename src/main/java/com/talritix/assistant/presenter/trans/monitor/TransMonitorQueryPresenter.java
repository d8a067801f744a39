/*
 * Runs a car search for a given type and query text and returns the parsed TransMonitorCarList
 * together with the type. The type string goes into the request unchanged. It is converted with
 * NumberUtil.parseInt only when the result reaches the view.
 */
package com.talritix.assistant.presenter.trans.monitor;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import v2.CarSearchContract;
import v2.CarSearchContract.CarSearchPresenter;
import v2.CarSearchContract.CarSearchView;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.ReflectUtils;
import com.google.gson.Gson;

public class TransMonitorQueryPresenter implements CarSearchPresenter {
    CarSearchView view;
    CarSearchContract.Model model;

    public TransMonitorQueryPresenter(CarSearchView view) {
        this.view = view;
        model = (CarSearchContract.Model) ReflectUtils.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl_Mvp");
    }

    @Override
    public void query(final String type, String content) {

        JSONBuilder builder = new JSONBuilder();
        builder.putString("type", type);
        builder.putString("query", content);
        // Error messages go to onLoadFailed. A success parses the data with a fresh Gson.
        model.searchCar(builder.build(), new ResponseCallback() {

            @Override
            public void onError2(ApiResponse response) {
                view.onLoadFailed(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // type is final so the callback can use it. The view receives it as an int, so a
                // query sent with "1" comes back with 1 alongside the list.
                view.onSearchResult(NumberUtil.parseInt(type), new Gson().fromJson(response.getData(), TransMonitorCarList.class));

            }
        });
    }
}
