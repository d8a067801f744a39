/*
 * Loads the scan history of one order line: the line id is wrapped in a JSON object and sent
 * through OrderModelImpl.fetchScanHistory. The scan_info array of the reply is then parsed into
 * ScanStockDetailItem objects for the view.
 */
package com.talritix.assistant.presenter.pda;

import app.api.ScanHistoryContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.ScanStockDetailItem;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

public class ScanStockDetailPresenter implements ScanHistoryContract.ScanHistoryContractListener{
    private ScanHistoryContract.ScanHistoryContractView view;
    private ScanHistoryContract.ScanHistoryContractCallback model;

    public ScanStockDetailPresenter(ScanHistoryContract.ScanHistoryContractView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void loadScanHistory(String odLinkId) {
        JsonObject params = new JsonObject();
        // The request carries only od_link_id, with no paging fields.
        params.addProperty("od_link_id", odLinkId);

        model.fetchScanHistory(params.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                // A failed request passes the server's error message straight through.
                view.showError(resp.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse resp) {
                try {
                    ArrayList<ScanStockDetailItem> stockDetailItemArrayList;
                    JSONObject json = new JSONObject(resp.getData());
                    // The list is read from scan_info, not from the data field used by the list
                    // presenters.
                    String dataStr = json.optString("scan_info");
                    stockDetailItemArrayList = GsonHolder.getGson().fromJson(dataStr, new TypeToken<ArrayList<ScanStockDetailItem>>() {}.getType());
                    view.showScanHistory(stockDetailItemArrayList);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Here the view gets the exception's own text rather than a fixed message, and
                    // the stack trace is printed as well.
                    view.showError(e.toString());
                }
            }
        });
    }
}
