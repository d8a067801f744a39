/*
 * Fetches message-centre data from the server: chat details, the chat overview, a business report
 * keyed by field name, follow suggestions, follow toggling, follow history and order share info.
 * Each method packs its arguments into a string map, builds a GET NetTask for a fixed path with a
 * success callback and an error callback, and starts it. Nothing is returned directly and no state
 * is kept between calls. The success callback parses the body as JSON, checks errno for zero,
 * turns data into entity objects through their fromJson methods and hands them to the caller's
 * listener. The first three methods report every failure with one fixed network-error text, while
 * the follow and share methods pass the server's errmsg through on a nonzero errno.
 */
package com.talritix.manager.model.impl;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMMessageModel;
import com.talritix.manager.model.entity.MMDaily;
import com.talritix.manager.model.entity.MMDailyDetail;
import com.talritix.manager.model.entity.MMFollowItem;
import com.talritix.manager.model.entity.MMMessageOverview;
import com.talritix.manager.model.entity.MMMessageWaybill;
import com.talritix.manager.model.entity.MMTransfer;
import com.talritix.manager.model.entity.MMWaybillSharedInfo;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.model.listener.MMMapListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMMessageModelImpl implements MMMessageModel {
    @Override
    public void fetchOrderMessageList(Context mContext, final String type, String id, String baseId, final int count, final MMListListener listener) {

        Map<String, String> mData = new HashMap<>();
        // count goes out as a decimal string, and the callback reuses the int to decide whether
        // another page may exist.
        mData.put("count", "" + count);
        mData.put("type", type);
        mData.put("mid", baseId);

        new NetTask(Request.Method.GET, "/Message/getChatDetail", new NetTask.Listener() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    // getInt throws JSONException when errno is missing or not numeric, which
                    // lands in the catch below; the later methods use optInt instead, which treats
                    // a missing errno as 0, meaning success.
                    int status = jsonObj.getInt("errno");
                    if (status == 0) {
                        JSONArray jsonArray = jsonObj.optJSONArray("data");

                        // The list is declared with Object elements so it can carry either of the
                        // two entity classes chosen below.
                        ArrayList<Object> messageWaybillList = new ArrayList<Object>();

                        if (jsonArray != null) {
                            // Rows for type "2" are parsed as MMDaily and rows for every other
                            // type as MMMessageWaybill, so one call yields a list of a single
                            // class.
                            if (type.equals("2")) {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    MMDaily mmDaily = new MMDaily();
                                    mmDaily.fromJson(jsonArray.optJSONObject(i));
                                    messageWaybillList.add(mmDaily);
                                }
                            } else {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    MMMessageWaybill mmMessageWaybill = new MMMessageWaybill();
                                    mmMessageWaybill.fromJson(jsonArray.optJSONObject(i));
                                    messageWaybillList.add(mmMessageWaybill);
                                }
                            }

                        }
                        // The has-more flag is inferred from how full the page is: with count 20,
                        // a page of 20 rows gives true and a page of 13 gives false. A missing
                        // data array gives an empty list, and false for any positive count.
                        listener.onSuccess(messageWaybillList, messageWaybillList.size() >= count);
                    } else {
                        listener.onError("网络错误");
                    }
                } catch (JSONException e) {
                    listener.onError("网络错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError("网络错误");
            }
        }, mData, null).start();
    }

    @Override
    public void fetchMessageOverview(Context mContext, final MMInfoListener listener) {
        Map<String, String> mData = new HashMap<>();

        new NetTask(Request.Method.GET, "/Message/getChatList", new NetTask.Listener() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt yields 0 when errno is absent, so a body without errno is handled as
                    // a success.
                    int status = jsonObject.optInt("errno");

                    if (status == 0) {
                        MMMessageOverview overview = new MMMessageOverview();
                        JSONObject data = jsonObject.optJSONObject("data");
                        // An absent or non-object data field is treated as a failure here, so the
                        // listener only receives an overview on which fromJson has run.
                        if (data != null) {
                            overview.fromJson(data);
                            listener.onSuccess(overview);
                        } else {
                            listener.onError("网络错误");
                        }
                    }else {
                        listener.onError("网络错误");
                    }
                } catch (JSONException e) {
                    listener.onError("网络错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError("网络错误");
            }
        }, mData, null).start();
    }

    @Override
    public void fetchDailyDetailList(Context mContext, int type, long date_start, long date_end, final MMMapListener mmMapListener) {

        Map<String, String> mData = new HashMap<>();
        // The two date bounds are sent as decimal strings of the longs exactly as passed; no unit
        // conversion happens in this method.
        mData.put("type", "" + type);
        mData.put("date_start", "" + date_start);
        mData.put("date_end", "" + date_end);

        new NetTask(Request.Method.GET, "/Message/getBusinessReport", new NetTask.Listener() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.optInt("errno");

                    if (status == 0) {
                        // Keys in this map are the field names of the data object, and each value
                        // is the MMDailyDetail parsed from that field. Iteration order is the
                        // HashMap's own order, not the server's.
                        HashMap hashMap = new HashMap<>();
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            Iterator iterator=data.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next().toString();
                                MMDailyDetail mmDailyDetail = new MMDailyDetail();
                                // optJSONObject gives null for a field whose value is not an
                                // object, and that null is passed to fromJson as it is.
                                mmDailyDetail.fromJson(data.optJSONObject(key));
                                hashMap.put(key, mmDailyDetail);
                            }
                            mmMapListener.onSuccess(hashMap);
                        } else {
                            mmMapListener.onError("网络错误");
                        }
                    }else {
                        mmMapListener.onError("网络错误");
                    }
                } catch (JSONException e) {
                    mmMapListener.onError("网络错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mmMapListener.onError("网络错误");
            }
        }, mData, null).start();
    }

    @Override
    public void fetchFollowList(String key, final MMInfoListener infoListener) {

        Map<String, String> params = new HashMap<>();
        params.put("query", key);

        new NetTask(Request.Method.GET, "/Contact/followSug", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    int errono = result.optInt("errno");
                    if (errono == 0) {
                        List<MMFollowItem> contactItemList = new ArrayList<MMFollowItem>();
                        JSONObject jsonObject = result.optJSONObject("data");
                        // A missing data object is replaced by an empty one, so the loop runs zero
                        // times and the listener gets an empty list instead of an error.
                        if (jsonObject == null) {
                            jsonObject = new JSONObject();
                        }

                        // Each key of data maps to an array of contacts. The key is parsed with
                        // Integer.valueOf and becomes the role, so it has to be a decimal integer.
                        Iterator<String> iterator = jsonObject.keys();
                        String key;
                        while (iterator.hasNext()) {
                            key = iterator.next();
                            JSONArray jsonArray = jsonObject.optJSONArray(key);
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    MMFollowItem contactItem = new MMFollowItem();
                                    contactItem.fromJson(object);
                                    // Items under key 10 are parsed but dropped. Items under any
                                    // other key take that key as their role: an entry in array "3"
                                    // gets role 3.
                                    if (Integer.valueOf(key) != 10) {
                                        contactItem.setRole(Integer.valueOf(key));
                                        contactItemList.add(contactItem);
                                    }
                                }
                            }
                        }

                        infoListener.onSuccess(contactItemList);
                    } else {
                        // On a nonzero errno the listener receives the server's errmsg text, or an
                        // empty string if errmsg is absent, because optString returns that.
                        String errorCode = result.optString("errmsg");
                        infoListener.onError(errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure uses a different fixed text from the one used for transport
                    // failures, so the two cases stay distinguishable for the caller.
                    infoListener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                infoListener.onError("网络错误");
            }
        }, params, null).start();
    }

    @Override
    public void followOrCancel(String type, String name, String telephone, final MMBaseListener mmBaseListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("name", name);
        params.put("telephone", telephone);

        new NetTask(Request.Method.GET, "/Contact/follow", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    // As in the other follow calls, a missing errno reads as 0 through optInt and
                    // is reported as a success.
                    int errono = result.optInt("errno");

                    if (errono == 0) {
                        // No data is read on success; the listener only learns that the request
                        // was accepted.
                        mmBaseListener.onSuccess();
                    } else {
                        String errorCode = result.optString("errmsg");
                        mmBaseListener.onError(errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mmBaseListener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mmBaseListener.onError("网络错误");
            }
        }, params, null).start();

    }

    @Override
    public void getFollowDetail(String telephone, String page, String count, final MMInfoListener infoListener) {
        Map<String, String> params = new HashMap<>();
        params.put("telephone", telephone);
        // page and count are forwarded as the caller's strings without any check or conversion.
        params.put("page", page);
        params.put("count", count);

        new NetTask(Request.Method.GET, "/Message/getFollowDetail", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    int errono = result.optInt("errno");
                    if (errono == 0) {
                        List<MMTransfer> contactItemList = new ArrayList<MMTransfer>();
                        JSONObject jsonObject = result.optJSONObject("data");
                        if (jsonObject == null) {
                            jsonObject = new JSONObject();
                        }

                        // Only data.order_list is read. A missing data object and a missing array
                        // both end in onSuccess with an empty list.
                        JSONArray jsonArray = jsonObject.optJSONArray("order_list");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.optJSONObject(i);
                                MMTransfer contactItem = new MMTransfer();
                                contactItem.fromJson(object);
                                contactItemList.add(contactItem);
                            }
                        }
                        infoListener.onSuccess(contactItemList);
                    } else {
                        String errorCode = result.optString("errmsg");
                        infoListener.onError(errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    infoListener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                infoListener.onError("网络错误");
            }
        }, params, null).start();
    }

    @Override
    public void getOrderShareInfo(String order_id, final MMInfoListener infoListener) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);

        new NetTask(Request.Method.GET, "/Message/getOrderShareInfo", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    int errono = result.optInt("errno");
                    if (errono == 0) {
                        JSONObject jsonObject = result.optJSONObject("data");
                        MMWaybillSharedInfo contactItem = new MMWaybillSharedInfo();

                        // With no data object the listener still gets a fresh MMWaybillSharedInfo
                        // on which fromJson was never called.
                        if (jsonObject != null) {
                            contactItem.fromJson(jsonObject);
                        }

                        infoListener.onSuccess(contactItem);
                    } else {
                        String errorCode = result.optString("errmsg");
                        infoListener.onError(errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    infoListener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                infoListener.onError("网络错误");
            }
        }, params, null).start();
    }
}
