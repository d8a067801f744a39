/*
 * Fetches the list of trace tags through queryTraceType, which takes no request body, and gives
 * the view a list of strings. The response data is first read as a JSON object. Its "list" field,
 * itself JSON text, is then parsed by Gson into an ArrayList<String>.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.impl.CommonDataModel;
import com.talritix.library.utility.JsonUtil;
import com.google.gson.reflect.TypeToken;

import driver.batch.TraceTypeContract;

import java.util.ArrayList;

import org.json.JSONObject;

public class TagListPresenter implements TraceTypeContract.Presenter {

    private final TraceTypeContract.View2 view;
    private final TraceTypeContract.Model model;

    public TagListPresenter(TraceTypeContract.View2 view) {
        this.view = view;
        model = new CommonDataModel();
    }

    @Override
    public void loadTagList() {

        model.queryTraceType(new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {

            }

            @Override
            public void onResponse(ApiResponse response) {

                JSONObject data = JsonUtil.toJsonObject(response.getData());

                // If "list" is absent, optString yields an empty string, which Gson parses to
                // null, so the view can receive null instead of a list.
                ArrayList<String> tags = GsonHolder.getGson().fromJson(data.optString("list"), new TypeToken<ArrayList<String>>() {}.getType());

                view.showTagList(tags);
            }
        });
    }
}
