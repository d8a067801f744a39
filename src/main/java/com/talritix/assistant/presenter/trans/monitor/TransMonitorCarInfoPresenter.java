package com.talritix.assistant.presenter.trans.monitor;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import monitor.CarInfoContract.CarInfoModel;
import monitor.CarInfoContract.CarInfoPresenter;
import monitor.CarInfoContract.CarInfoView;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;
import com.talritix.library.utility.ReflectUtils;
import com.google.gson.Gson;

public class TransMonitorCarInfoPresenter implements CarInfoPresenter {

    CarInfoView view;
    CarInfoModel model;

    /**
     * The model comes from the same reflected class as the other monitor presenters.
     */
    public TransMonitorCarInfoPresenter(CarInfoView view) {
        this.view = view;
        model = (CarInfoModel) ReflectUtils.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl");
    }

    @Override
    public void loadCarInfo(String telephone, String name, String carId) {
        JSONBuilder builder = new JSONBuilder();
        builder.putString("dr_phone", telephone);
        builder.putString("dr_name", name);
        builder.putString("car_num", carId);
        model.queryCarInfo(builder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                String code = response.getErrMsg();
                // An error whose message is "2000" still has car info in its data. That info is
                // parsed and shown with the flag false, and is not reported as an error.
                if (TextUtils.equals("2000", code)) {
                    TransMonitorCarInfo transMonitorCarInfo = new Gson().fromJson(response.getData(), TransMonitorCarInfo.class);
                    view.showCarInfo(false, transMonitorCarInfo);
                }else {
                    // Every other error message goes straight to the view.
                    view.showError(response.getErrMsg());
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                TransMonitorCarInfo transMonitorCarInfo = new Gson().fromJson(response.getData(), TransMonitorCarInfo.class);
                // The flag true marks an ordinary success. The view tells the two outcomes apart
                // only by this flag.
                view.showCarInfo(true, transMonitorCarInfo);

            }
        });

    }
}
