/*
 * Loads outlet and partner billing data through two paged list queries and two detail queries that
 * share one helper. fetchPoints and fetchPartners send the date range and paging cursor, then read
 * status and data.has_more. They parse data.netpoint_list into MMNetPoint items and, when any were
 * found, put a synthetic all-items entry with id "-1" at the front. fetchNetPointBill and
 * fetchPartnerBill only choose the detail path and delegate to fetchBaseBill, which parses data
 * into one MMNetPointAccount. Server-side failures pass error.code to the listener, JSON failures
 * pass a fixed network-error text, and transport failures pass that text and are also logged.
 */
package com.talritix.manager.model.impl;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMNetPointModel;
import com.talritix.manager.model.entity.MMNetPoint;
import com.talritix.manager.model.entity.MMNetPointAccount;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.utility.MMJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMNetPointModelImpl implements MMNetPointModel {

    @Override
    public void fetchPoints(String startDate, String endDate, int pageNum, int lastId, Context context, final MMListListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("start_date", startDate);
        mData.put("end_date", endDate);
        // pageNum and lastId are both sent as decimal strings; this method does not derive either
        // one from the other.
        mData.put("page_num", String.valueOf(pageNum));
        mData.put("last_id", String.valueOf(lastId));

        new NetTask(Request.Method.GET, "/netpoint_bill", new NetTask.Listener() {

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    // This service reports its result in status rather than errno. getInt throws
                    // when status is missing, and the catch reports the fixed text.
                    int status = jsonObj.getInt("status");
                    if (status == 0) {
                        // getJSONObject throws when data is missing, so a success without data
                        // ends in onError rather than in an empty list.
                        JSONObject dataObj = jsonObj.getJSONObject("data");
                        // Any nonzero has_more means more pages follow; a missing or non-numeric
                        // value reads as 0 and ends paging.
                        int hasMore = dataObj.optInt("has_more");
                        boolean has_more = true;
                        if (hasMore == 0) {
                            has_more = false;
                        }

                        ArrayList<MMNetPoint> points = new ArrayList<>();
                        JSONArray jsonArray;

                        // netpoint_list
                        if (MMJsonUtils.isValidArray(dataObj, "netpoint_list")) {
                            jsonArray = dataObj.getJSONArray("netpoint_list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MMNetPoint netPoint = new MMNetPoint();
                                netPoint.fromJson((JSONObject) jsonArray.opt(i));
                                points.add(netPoint);
                            }
                        }
                        // The synthetic entry is added only when at least one item came back.
                        // Three outlets become a list of four with the "-1" entry at index 0,
                        // while an empty reply stays empty. Each non-empty page gets its own
                        // entry, so a caller appending pages receives one entry per page.
                        if (points!=null&&points.size()>0){
                            MMNetPoint allPoint = new MMNetPoint();
                            allPoint.setNetPointId("-1");
                            allPoint.setNetPointName("全部网点");
                            points.add(0,allPoint);
                        }
                        listener.onSuccess(points, has_more);
                    } else {
                        // A nonzero status is expected to carry error.code. If error or code is
                        // missing, the JSONException branch reports the fixed text instead.
                        String errorCode = jsonObj.getJSONObject("error").getString("code");
                        listener.onError(errorCode);
                    }
                } catch (JSONException e) {
                    listener.onError("网络错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError("网络错误");
                // Only the transport path writes a log line; status and parse failures reach the
                // listener without being logged.
                Log.d("MMNetPointModelImpl", "mmNetPointImpl error" + volleyError.toString());
            }
        }, mData, null).start();
    }

    @Override
    public void fetchPartners(String startDate, String endDate, int pageNum, int lastId, Context context, final MMListListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("start_date", startDate);
        mData.put("end_date", endDate);
        mData.put("page_num", String.valueOf(pageNum));
        mData.put("last_id", String.valueOf(lastId));

        new NetTask(Request.Method.GET, "/partner_bill", new NetTask.Listener() {

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    int status = jsonObj.getInt("status");
                    if (status == 0) {
                        JSONObject dataObj = jsonObj.getJSONObject("data");

                        ArrayList<MMNetPoint> points = new ArrayList<>();
                        JSONArray jsonArray;
                        boolean has_more = true;
                        int hasMore = dataObj.optInt("has_more");

                        if (hasMore == 0) {
                            has_more = false;
                        }
                        // Partners are read from the same netpoint_list field into the same
                        // MMNetPoint class as outlets. Only the path and the label of the
                        // synthetic entry differ.
                        if (MMJsonUtils.isValidArray(dataObj, "netpoint_list")) {
                            jsonArray = dataObj.getJSONArray("netpoint_list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MMNetPoint netPoint = new MMNetPoint();
                                netPoint.fromJson((JSONObject) jsonArray.opt(i));
                                points.add(netPoint);
                            }
                        }
                        if (points!=null&&points.size()>0){
                            MMNetPoint allPartner = new MMNetPoint();
                            allPartner.setNetPointId("-1");
                            allPartner.setNetPointName("全部合作公司");
                            points.add(0,allPartner);
                        }
                        listener.onSuccess(points, has_more);
                    } else {
                        String errorCode = jsonObj.getJSONObject("error").getString("code");
                        listener.onError(errorCode);
                    }
                } catch (JSONException e) {
                    listener.onError("网络错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError("网络错误");
                Log.d("MMNetPointModelImpl", "mmNetPointImpl error" + volleyError.toString());
            }
        }, mData, null).start();
    }

    /**
     * billType is used directly as the request path, so the caller supplies the leading slash, as
     * both wrappers below do.
     */
    public void fetchBaseBill(String billType, String startDate, String endDate, String pointId, int outType, Context context, final MMInfoListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("start_date", startDate);
        mData.put("end_date", endDate);
        mData.put("out_type", String.valueOf(outType));
        // A null pointId leaves corp_id out of the request entirely; any other value, including
        // "-1", is sent as given.
        if (pointId != null) {
            mData.put("corp_id", pointId);
        }

        new NetTask(Request.Method.GET, billType, new NetTask.Listener() {

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    int status = jsonObj.getInt("status");
                    if (status == 0) {
                        MMNetPointAccount point = new MMNetPointAccount();
                        // If MMJsonUtils.isValidObject rejects data, the listener still gets an
                        // MMNetPointAccount on which fromJson was never called.
                        if (MMJsonUtils.isValidObject(jsonObj, "data")) {
                            JSONObject dataObj = jsonObj.getJSONObject("data");
                            point.fromJson(dataObj);
                        }
                        listener.onSuccess(point);
                    } else {
                        String errorCode = jsonObj.getJSONObject("error").getString("code");
                        listener.onError(errorCode);
                    }
                } catch (JSONException e) {
                    listener.onError("网络错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError("网络错误");
                Log.d("MMNetPointModelImpl", "mmNetPointImpl error" + volleyError.toString());
            }
        }, mData, null).start();
    }

    /**
     * Both detail wrappers take identical arguments and differ only in the path passed to
     * fetchBaseBill.
     */
    @Override
    public void fetchNetPointBill(String startDate, String endDate, String pointId, int outType, Context context, final MMInfoListener listener) {
       this.fetchBaseBill("/netpoint_bill_detail", startDate, endDate, pointId, outType, context, listener);
    }

    @Override
    public void fetchPartnerBill(String startDate, String endDate, String pointId, int outType, Context context, final MMInfoListener listener) {
        this.fetchBaseBill("/partner_bill_detail", startDate, endDate, pointId, outType, context, listener);
    }
}
