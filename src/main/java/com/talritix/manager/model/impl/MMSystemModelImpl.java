/*
 * Covers system-level calls: fetching an IP list, checking for an app update and logging out, each
 * a GET through NetTask with no parameter maps. Two reply formats are handled. fetchIPList and
 * logout read a status field and take the error code from error.code, while checkVersion reads
 * errno and errmsg. A reply that fails to parse, or lacks a field read with a get method, is
 * reported as "响应数据错误", and Volley failures become "网络错误".
 */
package com.talritix.manager.model.impl;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMSystemModel;
import com.talritix.manager.model.entity.MMVersionCheck;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.utility.MMJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统相关接口 model实现
 */
public class MMSystemModelImpl implements MMSystemModel {

    /**
     * Delivers the IP list as one comma-separated string; when MMJsonUtils.isValidArray rejects
     * data, the listener gets an empty string rather than an error.
     */
    @Override
    public void fetchIPList(final MMInfoListener listener) {

        new NetTask(Request.Method.GET, "/get_ip_list", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObj = new JSONObject(response);

                    String errorCode = "";

                    int status = jsonObj.getInt("status");
                    if (status == 0) {

                        StringBuffer stringBuffer = new StringBuffer("");
                        if (MMJsonUtils.isValidArray(jsonObj, "data")) {
                            JSONArray jsonArray = jsonObj.getJSONArray("data");


                            // Each element is followed by a comma, so a data array of "a" and "b"
                            // yields "a,b,", with a trailing comma that consumers must allow for
                            // when splitting.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                stringBuffer.append(jsonArray.opt(i));
                                stringBuffer.append(",");
                            }

                        }

                        listener.onSuccess(stringBuffer.toString());
                        return;
                    } else {
                        // Both the error object and its code are required; if either is missing,
                        // the JSONException sends the parse-error message instead of a code.
                        errorCode = jsonObj.getJSONObject("error").getString("code");
                        listener.onError(errorCode);
                    }

                } catch (JSONException e) {
                    listener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                listener.onError("网络错误");
            }
        }, null, null).start();

    }

    /**
     * Asks the server whether a newer app version exists and passes the parsed MMVersionCheck to
     * the listener.
     */
    @Override
    public void checkVersion(final MMInfoListener listener) {


        new NetTask(Request.Method.GET, "/Version/update", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObj = new JSONObject(response);

                    int status = jsonObj.getInt("errno");
                    if (status == 0) {

                        // getJSONObject throws when data is absent, so an errno 0 reply without
                        // data is reported as a parse error rather than as an empty
                        // MMVersionCheck.
                        JSONObject dataObj = jsonObj.getJSONObject("data");

                        MMVersionCheck versionCheck = new MMVersionCheck();
                        versionCheck.fromJson(dataObj);

                        listener.onSuccess(versionCheck);

                    } else {
                        listener.onError(jsonObj.optString("errmsg"));
                    }
                } catch (JSONException e) {
                    listener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError("网络错误");
            }
        }, null, null).start();

    }

    /**
     * Ends the session on the server; success carries no data, and failures report error.code the
     * same way fetchIPList does.
     */
    @Override
    public void logout(final MMBaseListener listener) {

        new NetTask(Request.Method.GET, "/Login/logout", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("status");

                    if (status == 0) {

                        listener.onSuccess();
                    } else {
                        String errorCode = jsonObj.getJSONObject("error").getString("code");
                        listener.onError(errorCode);
                    }

                } catch (JSONException e) {
                    listener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError("网络错误");
            }
        }, null, null).start();
    }
}
