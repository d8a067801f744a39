/*
 * Fetches loading details or a loading list for a batch and shows the manifest together with the
 * batch's loading scan type. onResponse parses the same body twice: Gson fills
 * LoadManifestResponse, and org.json reads the nested scan type separately.
 */
package com.talritix.assistant.presenter.pda;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import app.api.LoadingListContract;

import com.talritix.assistant.model.entity.pda.LoadManifestResponse;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

import org.json.JSONObject;

/**
 * Both submitLoading and submitLoadingItem report through this object's onResponse, so the view
 * can't tell which request answered.
 */
public class LoadManifestPresenter implements LoadingListContract.LoadingListSubmitter , ResponseCallback {

    private final LoadingListContract.LoadingListContractView view;
    private final LoadingListContract.LoadingListContractCallback model;

    public LoadManifestPresenter(LoadingListContract.LoadingListContractView view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error.getErrMsg());
    }


    @Override
    public void submitLoading(String batchNumber, String orderNumber, String category, int scanType) {
        // submitLoading sends the batch and order number to fetchLoadingDetail, while
        // submitLoadingItem sends only a batch key to fetchLoadingList. category and scanType pass
        // through unchanged.
        model.fetchLoadingDetail(batchNumber, orderNumber, category, scanType, this);
    }

    @Override
    public void submitLoadingItem(String batchKey, String category, int scanType) {
        model.fetchLoadingList(batchKey, category, scanType, this);
    }

    @Override
    public void onResponse(ApiResponse data) {
        try {
            LoadManifestResponse res = GsonHolder.getGson().fromJson(data.getData(), LoadManifestResponse.class);
            JSONObject json = new JSONObject(data.getData());

            // -1 when the batch carries no loading scan type
            int scanType = -1;
            // The inner catch keeps a bad b_info from hiding the manifest: the scan type stays -1
            // and the list is still shown. A body that Gson or org.json cannot parse fails the
            // outer try instead.
            try{
                // optJSONObject returns null when b_info is not an object, so a string or null
                // value is skipped rather than failing.
                if (json.has("b_info") && json.optJSONObject("b_info") != null) {
                    JSONObject bscExt = json.optJSONObject("b_info").optJSONObject("bsc_ext");
                    if (bscExt != null){
                        scanType = bscExt.optInt("loading_scan_type", -1);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            view.showLoadingManifest(res, scanType);
        } catch (Exception e) {
            view.showError("网络错误，请稍后重试");
        }
    }
}
