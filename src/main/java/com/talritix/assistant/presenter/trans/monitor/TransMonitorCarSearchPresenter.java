/*
 * Searches a car's track list within a time range and delivers the parsed TransMonitorCarList to
 * the view. fetchTrack packs the driver phone, driver name, car number, start time and end time
 * into one JSON body. The model, obtained through ReflectUtils, sends that body. Its callback
 * either forwards the error message or parses the data with a new Gson.
 */
package com.talritix.assistant.presenter.trans.monitor;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import v2.TrackListView;
import v2.TrackListView.TrackListCallback;
import v2.TrackListView.TrackListPresenter;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import com.talritix.library.utility.ReflectUtils;
import com.google.gson.Gson;

public class TransMonitorCarSearchPresenter implements TrackListPresenter {

    TrackListCallback view;
    TrackListView.Model model;

    public TransMonitorCarSearchPresenter(TrackListCallback view) {
        this.view = view;
        model = (TrackListView.Model) ReflectUtils.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl_Mvp");
    }

    @Override
    public void fetchTrack(String telephone, String name, String num, String startTime, String stopTime) {
        JSONBuilder builder = new JSONBuilder();
        builder.putString("dr_phone", telephone);
        builder.putString("dr_name", name);
        builder.putString("car_num", num);
        builder.putString("start_time", startTime);
        // stopTime is sent under the key end_time. Every value is passed as given, with no check
        // that the start comes before the end.
        builder.putString("end_time", stopTime);

        model.fetchTrackList(builder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onTrackListFailed(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {

                // A fresh Gson is made for each response. Malformed data makes fromJson throw
                // here, because onTrackListFailed is only reached from onError2.
                TransMonitorCarList transMonitorCarList = new Gson().fromJson(response.getData(), TransMonitorCarList.class);
                view.onTrackListLoaded(transMonitorCarList);
            }
        });
    }
}
