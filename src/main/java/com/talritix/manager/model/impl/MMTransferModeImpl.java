/*
 * Wraps the transfer-order endpoints: listing transfer orders, handling, modifying and cancelling
 * them, and listing or adding supplier companies. Read calls use GET and pass their map as the
 * third NetTask argument. Write calls use POST and pass a map as the fourth argument, mostly a
 * single JSON string under one key. Most replies use the errno and errmsg envelope;
 * fetchListCompany instead expects a bare JSON array, and addComapny reads isok and desc. Parse
 * failures and Volley errors end in the same two fixed messages as the other models.
 */
package com.talritix.manager.model.impl;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMTransferModel;
import com.talritix.manager.model.entity.MMCompanyItem;
import com.talritix.manager.model.entity.MMTransferAllInfo;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMListListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中转运单相关model
 */
public class MMTransferModeImpl implements MMTransferModel {

    /**
     * Fetches one page of transfer orders of the given type, with pre_type fixed to trans_tab;
     * size and pageNo are sent exactly as given.
     */
    @Override
    public void fetchTransferList(String type, String order_num, String size, String pageNo, final MMInfoListener listener) {

        Map<String, String> mData = new HashMap<String, String>();

        mData.put("pre_type", "trans_tab");
        mData.put("type", type);

        /**
         * 为单号查询时进行参数配置
         */
        if (order_num != null) {
            // Only a null order_num skips this filter; an empty string still adds an equal-match
            // filter with an empty value.
            mData.put("search_filter[order_num][filter_type]", "equal");
            // This key ends in empty brackets, unlike the [0] index used by the stock list
            // request.
            mData.put("search_filter[order_num][parameter][]", order_num);

        }

        mData.put("pager[index]", pageNo);
        mData.put("pager[pagesize]", size);

        new NetTask(Request.Method.GET, "/Transfer/transferListContent", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getInt("errno") == 0) {
                        MMTransferAllInfo mmTransferAllInfo = new MMTransferAllInfo();
                        // The whole response object, not its data field, is handed to fromJson, so
                        // MMTransferAllInfo receives the envelope including errno.
                        mmTransferAllInfo.fromJson(jsonObject);

                        listener.onSuccess(mmTransferAllInfo);

                    } else {
                        listener.onError(jsonObject.optString("errmsg"));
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
        }, mData, null).start();

    }

    /**
     * 运单操作
     */
    @Override
    public void transferOrderHandle(String jsonString, final MMBaseListener listener) {

        // The caller's JSON string is posted unchanged under req_data; errno decides success, and
        // success carries no payload.
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("req_data", jsonString);

        new NetTask(Request.Method.POST, "/Transfer/transferOrderHandle", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getInt("errno") == 0) {

                        listener.onSuccess();

                    } else {
                        listener.onError(jsonObject.optString("errmsg"));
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
        }, null, mData).start();

    }

    /**
     * 修改中转运单
     */
    @Override
    public void modifyTransferOrder(String jsonString, final MMBaseListener listener) {

        Map<String, String> mData = new HashMap<String, String>();
        // Works like transferOrderHandle, but the JSON string goes under trans_modify_data and is
        // posted to /Transfer/modifyTransfer.
        mData.put("trans_modify_data", jsonString);

        new NetTask(Request.Method.POST, "/Transfer/modifyTransfer", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getInt("errno") == 0) {
                        listener.onSuccess();
                    } else {
                        listener.onError(jsonObject.optString("errmsg"));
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
        }, null, mData).start();

    }

    /**
     * 获取供应商列表
     *
     * @param search_text 搜索文本
     * @param size        分页数据条数
     * @param noPgae      页数
     */
    @Override
    public void fetchListCompany(String search_text, String size, String noPgae, final MMListListener listener) {
        // search_text must be non-null because trim is called on it. Text that is empty after
        // trimming is left out, while kept text is sent untrimmed, so " ab " is sent as " ab ".
        Map<String, String> params = new HashMap<String, String>();
        params.put("page_capability", size);
        params.put("page_num", noPgae);
        if (search_text.trim().length() > 0) {
            params.put("search_text", search_text);
        }
        new NetTask(Request.Method.GET, "/User/listCompany", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    ArrayList<MMCompanyItem> contactItemList = new ArrayList<MMCompanyItem>();

                    // The body must be a top-level JSON array; an errno envelope object here
                    // throws JSONException and is reported as a parse error.
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // optJSONObject returns null for an element that is not an object, and
                            // that null is passed to fromJson.
                            JSONObject object = jsonArray.optJSONObject(i);

                            MMCompanyItem contactItem = new MMCompanyItem();
                            contactItem.fromJson(object);
                            //过滤掉 id 为 -1 的公司
                            if (contactItem.getCompanyId().equals("-1")) {
                                continue;
                            }
                            // getCompanyId() is compared with equals, so it must not return null.
                            // With entries whose id is -1 skipped, a reply of three companies, one
                            // of them with id -1, yields a two-item list.
                            contactItemList.add(contactItem);
                        }
                    }

                    // Unlike the other list calls in these models, this one passes false as the
                    // second onSuccess argument.
                    listener.onSuccess(contactItemList, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError("网络错误");
            }
        }, params, null).start();
    }

    /**
     * 取消中转运单
     *
     * @param json_orderId 传递中转id 的json
     */
    @Override
    public void cancelTransfer(String json_orderId, final MMBaseListener listener) {

        // The caller builds the JSON that carries the transfer id, and it is posted unchanged
        // under req_data, the same key transferOrderHandle uses.
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("req_data", json_orderId);

        new NetTask(Request.Method.POST, "/Transfer/cancelTransfer", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getInt("errno") == 0) {
                        listener.onSuccess();
                    } else {
                        listener.onError(jsonObject.optString("errmsg"));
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
        }, null, mData).start();

    }

    /**
     * 新增供应商
     */
    @Override
    public void addComapny(Map<String, String> mData, final MMInfoListener listener) {
        // The caller's map is posted as-is, so the caller supplies all field names and values;
        // success here means isok equals 1, not errno 0.
        new NetTask(Request.Method.POST, "/User/addComUser", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // getInt throws when isok is missing or not numeric, so such a reply reaches
                    // the parse-error branch instead of onError with desc.
                    if (jsonObject.getInt("isok") == 1) {

                        // The listener receives a new map holding only userId and sCname from the
                        // top level of the reply; absent fields become empty strings through
                        // optString.
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("userId", jsonObject.optString("userId"));
                        hashMap.put("sCname", jsonObject.optString("sCname"));

                        listener.onSuccess(hashMap);
                    } else {
                        listener.onError(jsonObject.optString("desc"));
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
        }, null, mData).start();


    }
}
