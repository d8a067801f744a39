/*
 * Reports a finished print to the server: onPrintLog packs the order link ids and template details
 * into one JSON body and hands it to the request handler. Both response callbacks are empty, so
 * callers learn nothing of the outcome.
 */
package com.talritix.assistant.components.print.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import app.print2.PrintLogApi;
import app.share.handler.ShareRequestHandler;

import java.util.List;

import org.json.JSONArray;

public class PrintRecordPresenter implements PrintLogApi.PrintLogListener {

    private PrintLogApi.PrintLogResultCallback model;

    public PrintRecordPresenter(){
        model = new ShareRequestHandler();
    }

    @Override
    public void onPrintLog(List<String> odLinks, String tId, String tName, String printNum, String type) {
        JSONBuilder jsonBuilder = new JSONBuilder();
        JSONArray array = new JSONArray();
        // Each id is added in list order; an empty list sends an empty "od_link_ids" array.
        for (String odLinkId : odLinks) {
            array.put(odLinkId);
        }
        jsonBuilder.putArray("od_link_ids", array);
        jsonBuilder.putString("tpl_id", tId);
        jsonBuilder.putString("tpl_name", tName);
        jsonBuilder.putString("tpl_type", type);
        jsonBuilder.putString("print_num", printNum);
        // refer is a fixed label meaning Android, the same for every report.
        jsonBuilder.putString("refer", "安卓");

        model.onPrintLogResult(jsonBuilder.build(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) { }

            @Override
            public void onError2(ApiResponse response) { }
        });
    }
}
