/*
 * Calls the payment endpoints for a promotion lookup, a balance query, a recharge by amount and a
 * recharge by combo. Each method starts one GET NetTask whose success callback requires errno to
 * be zero. That callback reads data with getJSONObject and parses it into a single entity, which
 * goes to the MMInfoListener. On a nonzero errno the text comes from error.code, JSON problems
 * give a fixed response-data-error text, and transport failures give a fixed network-error text
 * and are logged. The two recharge calls differ only in path and in whether they send total_fee or
 * combo_name.
 */
package com.talritix.manager.model.impl;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMPayModel;
import com.talritix.manager.model.entity.MMAlipaySign;
import com.talritix.manager.model.entity.MMCoupon;
import com.talritix.manager.model.entity.MMUrerInfo;
import com.talritix.manager.model.listener.MMInfoListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MMPayModelImpl implements MMPayModel {
    @Override
    public void fetchCoupons(Context mContext, final MMInfoListener listener) {

        // This request carries no parameters of its own; null is passed where the other calls pass
        // their map.
        new NetTask(Request.Method.GET, "/pay/get_promotion", new NetTask.Listener() {

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    // A missing errno makes getInt throw, and so does a success body without data
                    // through getJSONObject. Both cases are reported as a response-data error.
                    int status = jsonObj.getInt("errno");
                    if (status == 0) {
                        JSONObject dataObj = jsonObj.getJSONObject("data");
                        MMCoupon coupon = new MMCoupon();
                        coupon.fromJson(dataObj);
                        listener.onSuccess(coupon);
                    } else {
                        // When error or code is absent on a nonzero errno, the resulting
                        // JSONException is reported with the response-data-error text instead.
                        String errorCode = jsonObj.getJSONObject("error").getString("code");
                        listener.onError(errorCode);
                    }
                } catch (JSONException e) {
                    listener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError("网络错误");
                Log.d("MMPayModelImpl", "mmPayModelImpl error" + volleyError.toString());
            }
        }, null, null).start();
    }

    @Override
    public void fetchBalance(Context mContext, final MMInfoListener listener) {

        new NetTask(Request.Method.GET, "/pay/query_balance", new NetTask.Listener() {

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    int status = jsonObj.getInt("errno");
                    if (status == 0) {
                        JSONObject dataObj = jsonObj.getJSONObject("data");
                        MMUrerInfo mmUrerInfo = new MMUrerInfo();
                        // The listener receives the whole MMUrerInfo parsed from data.
                        mmUrerInfo.fromJson(dataObj);
                        String balance = dataObj.optString("account_balance");
                        listener.onSuccess(mmUrerInfo);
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
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError("网络错误");
                Log.d("MMPayModelImpl", "mmPayModelImpl error" + volleyError.toString());
            }
        }, null, null).start();
    }

    @Override
    public void recharge(String money, Context mContext, final MMInfoListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        // money is forwarded unchanged as total_fee, with no format or range check here.
        // payment_type is fixed at "1", the same as in rechargeByCombo.
        params.put("total_fee", money);
        params.put("payment_type", "1");

        new NetTask(Request.Method.GET, "/pay/recharge", new NetTask.Listener() {

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    int status = jsonObj.getInt("errno");
                    if (status == 0) {
                        JSONObject dataObj = jsonObj.getJSONObject("data");
                        MMAlipaySign alipaySign = new MMAlipaySign();
                        alipaySign.fromJson(dataObj);
                        // The parsed MMAlipaySign is handed to the listener as it is; nothing in
                        // this class acts on it further.
                        listener.onSuccess(alipaySign);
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
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError("网络错误");
                Log.d("MMPayModelImpl", "mmPayModelImpl error" + volleyError.toString());
            }
        }, params, null).start();
    }

    @Override
    public void rechargeByCombo(String combo_name, Context mContext, final MMInfoListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        // combo_name takes the place of total_fee; the path aside, the rest of the request and the
        // response handling match recharge.
        params.put("combo_name", combo_name);
        params.put("payment_type", "1");

        new NetTask(Request.Method.GET, "/pay/recharge_by_combo", new NetTask.Listener() {

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    int status = jsonObj.getInt("errno");
                    if (status == 0) {
                        JSONObject dataObj = jsonObj.getJSONObject("data");
                        MMAlipaySign alipaySign = new MMAlipaySign();
                        alipaySign.fromJson(dataObj);
                        listener.onSuccess(alipaySign);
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
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError("网络错误");
                Log.d("MMPayModelImpl", "mmPayModelImpl error" + volleyError.toString());
            }
        }, params, null).start();
    }
}
