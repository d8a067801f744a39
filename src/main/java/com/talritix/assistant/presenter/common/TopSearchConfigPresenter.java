/*
 * Requests the top search configuration and reports the parsed GlobalInfo to a callback passed in
 * for each call. A successful parse also caches the raw reply and the fetch time in shared
 * preferences. The presenter holds no view.
 */
package com.talritix.assistant.presenter.common;

import app.basic.GlobalInfoApi;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ResponseCallback;
import assistant.common.internet.ApiResponse;

import com.talritix.assistant.model.entity.common.GlobalInfo;
import com.talritix.assistant.model.impl.SimpleRequestModelImpl;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.google.gson.JsonObject;

/**
 * Presenter: Top search config.
 *
 */
public class TopSearchConfigPresenter implements GlobalInfoApi.GlobalInfoCallback {
    private final GlobalInfoApi.GlobalInfoRequest model;

    public TopSearchConfigPresenter() {
        this.model = new SimpleRequestModelImpl();
    }

    @Override
    public void fetchGlobalInfo(final GlobalInfoManager.GlobalInfoCallback callback) {
        JsonObject object = new JsonObject();
        // The request body is {"top_search_config":true}.
        object.addProperty("top_search_config", true);

        model.fetchSimpleData(object.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                callback.onFailure();
            }

            @Override
            public void onResponse(ApiResponse response) {
                try {
                    GlobalInfo globalInfo = GlobalInfo.fromJson(response.getData());
                    // Only a non-null parse is cached. A null result calls onFailure and stores
                    // nothing.
                    if (globalInfo != null) {
                        // The raw reply string is stored as received rather than re-serialised
                        // from globalInfo. The next entry stores the fetch time as epoch
                        // milliseconds in string form.
                        SharedPrefsHelper.putString("152e071200d0435c", "604a7e209a275e83", response.getData(), 1);
                        SharedPrefsHelper.putString("152e071200d0435c", "a7334049a42ff2fe", System.currentTimeMillis() + "", 1);
                        callback.onSuccess(globalInfo);
                    } else {
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    callback.onFailure();
                    e.printStackTrace();
                }
            }
        });
    }
}
