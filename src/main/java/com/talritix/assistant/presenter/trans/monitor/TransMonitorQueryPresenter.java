package com.talritix.assistant.presenter.trans.monitor;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import monitor.CarSearchContract.CarSearchModel;
import monitor.CarSearchContract.CarSearchPresenter;
import monitor.CarSearchContract.CarSearchView;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.ReflectUtils;
import com.google.gson.Gson;

public class TransMonitorQueryPresenter implements CarSearchPresenter {
    CarSearchView view;
    CarSearchModel model;

    public TransMonitorQueryPresenter(CarSearchView view) {
        this.view = view;
        model = (CarSearchModel) ReflectUtils.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl");
    }

    /**
     * The type is final so the callback can pass it back with the result.
     */
    @Override
    public void search(final String type, String content) {

        JSONBuilder builder = new JSONBuilder();
        // Both the type and the query text are sent as strings.
        builder.putString("type", type);
        builder.putString("query", content);
        model.querySearch(builder.build(), new ResponseCallback() {

            @Override
            public void onError2(ApiResponse response) {
                view.showError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The type is sent as a string but handed to the view as an int. It has to hold
                // digits for the view to get the intended value; for example, "2" becomes 2.
                view.showCarList(NumberUtil.parseInt(type), new Gson().fromJson(response.getData(), TransMonitorCarList.class));

            }
        });
    }
}
