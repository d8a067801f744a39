/*
 * Saves per-net-point fees for a batch. The list of net points becomes a JSON array under
 * bsc_ext_fee, alongside the batch link id, and is sent through the model. An anonymous callback
 * reports success with no data and failure with the error message.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import contract.NetPointFeeContract;

import java.util.ArrayList;

public class NetPointFeePresenter implements NetPointFeeContract.Presenter {

    private final NetPointFeeContract.View view;
    private final NetPointFeeContract.Model model;

    public NetPointFeePresenter(NetPointFeeContract.View view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void save(String bLinkId, ArrayList<ScanVehicleData.NetPointInfo> data) {
        JsonObject root = new JsonObject();
        JsonArray feeArray = new JsonArray();
        // Only the first net point carries all fees; the others carry only the arrival fee
        boolean isFirst = true;
        // Example: for points P1 and P2 the array is [{company_id:P1, b_billing_f, b_fuel_card_f,
        // b_receipt_f, b_insur_f, b_arr_f}, {company_id:P2, b_arr_f}]. An empty list sends an
        // empty array, and a null list throws before any request is made.
        for (ScanVehicleData.NetPointInfo info : data) {
            JsonObject item = new JsonObject();
            item.addProperty("company_id", info.companyId);
            if (isFirst) {
                item.addProperty("b_billing_f", info.billingFee);
                item.addProperty("b_fuel_card_f", info.fuelCardFee);
                item.addProperty("b_receipt_f", info.rcpFee);
                item.addProperty("b_insur_f", info.insurFee);
                item.addProperty("b_arr_f", info.arrFee);
                // The flag is cleared after the first item, so the full fee set depends on list
                // order; reordering data changes which point carries it.
                isFirst = false;
            } else {
                item.addProperty("b_arr_f", info.arrFee);
            }
            feeArray.add(item);
        }
        root.addProperty("b_link_id", bLinkId);
        root.add("bsc_ext_fee", feeArray);

        model.fetchBatchRoute(root.toString(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // The response body is ignored, so the view learns only that the save succeeded.
                view.onModifyDepartureFeeSuccess();
            }

            @Override
            public void onError2(ApiResponse response) {
                // Only the error message reaches the view; the rest of the failed response is
                // dropped.
                view.onModifyDepartureFeeError(response.getErrMsg());
            }
        });
    }
}
