/*
 * Submits free-text feedback to "/feedback" as the single feedback parameter and reports the
 * outcome through an MMBaseListener once the started NetTask responds. A status of 0 calls the
 * argument-less onSuccess; any other status forwards error.code.
 */
package com.talritix.manager.model.impl;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMFeedBackModel;
import com.talritix.manager.model.listener.MMBaseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MMFeedBackModelImpl implements MMFeedBackModel {

    @Override
    public void feedBack(String feedBack, Context context, final MMBaseListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("feedback", feedBack);
        String path = "/feedback";
        new NetTask(0, path, new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws when status is missing, and an error reply without error.code
                    // also throws. Both cases reach the catch and report a fixed message string
                    // instead of a server code.
                    int status = jsonObject.getInt("status");
                    if (status == 0)
                        listener.onSuccess();
                    else {
                        String errorCode = jsonObject.getJSONObject("error").getString("code");
                        listener.onError(errorCode);
                    }
                } catch (JSONException e) {
                    listener.onError("\u54cd\u5e94\u6570\u636e\u9519\u8bef");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError("\u7f51\u7edc\u9519\u8bef");
                Log.d("MMFeedBackModelImpl", "MMFeedBackModelImpl error" + error.toString());
            }
        }, mData, null).start();

    }
}
