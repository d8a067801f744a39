/*
 * Loads the car list of one type for the current company and passes the parsed TransMonitorCarList
 * to the view, tagged with the same type. The company id is read from scoped shared preferences on
 * each call, defaulting to an empty string. Errors hand the whole ApiResponse to the view.
 */
package com.talritix.assistant.presenter.trans.monitor;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import v2.CarMonitorContract;
import v2.CarMonitorContract.CarMonitorPresenter;
import v2.CarMonitorContract.CarMonitorView;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import com.talritix.library.utility.ReflectUtils;
import com.google.gson.Gson;

public class TransMonitorCarListPresenter implements CarMonitorPresenter {

    private CarMonitorContract.Model model;
    private CarMonitorView  view;

    public TransMonitorCarListPresenter (CarMonitorView view) {
        this.view = view;

        model = (CarMonitorContract.Model) ReflectUtils.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl_Mvp");
    }

        @Override
        public void loadCarList(final int type) {
            // This is read on every call, not in the constructor, so a company id stored later is
            // used by the next load.
            String companyId = SharedPrefsHelper.getScopedString("152e071200d0435c", "5359ddd2099fd5c2", "");

            // type is sent as a JSON number, and company_id as a string.
            String data = new JSONBuilder().putInt("type", type).putString("company_id", companyId).getJson().toString();

            model.fetchTransportRoute(data, new ResponseCallback() {
                @Override
                public void onError2(ApiResponse response) {
                    view.onLoadError(response);
                }

                @Override
                public void onResponse(ApiResponse response) {
                    TransMonitorCarList transMonitorCarList = new Gson().fromJson(response.getData(), TransMonitorCarList.class);
                    // type is final so the callback can echo it, letting the view tell apart
                    // results for different list types.
                    view.onDriverListLoaded(type, transMonitorCarList);
                }

            });

        }
}
