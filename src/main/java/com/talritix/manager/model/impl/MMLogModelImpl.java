/*
 * Records an order log entry by sending the table, orderId, thing and type fields to
 * "/Log/setLog", nested under loginfo through bracketed key names. The reply uses the errno shape.
 * Any non-zero errno reports the same fixed string as a parse failure, so the server's errmsg is
 * not passed on.
 */
package com.talritix.manager.model.impl;

import android.content.Context;

import com.android.volley.VolleyError;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMLogModel;
import com.talritix.manager.model.listener.MMBaseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MMLogModelImpl implements MMLogModel{
    @Override
    public void setLog(String orderId, String type, String content, Context context, final MMBaseListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        // The table name is fixed here, so callers only choose the orderId, type and content,
        // which is stored under the key "thing".
        mData.put("loginfo[table]", "orderlog");
        mData.put("loginfo[log][orderId]", orderId);
        mData.put("loginfo[log][thing]", content);
        mData.put("loginfo[log][type]", type);
        String path = "/Log/setLog";
        // The first argument here is 1, not 0 as in the other requests, and the parameters go in
        // the last argument instead of the one before it.
        new NetTask(1, path, new NetTask.Listener() {
            @Override
            public void onResponse(String responceString) {
                try {
                    JSONObject object = new JSONObject(responceString);
                    int errno = object.getInt("errno");
                    if (errno == 0){
                        listener.onSuccess();
                    }else{
                        listener.onError("\u54cd\u5e94\u6570\u636e\u9519\u8bef");
                    }
                } catch (JSONException e) {
                    listener.onError("\u54cd\u5e94\u6570\u636e\u9519\u8bef");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError("\u7f51\u7edc\u9519\u8bef");
            }
        },null,mData).start();
    }
}
