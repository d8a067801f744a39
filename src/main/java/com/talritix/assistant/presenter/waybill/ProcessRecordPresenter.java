/*
 * Asks the order model for one waybill's log through queryOrderLog and parses the answer into a
 * single ProcessRecord for the view. The class implements no contract interface, so callers invoke
 * loadRecords directly.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.OdLogContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.ProcessRecord;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Loads a waybill's handling log (one kind of log, by link id or query number) for the detail
 * screen's handling-records tab.
 */
public class ProcessRecordPresenter {

    private final OdLogContract.OdLogView view;
    private final OdLogContract.OdLogResponseCallback model;

    public ProcessRecordPresenter(OdLogContract.OdLogView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    /**
     * The three strings are passed to the model unchanged; nothing here checks which of them are
     * set.
     */
    public void loadRecords(String odLinkId, String type, String queryNum) {
        model.queryOrderLog(odLinkId, type, queryNum, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // For null or blank data, showRecord receives null rather than an empty record; a
                // failure shows only the error message.
                view.showRecord(GsonHolder.getGson().fromJson(response.getData(), ProcessRecord.class));
            }
        });
    }
}
