/*
 * Loads customer data from two kinds of requests: the full customer list, and a billing summary
 * for a date range that covers either all customers or one customer. Both methods start a NetTask,
 * read the status/error.code reply shape and report through their listeners. fetchCustomers fills
 * an MMListListener with MMCustomer entries, while fetchCustomer builds a single MMCustomerAccount
 * for an MMInfoListener. Parse failures and transport errors both report the same fixed message
 * string, and the class keeps no state between calls.
 */
package com.talritix.manager.model.impl;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMCustomerModel;
import com.talritix.manager.model.entity.MMCustomer;
import com.talritix.manager.model.entity.MMCustomerAccount;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.utility.MMJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MMCustomer业务逻辑实现类{@code MMCustomerModelImpl}
 */
public class MMCustomerModelImpl implements MMCustomerModel {

    @Override
    public void fetchCustomers(Context context, final MMListListener listener) {
        String path = "/customer_list";
        new NetTask(0, path, new NetTask.Listener() {
            @Override
            public void onResponse(String responseStr) {
                try {
                    JSONObject json = new JSONObject(responseStr);
                    int status = json.getInt("status");
                    if (status == 0) {// 请求成功
                        ArrayList<MMCustomer> customerList = new ArrayList<MMCustomer>();
                        // When MMJsonUtils does not accept data as an array, the success path
                        // still reports an empty list.
                        if (MMJsonUtils.isValidArray(json, "data")) {
                            JSONArray jsonArray = json.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MMCustomer customer = new MMCustomer();
                                // The cast requires each data element to be a JSON object.
                                customer.fromJson((JSONObject) jsonArray.opt(i));
                                customerList.add(customer);
                            }
                        }
                        // hasMore is passed as true on every success, whatever the list size; the
                        // request carries no paging parameters.
                        listener.onSuccess(customerList, true);
                    } else {
                        String errorCode = json.getJSONObject("error").getString("code");
                        listener.onError(errorCode);
                    }
                } catch (JSONException e) {
                    listener.onError("\u7f51\u7edc\u9519\u8bef");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError("\u7f51\u7edc\u9519\u8bef");
                Log.d("MMCustomerModel", "MMCustomerModel error" + error.toString());
            }
        }, null, null).start();
    }

    @Override
    public void fetchCustomer(String startDate, String endDate, String customerId, Context context, final MMInfoListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("start_date", startDate);
        mData.put("end_date", endDate);

        // The path and parameters depend on customerId. A null id sends only start_date and
        // end_date to "/customer_bill". A value such as "17" adds customer_uid and switches the
        // path to "/customer_detail_bill".
        String path = "/customer_bill";

        if (customerId != null) {
            mData.put("customer_uid", customerId);
            path = "/customer_detail_bill";
        }
        new NetTask(0, path, new NetTask.Listener() {
            @Override
            public void onResponse(String responseStr) {
                try {
                    JSONObject json = new JSONObject(responseStr);
                    int status = json.getInt("status");
                    if (status == 0) {// 请求成功
                        MMCustomerAccount customerAccount = new MMCustomerAccount();
                        if (MMJsonUtils.isValidObject(json, "data")) {
                            JSONObject data = json.getJSONObject("data");
                            customerAccount.fromJson(data);
                        }
                        // onSuccess receives an MMCustomerAccount even when data is missing or
                        // rejected; in that case it is left as constructed.
                        listener.onSuccess(customerAccount);
                    } else {
                        String errorCode = json.getJSONObject("error").getString("code");
                        listener.onError(errorCode);
                    }
                } catch (JSONException e) {
                    listener.onError("\u7f51\u7edc\u9519\u8bef");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError("\u7f51\u7edc\u9519\u8bef");
                Log.d("MMCustomerModel", "MMCustomerModel error" + error.toString());
            }
        }, mData, null).start();
    }

}
