/*
 * Loads the replay configuration for the view. fetchReplayConfig takes no input and calls the
 * model's fetchCarList. A success parses the data into a TransMonitorReplayConfig, and a failure
 * forwards the error message to onReplayConfigFailed.
 */
package com.talritix.assistant.presenter.trans.monitor;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import v2.ReplayView;
import v2.ReplayView.ReplayCallback;
import v2.ReplayView.ReplayPresenter;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorReplayConfig;
import com.talritix.library.utility.ReflectUtils;

public class TransMonitorReplayConfigPresenter implements ReplayPresenter {
    
    ReplayCallback view;
    ReplayView.Model model;

    public TransMonitorReplayConfigPresenter (ReplayCallback view) {
        this.view = view;
        model = (ReplayView.Model) ReflectUtils.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl_Mvp");
    }

    @Override
    public void fetchReplayConfig() {
        model.fetchCarList(new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onReplayConfigFailed(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // This uses the static GsonHolder.getGson() instead of a new Gson per response, so
                // parsing follows that holder's Gson settings.
                view.onReplayConfigLoaded(GsonHolder.getGson().fromJson(response.getData(), TransMonitorReplayConfig.class));
            }
        });
    }
}
