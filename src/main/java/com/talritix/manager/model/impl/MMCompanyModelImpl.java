/*
 * Fetches company information from "/get_userinfo" with no request parameters and delivers it
 * through an MMInfoListener once the started NetTask responds. A "status" of 0 means the "data"
 * object is parsed into an MMCompany; any other status forwards error.code. Parse failures and
 * transport errors report two different fixed message strings.
 */
package com.talritix.manager.model.impl;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMCompanyModel;
import com.talritix.manager.model.entity.MMCompany;
import com.talritix.manager.model.listener.MMInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CompanyBill业务逻辑实现类{@code MMCompanyModelImpl}
 * <p/>
 */
public class MMCompanyModelImpl implements MMCompanyModel {

    @Override
    public void fetchCompanyInfo(Context context, final MMInfoListener listener) {
        String path = "/get_userinfo";
        new NetTask(0, path, new NetTask.Listener() {
            @Override
            public void onResponse(String responseStr) {
                try {
                    JSONObject json = new JSONObject(responseStr);
                    int status = json.getInt("status");
                    if (status == 0) {// 请求成功
                        // data is read with getJSONObject, so a success reply that has no data
                        // object throws and ends in the catch, never in onSuccess.
                        JSONObject data = json.getJSONObject("data");
                        MMCompany company = new MMCompany();
                        company.fromJson(data);
                        listener.onSuccess(company);
                    } else {
                        String errorCode = json.getJSONObject("error").getString("code");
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
                Log.d("MMCompanyModelImpl", "MMCompanyModelImpl error" + error.toString());
            }
        }, null, null).start();
    }
}
