/*
 * Fetches an overview from "/Overview/home" with no parameters and hands it to an MMInfoListener
 * as an MMFunction built from the reply's data object. Success is decided by errno, read with
 * getInt, so a reply without errno ends in the JSON error path. Each step is logged under TAG,
 * including the raw response body.
 */
package com.talritix.manager.model.impl;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMMainModel;
import com.talritix.manager.model.entity.MMFunction;
import com.talritix.manager.model.listener.MMInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MMMainModelImpl implements MMMainModel{

    /**
     * The log tag shared by every Log.i call in this class.
     */
    private String TAG = "CMM/HomeModelImpl";
    @Override
    public void getTodatFeeAndWaybill(Context context, final MMInfoListener infoListener) {
        String path = "/Overview/home";
        new NetTask(0, path, new NetTask.Listener() {
            @Override
            public void onResponse(String responceString) {
                Log.i(TAG, "response = "+responceString);
                try {
                    JSONObject jsonObject = new JSONObject(responceString);
                    int errno = jsonObject.getInt("errno");
                    if (errno == 0){
                        Log.i(TAG, "success");
                        MMFunction mmHome = new MMFunction();
                        // optJSONObject returns null when data is missing or not an object, and
                        // that null is passed straight to fromJson.
                        mmHome.fromJson(jsonObject.optJSONObject("data"));
                        infoListener.onSuccess(mmHome);
                    }else{
                        Log.i(TAG, "Respose error ="+responceString);
                        // errmsg is read with optString, so a failing reply without it still
                        // reaches onError rather than the catch.
                        String errorcode = jsonObject.optString("errmsg");
                        infoListener.onError(errorcode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i(TAG, "Respose JSONException ="+e.toString());
                    infoListener.onError("\u54cd\u5e94\u6570\u636e\u9519\u8bef");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                infoListener.onError("\u7f51\u7edc\u9519\u8bef");
                Log.i(TAG, "NetWork can not work"+volleyError.toString());
            }
        },null,null).start();
    }
}
