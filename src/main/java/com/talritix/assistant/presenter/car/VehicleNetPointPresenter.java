/*
 * Loads the default net point list for vehicle scanning and shows it as NetPointInfo objects. It
 * passes an anonymous callback to the model instead of implementing ResponseCallback itself, so
 * the reply parsing sits next to the request.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import carcontract.VehicleNetPointContract;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter: Vehicle Net Point.
 *
 */
public class VehicleNetPointPresenter implements VehicleNetPointContract.Presenter {
    private final VehicleNetPointContract.View view;
    private final VehicleNetPointContract.Model model;

    public VehicleNetPointPresenter(VehicleNetPointContract.View view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void loadNetPoints() {
        model.fetchDefaultList(new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                try {
                    // The reply data must be a JSON object with an "info" object. A missing or
                    // non-object info makes getJSONObject throw JSONException, which leads to the
                    // fixed error message below.
                    JSONObject jsonObject = new JSONObject(response.getData());
                    // optString returns an empty string when "point" is absent, so that case
                    // raises no JSONException. Gson's own JsonSyntaxException is not a
                    // JSONException, so it is not caught by this block.
                    ArrayList<ScanVehicleData.NetPointInfo> netPointInfos = GsonHolder.getGson().fromJson(
                            jsonObject.getJSONObject("info").optString("point"),
                            new TypeToken<ArrayList<ScanVehicleData.NetPointInfo>>() {
                            }.getType());
                    view.showNetPoints(netPointInfos);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showError("数据错误");
                }
            }
        });
    }

}
