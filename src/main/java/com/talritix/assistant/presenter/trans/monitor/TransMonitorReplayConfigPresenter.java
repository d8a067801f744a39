package com.talritix.assistant.presenter.trans.monitor;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import monitor.ReplayView.ReplayCallback;
import monitor.ReplayView.ReplayModel;
import monitor.ReplayView.ReplayPresenter;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorReplayConfig;
import com.talritix.library.utility.ReflectUtils;

/**
 * Loads the replay configuration. The request takes no parameters, and the parsed configuration
 * goes to the view.
 */
public class TransMonitorReplayConfigPresenter implements ReplayPresenter {
    
    ReplayCallback view;
    ReplayModel model;

    public TransMonitorReplayConfigPresenter (ReplayCallback view) {
        this.view = view;
        model = (ReplayModel) ReflectUtils.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl");
    }

    @Override
    public void loadConfig() {
        model.queryReplayConfig(new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The data is parsed inside the success callback. A payload Gson cannot read
                // throws from here and never reaches showError.
                view.showReplayConfig(GsonHolder.getGson().fromJson(response.getData(), TransMonitorReplayConfig.class));
            }
        });
    }
}
