/*
 * Fetches track info for one car, keyed by driver phone, driver name and car number, and delivers
 * it to the view as a TransMonitorCarInfo. The model comes from ReflectUtils.newInstance given a
 * package and a class name, then is cast to CarTrackContract.Model. A success calls onTrackLoaded
 * with true. An error whose message equals "2000" still parses the data and calls onTrackLoaded
 * with false. Any other error goes to onLoadError.
 */
package com.talritix.assistant.presenter.trans.monitor;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import v2.CarTrackContract;
import v2.CarInfoContract.CarInfoPresenter;
import v2.CarInfoContract.CarInfoView;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;
import com.talritix.library.utility.ReflectUtils;
import com.google.gson.Gson;

public class TransMonitorCarInfoPresenter implements CarInfoPresenter {

    CarInfoView view;
    CarTrackContract.Model model;

    public TransMonitorCarInfoPresenter(CarInfoView view) {
        this.view = view;
        model = (CarTrackContract.Model) ReflectUtils.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl_Mvp");
    }

    @Override
    public void loadCarInfo(String telephone, String name, String carId) {
        JSONBuilder builder = new JSONBuilder();
        builder.putString("dr_phone", telephone);
        builder.putString("dr_name", name);
        builder.putString("car_num", carId);
        model.fetchCarTrack(builder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                String code = response.getErrMsg();
                // The error message is compared as a code. "2000" is treated as a usable result
                // whose data is still parsed, so the view gets onTrackLoaded(false, ...) and not
                // an error. TextUtils.equals accepts a null message without throwing.
                if (TextUtils.equals("2000", code)) {
                    TransMonitorCarInfo transMonitorCarInfo = new Gson().fromJson(response.getData(), TransMonitorCarInfo.class);
                    view.onTrackLoaded(false, transMonitorCarInfo);
                }else {
                    view.onLoadError(response.getErrMsg());
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                TransMonitorCarInfo transMonitorCarInfo = new Gson().fromJson(response.getData(), TransMonitorCarInfo.class);
                view.onTrackLoaded(true, transMonitorCarInfo);

            }
        });

    }
}
