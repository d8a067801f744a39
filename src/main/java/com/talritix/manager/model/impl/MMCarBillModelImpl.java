/*
 * Requests one page of truck bills for a date range from "/truck_bill" and reports the result
 * asynchronously to an MMListListener once the NetTask started at the end responds. A reply counts
 * as a success only when its "status" is 0. In that case each record under data.carrecord_list
 * becomes an MMTruckBill through fromJson, and the has_more flag is passed along so the caller can
 * decide whether to ask for the next page. Any other status forwards error.code. JSON parse
 * failures and transport errors both report the same fixed message string.
 */
package com.talritix.manager.model.impl;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMCarBillModel;
import com.talritix.manager.model.entity.MMTruckBill;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.utility.MMJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CarBill业务逻辑实现类{@code MMCarBillModelImpl}
 * <p/>
 */
public class MMCarBillModelImpl implements MMCarBillModel {

    @Override
    public void fetchCarBills(String startDate, String endDate, int pageNum, int lastId, Context context, final MMListListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("start_date", startDate);
        mData.put("end_date", endDate);
        // Numbers are converted with String.valueOf, so pageNum 2 and lastId 0 are sent as "2" and
        // "0", next to the two date strings.
        mData.put("page_num", String.valueOf(pageNum));
        mData.put("last_id", String.valueOf(lastId));
        String path = "/truck_bill";
        new NetTask(0, path, new NetTask.Listener() {
            @Override
            public void onResponse(String responseStr) {
                try {
                    JSONObject json = new JSONObject(responseStr);
                    // getInt throws JSONException when status is missing or not numeric, so such a
                    // reply goes to the catch below rather than to either listener branch.
                    int status = json.getInt("status");
                    if (status == 0) {// 请求成功
                        ArrayList<MMTruckBill> orders = new ArrayList<MMTruckBill>();
                        // This defaults to false, so a success response without data or
                        // carrecord_list reports an empty list with no more pages available.
                        boolean hasMore = false;
                        if (MMJsonUtils.isValidObject(json, "data") && MMJsonUtils.isValidArray(json.getJSONObject("data"), "carrecord_list")) {
                            JSONObject data = json.getJSONObject("data");
                            // optInt yields 0 when has_more is absent or not numeric, so only a
                            // non-zero value such as 1 makes hasMore true.
                            hasMore = data.optInt("has_more") != 0;
                            JSONArray jsonArray = json.getJSONObject("data").getJSONArray("carrecord_list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MMTruckBill truckBill = new MMTruckBill();
                                // Each list element must be a JSON object for this cast to
                                // succeed, because opt returns the raw element without converting
                                // it.
                                truckBill.fromJson((JSONObject) jsonArray.opt(i));
                                orders.add(truckBill);
                            }
                        }
                        listener.onSuccess(orders, hasMore);
                    } else {
                        // An error reply must carry error.code. If either part is missing,
                        // getJSONObject or getString throws, and the catch reports the fixed
                        // message instead of a server code.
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
                Log.d("MMCarBillModelImpl", "mmCarBillModelImpl error" + error.toString());
            }
        }, mData, null).start();
    }
}
