/*
 * Turns each order-model call into one asynchronous NetTask request and reports the parsed result,
 * or a short error text, through the listener passed in. Every method follows the same path: it
 * builds a string map of parameters (or a multipart body for signing), creates a NetTask with a
 * success parser and a network-error handler, and then starts it. Nothing is returned directly,
 * and no state is shared between calls. Responses come in three envelopes: errno/errmsg, status
 * with error.code, or isok equal to 1, and each parser checks the one its endpoint uses. A body
 * that is not valid JSON, or lacks a required key, ends in the response-data error message, while
 * Volley failures end in the network error message.
 */
package com.talritix.manager.model.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.volley.VolleyError;
import com.talritix.manager.internet.MultipartEntity;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMOrderModel;
import com.talritix.manager.model.entity.MMCoInfo;
import com.talritix.manager.model.entity.MMOperator;
import com.talritix.manager.model.entity.MMOrder;
import com.talritix.manager.model.entity.MMOrderForFilter;
import com.talritix.manager.model.entity.MMOrderInfo;
import com.talritix.manager.model.entity.MMOrderSign;
import com.talritix.manager.model.entity.MMPerson;
import com.talritix.manager.model.entity.MMSugContent;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.utility.MMJsonUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request fields. Each callback captures only the listener and final arguments of the
 * call that created it, so results from overlapping calls go to their own listeners.
 */
public class MMOrderModelImpl implements MMOrderModel {

    /**
     * Computed from getClass() at construction, so it holds the runtime class's simple name. The
     * debug logs below pass the literal tag MMOrderModel rather than this field.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Fetches one order's detail from /Order/orderDetail and hands the listener a single MMOrder.
     * An empty or null orderId is rejected before any request is built, with the parameter-error
     * message.
     */
    @Override
    public void fetchOrder(String orderId, Context context, final MMInfoListener listener) {

        if (!isValidRequest(orderId)) {
            listener.onError("请求参数错误");
            return;
        }

        String URL = "/Order/orderDetail";
        Map<String, String> mData = new HashMap<>();
        mData.put("order_id", orderId);

        // The map after the error listener holds the query parameters. The null after it sits
        // where createOrder passes its post data.
        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(final String response) {
                //解析订单
                try {
                    JSONObject jsonObj = new JSONObject(response);

                    // errno 0 means success for this endpoint. Any other value forwards errmsg,
                    // which optString turns into an empty string when the key is absent.
                    if (jsonObj.getInt("errno") == 0) {
                        MMOrder order = new MMOrder();

                        // When data is absent or fails the MMJsonUtils check, the listener still
                        // gets success, but with a freshly constructed MMOrder that fromJson never
                        // filled.
                        if (MMJsonUtils.isValidObject(jsonObj, "data")) {

                            JSONObject dataObj = jsonObj.getJSONObject("data");
                            order.fromJson(dataObj);
                        }
                        listener.onSuccess(order);
                    } else {
                        String errorCode = jsonObj.optString("errmsg");
                        listener.onError(errorCode);
                    }

                } catch (JSONException e) {
                    // Thrown by the JSONObject constructor or getInt when the body is not JSON or
                    // has no numeric errno.
                    listener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError("网络错误");
            }
        }, mData, null);

        // The outcome reaches the caller only through the listener, from one of the two callbacks
        // above.
        task.start();
    }

    /**
     * Pages through a keyword search on /search_order. Validation needs a non-empty keyword, a
     * pageNum of at least 0 and a count above 0. For example, keyword "A1" with pageNum 0 and
     * count 20 passes, while count 0 is rejected without a request.
     */
    @Override
    public void searchOrder(String keyword, int pageNum, int count, Context context, final MMListListener listener) {

        if (!isValidRequest(keyword, pageNum, count)) {
            listener.onError("请求参数错误");
            return;
        }

        String URL = "/search_order";
        Map<String, String> mData = new HashMap<>();
        mData.put("search_text", keyword);
        mData.put("page_num", String.valueOf(pageNum));
        mData.put("count", String.valueOf(count));

        NetTask task = new NetTask(0, URL, new NetTask.Listener() {

            @Override
            public void onResponse(final String response) {
                //解析订单
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // This endpoint uses the status/error envelope, not errno.
                    int status = jsonObj.getInt("status");
                    if (status == 0) {
                        ArrayList<MMOrder> orders = new ArrayList<>();
                        // Starts true, and only an explicit has_more of 0 clears it. A success
                        // without data or orders therefore reports an empty list with hasMore
                        // still true.
                        boolean hasMore = true;

                        if (MMJsonUtils.isValidObject(jsonObj, "data")
                                && MMJsonUtils.isValidArray(jsonObj.getJSONObject("data"), "orders")) {
                            // getInt throws when has_more is missing or non-numeric. That sends
                            // the whole response to the response-data error instead of delivering
                            // a partial list.
                            if (jsonObj.getJSONObject("data").getInt("has_more") == 0) {
                                hasMore = false;
                            }
                            JSONArray jsonArray = jsonObj.getJSONObject("data").getJSONArray("orders");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                MMOrder order = new MMOrder();
                                // Each element is cast to JSONObject and parsed into a new
                                // MMOrder, keeping the server's order in the list.
                                order.fromJson((JSONObject) jsonArray.opt(i));
                                orders.add(order);
                            }
                        }
                        listener.onSuccess(orders, hasMore);
                    } else {
                        // Both getJSONObject and getString throw if error or code is missing. A
                        // failed status without that shape therefore surfaces as the response-data
                        // message rather than an empty code.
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
                // Logged after the listener has been told, with the Volley error's text appended
                // for debugging.
                Log.d("MMOrderModel", "MMOrderModel error" + error.toString());
            }
        }, mData, null);

        task.start();
    }

    /**
     * Loads the first page of three order groups in one request. count must be above 0 and is the
     * only parameter sent.
     */
    @Override
    public void fetchOrderFirstPage(int count, Context context, final MMListListener listener) {

        if (!isValidRequest(count)) {
            listener.onError("请求参数错误");
            return;
        }

        String URL = "/order_list_first_page";
        Map<String, String> mData = new HashMap<>();
        mData.put("count", String.valueOf(count));

        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(final String response) {
                //解析订单
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("status");

                    if (status == 0) {

                        // The three lists are filled independently and later combined in a fixed
                        // order.
                        ArrayList<MMOrder> ongoingOrders = new ArrayList<>();
                        ArrayList<MMOrder> totransOrders = new ArrayList<>();
                        ArrayList<MMOrder> finishOrders = new ArrayList<>();

                        if (MMJsonUtils.isValidObject(jsonObj, "data")) {
                            // getJSONObject throws when to_trans, ongoing or finish is missing, so
                            // all three sections must be present as objects or the whole call
                            // fails with the response-data message. Only their orders arrays may
                            // be absent, which leaves that group empty.
                            JSONObject totransJsonObj = jsonObj.getJSONObject("data").getJSONObject("to_trans");
                            if (MMJsonUtils.isValidArray(totransJsonObj, "orders")) {
                                JSONArray totransJsonArray = totransJsonObj.getJSONArray("orders");
                                for (int i = 0; i < totransJsonArray.length(); i++) {
                                    MMOrder order = new MMOrder();
                                    order.fromJson((JSONObject) totransJsonArray.opt(i));
                                    totransOrders.add(order);
                                }
                            }

                            JSONObject ongoingJsonObj = jsonObj.getJSONObject("data").getJSONObject("ongoing");
                            if (MMJsonUtils.isValidArray(ongoingJsonObj, "orders")) {
                                JSONArray ongoingJsonArray = ongoingJsonObj.getJSONArray("orders");
                                for (int i = 0; i < ongoingJsonArray.length(); i++) {
                                    MMOrder order = new MMOrder();
                                    order.fromJson((JSONObject) ongoingJsonArray.opt(i));
                                    ongoingOrders.add(order);
                                }
                            }

                            JSONObject finishJsonObj = jsonObj.getJSONObject("data").getJSONObject("finish");
                            if (MMJsonUtils.isValidArray(finishJsonObj, "orders")) {
                                JSONArray finishJsonArray = finishJsonObj.getJSONArray("orders");
                                for (int i = 0; i < finishJsonArray.length(); i++) {
                                    MMOrder order = new MMOrder();
                                    order.fromJson((JSONObject) finishJsonArray.opt(i));
                                    finishOrders.add(order);
                                }
                            }
                            //最后的总表
                            ArrayList<ArrayList<MMOrder>> totalOrders = new ArrayList<>();
                            // Positions are fixed: index 0 holds to_trans, 1 holds ongoing and 2
                            // holds finish.
                            totalOrders.add(totransOrders);
                            totalOrders.add(ongoingOrders);
                            totalOrders.add(finishOrders);

                            // hasMore is passed as true in every success case here, since no
                            // has_more flag is read from this response.
                            listener.onSuccess(totalOrders, true);
                        } else {
                            //没有 data 时回调空结果
                            listener.onSuccess(null, true);
                        }
                    } else {
                        // Same error shape as the other status-envelope calls: error.code must
                        // exist or the response-data message is sent instead.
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
                Log.d("MMOrderModel", "MMOrderModel error" + error.toString());
            }
        }, mData, null);

        task.start();
    }

    /**
     * Loads a page of orders after lasterOrderId, filtered by status. Both lasterOrderId and count
     * must be above 0, so a call with lasterOrderId 0 fails with the parameter-error message
     * before any request.
     */
    @Override
    public void fetchOrders(int lasterOrderId, int count, int status, Context context, final MMListListener listener) {

        if (!isValidRequest(lasterOrderId, count)) {
            listener.onError("请求参数错误");
            return;
        }

        String URL = "/order_list";
        Map<String, String> mData = new HashMap<>();
        mData.put("last_order_id", String.valueOf(lasterOrderId));
        mData.put("count", String.valueOf(count));
        // The status argument travels as the filter parameter.
        mData.put("filter", String.valueOf(status));

        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(final String response) {
                //解析订单
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // This local status is the response field; inside the callback it shadows the
                    // filter argument of the same name.
                    int status = jsonObj.getInt("status");

                    if (status == 0) {
                        ArrayList<MMOrder> orders = new ArrayList<>();
                        boolean hasMore = true;

                        // Parsing matches searchOrder: hasMore defaults to true, and an absent
                        // data object or orders array yields an empty list.
                        if (MMJsonUtils.isValidObject(jsonObj, "data")
                                && MMJsonUtils.isValidArray(jsonObj.getJSONObject("data"), "orders")) {

                            if (jsonObj.getJSONObject("data").getInt("has_more") == 0) {
                                hasMore = false;
                            }

                            JSONArray jsonArray = jsonObj.getJSONObject("data").getJSONArray("orders");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                MMOrder order = new MMOrder();
                                order.fromJson((JSONObject) jsonArray.opt(i));
                                orders.add(order);
                            }
                        }
                        listener.onSuccess(orders, hasMore);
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
                Log.d("MMOrderModel", "MMOrderModel error" + error.toString());
            }
        }, mData, null);

        task.start();

    }

    /**
     * 查询对应车次的订单列表
     * <p>
     * car_record_id=>车次ID
     * last_order_id=>上一页最后一个订单ID
     * <p>
     * 返回 {status:0,data:{orders:[],has_more:0}}
     * 返回 {status:非0,error:{code:{错误信息}}}
     *
     * @param carRecordId 车单Id
     * @param pageNum     页数（不随请求发送）
     * @param lastId      最后一个ID
     * @param context
     * @param listener
     */

    @Override
    public void fetchOrders(String carRecordId, final int pageNum, int lastId, Context context, final MMListListener listener) {

        // No request validation happens here, unlike the int-keyed overload, so any id and lastId
        // are sent as given.
        String URL = "/get_order_by_car_record";
        Map<String, String> mData = new HashMap<>();
        // String.valueOf leaves a String's text as it is and produces the word null for a null id.
        mData.put("car_record_id", String.valueOf(carRecordId));
        mData.put("last_order_id", String.valueOf(lastId));

        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(final String response) {
                //解析订单
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("status");

                    if (status == 0) {
                        ArrayList<MMOrder> orders = new ArrayList<>();
                        boolean hasMore = true;

                        // Reads data.orders and has_more exactly as the other paged list calls do.
                        if (MMJsonUtils.isValidObject(jsonObj, "data")
                                && MMJsonUtils.isValidArray(jsonObj.getJSONObject("data"), "orders")) {

                            if (jsonObj.getJSONObject("data").getInt("has_more") == 0) {
                                hasMore = false;
                            }

                            JSONArray jsonArray = jsonObj.getJSONObject("data").getJSONArray("orders");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                MMOrder order = new MMOrder();
                                order.fromJson((JSONObject) jsonArray.opt(i));
                                orders.add(order);
                            }
                        }
                        listener.onSuccess(orders, hasMore);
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
                Log.d("MMOrderModel", "MMOrderModel error" + error.toString());
            }
        }, mData, null);

        task.start();


    }

    /**
     * 按日期区间获取订单列表
     * <p>
     * start_date=>请求区间开始日期
     * end_date=>请求区间结束日期
     * page_num=>页码
     * type=>查询方向
     * sub_type=>子类型
     * corp_uid=>结算方
     * last_id=>上一页的最后订单ID
     * <p>
     * 返回 {status:0,data:{order_list:[Order],has_more:0}}
     * 否则{status:非0,error:{code:{错误信息}}}
     *
     * @param startDate
     * @param endDate
     * @param pageNum
     * @param lastId
     * @param type
     * @param subType
     * @param uid
     * @param context
     * @param listener
     */

    @Override
    public void fetchOrders(String startDate, String endDate, final int pageNum, int lastId, int type, int subType, String uid, Context context, final MMListListener listener) {

        // Every argument goes out as text. Unlike the car-record overload, pageNum is sent here,
        // together with lastId as last_id.
        String URL = "/get_order_list";
        Map<String, String> mData = new HashMap<>();

        // Dates and corp_uid are passed through unchanged, with no format check.
        mData.put("start_date", startDate);
        mData.put("end_date", endDate);
        mData.put("page_num", String.valueOf(pageNum));
        mData.put("type", String.valueOf(type));
        mData.put("sub_type", String.valueOf(subType));
        mData.put("corp_uid", uid);
        mData.put("last_id", String.valueOf(lastId));

        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(final String response) {
                //解析订单
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("status");

                    if (status == 0) {
                        ArrayList<MMOrder> orders = new ArrayList<>();
                        boolean hasMore = true;

                        // For this endpoint the list lives under order_list rather than orders,
                        // and has_more is read only when that array passes the check.
                        if (MMJsonUtils.isValidObject(jsonObj, "data")
                                && MMJsonUtils.isValidArray(jsonObj.getJSONObject("data"), "order_list")) {
                            if (jsonObj.getJSONObject("data").getInt("has_more") == 0) {
                                hasMore = false;
                            }

                            JSONArray jsonArray = jsonObj.getJSONObject("data").getJSONArray("order_list");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                MMOrder order = new MMOrder();
                                order.fromJson((JSONObject) jsonArray.opt(i));
                                orders.add(order);
                            }
                        }
                        listener.onSuccess(orders, hasMore);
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
                Log.d("MMOrderModel", "MMOrderModel error" + error.toString());
            }
        }, mData, null);

        task.start();

    }

    /***
     * 运单筛选使用
     * transfer_direction 出库及 入库类型
     * partner_id 发货或者收货方的 id
     * proc_state 处理状态
     * page_num 页数
     * since_day 时间
     * order_number 搜索的运单号
     * <p>
     * errno 0 代表接口调用成功，非0为失败
     * errmsg 内包含错误信息
     *
     * @param infoListener
     */
    @Override
    public void fetchOrderList(String direction, String partnerID, String procState, String pageNum, String sinceDate, String orderNum, final MMInfoListener infoListener) {

        // All six filters are passed through as strings unchanged. This method never checks them
        // and takes no Context.
        String URL = "/Order/orderList";
        Map<String, String> mData = new HashMap<>();
        mData.put("transfer_direction", direction);
        mData.put("partner_id", partnerID);
        mData.put("proc_state", procState);
        mData.put("page_num", pageNum);
        mData.put("since_day", sinceDate);
        mData.put("order_number", orderNum);


        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // Named status but read from errno, where 0 means success.
                    int status = jsonObj.getInt("errno");

                    if (status == 0) {
                        // The result is a loosely typed map. Its list entry always holds an
                        // ArrayList of MMOrderForFilter, while total, weight_unit and the total_*
                        // strings appear only when their source objects exist.
                        HashMap<String, Object> info = new HashMap<>();
                        ArrayList<MMOrderForFilter> orderList = new ArrayList<>();

                        // Uses optJSONObject and optJSONArray throughout, so missing data, items
                        // or total_info shrink the map instead of raising JSONException.
                        JSONObject dataObject = jsonObj.optJSONObject("data");

                        if (dataObject != null) {
                            JSONArray jsonArray = dataObject.optJSONArray("items");

                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    MMOrderForFilter order = new MMOrderForFilter();
                                    order.fromJson(object);
                                    orderList.add(order);
                                }
                            }

                            // optString converts numbers to text and gives an empty string for a
                            // missing key, so total arrives as, say, "37" or "".
                            info.put("total", dataObject.optString("total"));
                            JSONObject totalInfoObject = dataObject.optJSONObject("total_info");
                            info.put("weight_unit", dataObject.optString("weight_unit"));

                            if (totalInfoObject != null) {
                                info.put("total_price", totalInfoObject.optString("total_price"));
                                info.put("collection_on_delivery", totalInfoObject.optString("collection_on_delivery"));
                                info.put("total_weight", totalInfoObject.optString("total_weight"));
                                info.put("total_volume", totalInfoObject.optString("total_volume"));
                                info.put("total_quantity", totalInfoObject.optString("total_quantity"));
                                info.put("total_quantity", totalInfoObject.optString("total_quantity"));
                            }

                        }

                        // Added even when data was absent, so a success always carries at least an
                        // empty list under list.
                        info.put("list", orderList);
                        infoListener.onSuccess(info);

                    } else {
                        infoListener.onError(jsonObj.optString("errmsg"));
                    }

                } catch (JSONException e) {
                    infoListener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                infoListener.onError("网络错误");
            }
        }, mData, null);

        task.start();


    }

    @Override
    public void createOrderInfo(Context context, final MMInfoListener listener) {

        // Requests /Order/co with an empty parameter map and parses data into an MMCoInfo.
        String URL = "/Order/co";
        Map<String, String> mData = new HashMap<>();


        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("errno");

                    if (status == 0) {
                        MMCoInfo mmCoInfo = new MMCoInfo();
                        mmCoInfo.fromJson(jsonObj.optJSONObject("data"));
                        listener.onSuccess(mmCoInfo);
                    } else {
                        // A non-zero errno reports the fixed response-data message; errmsg is not
                        // forwarded here.
                        listener.onError("响应数据错误");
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
        }, mData, null);

        task.start();


    }

    @Override
    public void fetchOperatorList(Context context, final MMInfoListener listener) {

        // Reads /Order/NameSug with no parameters and returns MMOperator entries built from the
        // top-level user array.
        String URL = "/Order/NameSug";
        Map<String, String> mData = new HashMap<>();

        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("isok");

                    // This endpoint signals success with isok equal to 1, not errno 0. Any other
                    // value, such as 0, gives the response-data message.
                    if (status == 1) {
                        ArrayList<MMOperator> mmOperators = new ArrayList<>();
                        // A missing or unusable user array still counts as success, with an empty
                        // list.
                        if (MMJsonUtils.isValidArray(jsonObj, "user")) {
                            JSONArray jsonArray = jsonObj.getJSONArray("user");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MMOperator mmOperator = new MMOperator();
                                mmOperator.fromJson((JSONObject) jsonArray.opt(i));
                                mmOperators.add(mmOperator);
                            }
                        }
                        listener.onSuccess(mmOperators);
                    } else {
                        listener.onError("响应数据错误");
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
        }, mData, null);

        task.start();
    }

    @Override
    public void createOrder(Context context, Map<String, String> postData, final MMInfoListener listener) {
        // The order fields travel in postData, passed as the last NetTask argument, while the
        // parameter map stays empty. The leading 1 also differs from the 0 that the read calls
        // pass.
        String URL = "/Order/coHandle";
        Map<String, String> mData = new HashMap<>();


        NetTask task = new NetTask(1, URL, new NetTask.Listener() {
            @Override
            public void onResponse(final String response) {
                //解析订单
                try {

                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("errno");

                    if (status == 0) {
                        MMOrder mmOrderInfo = new MMOrder();
                        // On errno 0 the created order is read from data into an MMOrder;
                        // otherwise errmsg is forwarded.
                        mmOrderInfo.fromJson(jsonObj.optJSONObject("data"));
                        listener.onSuccess(mmOrderInfo);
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
        }, mData, postData);

        task.start();
    }

    @Override
    public void orderInfo(Context context, String orderNum, final MMInfoListener listener) {
        // Looks up one order by number, sent under the key OrderNum, and parses data into an
        // MMOrderInfo when isok is 1.
        String URL = "/Order/oinfo";
        Map<String, String> mData = new HashMap<>();
        mData.put("OrderNum", orderNum);


        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(final String response) {
                //解析订单
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("isok");

                    if (status == 1) {
                        MMOrderInfo mmOrderInfo = new MMOrderInfo();
                        mmOrderInfo.fromJson(jsonObj.optJSONObject("data"));

                        listener.onSuccess(mmOrderInfo);
                    } else {
                        listener.onError("响应数据错误");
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
        }, mData, null);

        task.start();
    }

    /**
     * 获取联想城市
     *
     * @param context
     * @param slice_num
     * @param toCity
     * @param netPoint  非空时作为 toNetwork 一并发送
     * @param listener
     */

    @Override
    public void fetchSugToCity(Context context, String slice_num, String toCity, String netPoint, final MMInfoListener listener) {
        String URL = "/Sug/SugToCity";
        Map<String, String> mData = new HashMap<>();
        mData.put("slice_num", slice_num);
        mData.put("toCity", toCity);
        if (netPoint.length() > 0) {
            mData.put("toNetwork", netPoint);
        }


        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(final String response) {
                try {

                    JSONObject jsonObj = new JSONObject(response);

                    // No status field is checked. Any JSON object body counts as success, and a
                    // data value that is not a usable array yields an empty suggestion list.
                    ArrayList<MMSugContent> mmSugToCitys = new ArrayList<>();

                    if (MMJsonUtils.isValidArray(jsonObj, "data")) {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MMSugContent mmSugContent = new MMSugContent();
                            mmSugContent.fromJson((JSONObject) jsonArray.opt(i));
                            mmSugToCitys.add(mmSugContent);
                        }
                    }

                    listener.onSuccess(mmSugToCitys);
                } catch (JSONException e) {
                    listener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError("网络错误");
            }
        }, mData, null);

        task.start();
    }

    /**
     * 获取默认联想，不用输入查询参数
     *
     * @param context
     * @param slice_num
     * @param netPoint  非空时作为 toNetwork 一并发送
     * @param listener
     */

    @Override
    public void fetchDefaultSugToCity(Context context, String slice_num, String netPoint, final MMInfoListener listener) {
        String URL = "/Sug/DefaultSugToCity";
        Map<String, String> mData = new HashMap<>();
        mData.put("slice_num", slice_num);
        if (netPoint.length() > 0) {
            mData.put("toNetwork", netPoint);
        }


        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(final String response) {
                try {

                    JSONObject jsonObj = new JSONObject(response);
                    // Copies the data object's keys into a map first, so each suggestion is built
                    // from a key and its value as text.
                    Map<String, String> result = new HashMap<>();

                    JSONObject jsonObject = jsonObj.optJSONObject("data");
                    ArrayList<MMSugContent> mmSugToCitys = new ArrayList<>();
                    if (jsonObject != null) {
                        Iterator<String> iterator = jsonObject.keys();

                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            result.put(key, jsonObject.optString(key));
                        }
                        // The list order follows HashMap iteration over that copy, not the order
                        // of keys in the response. For example, {"a":"x","b":"y"} gives two
                        // entries whose order is not fixed.
                        Iterator iter = result.entrySet().iterator();

                        while (iter.hasNext()) {
                            MMSugContent mmSugContent = new MMSugContent();

                            Map.Entry entry = (Map.Entry) iter.next();
                            String key = (String) entry.getKey();
                            String val = (String) entry.getValue();
                            mmSugContent.fromString((entry.getKey().toString()), (entry.getValue().toString()));

                            mmSugToCitys.add(mmSugContent);
                        }
                    }
                    // Success is reported even when data is missing, as an empty list, since no
                    // envelope field is read.
                    listener.onSuccess(mmSugToCitys);


                } catch (JSONException e) {
                    listener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError("网络错误");
            }
        }, mData, null);

        task.start();

    }

    /**
     * 到达网点
     * module_r	 Ucmm	固定值
     * controller_r	 Sug	固定值
     * action_r	 SugToNetwork	固定值
     * toCity	 北京 	城市
     * toNetwork	朝阳区	网点
     *
     * @param toCity
     * @param toNetwork
     * @param listener
     */

    @Override
    public void sugToNetwork(String toCity, String toNetwork, final MMBaseListener listener) {


        // The three *_r values are constants. Among the /Redirect/index calls in this class,
        // controller_r is Sug here and Order for the person and address searches, and action_r
        // names each one.
        String URL = "/Redirect/index";
        Map<String, String> mData = new HashMap<>();
        mData.put("module_r", "Ucmm");
        mData.put("controller_r", "Sug");
        mData.put("action_r", "SugToNetwork");

        mData.put("toCity", toCity);
        mData.put("toNetwork", toNetwork);

        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(final String response) {
                try {

                    JSONObject jsonObj = new JSONObject(response);

                    // Only errno is checked; nothing from the body is passed on, so success has no
                    // payload.
                    if (jsonObj.getInt("errno") == 0) {
                        listener.onSuccess();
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
        }, mData, null);

        task.start();
    }

    /**
     * 搜索 收/发 货人 信息*/

    @Override
    public void searchPerson(String search, String type, final MMInfoListener listener) {
        // Searches shippers or receivers through the Order controller's searchPerson action;
        // search and type are sent unchanged.
        String URL = "/Redirect/index";
        Map<String, String> mData = new HashMap<>();
        mData.put("module_r", "Ucmm");
        mData.put("controller_r", "Order");
        mData.put("action_r", "searchPerson");

        mData.put("search", search);
        mData.put("type", type);

        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(final String response) {
                try {

                    JSONObject jsonObj = new JSONObject(response);
                    // Created before the errno check but delivered only on success. A missing data
                    // array gives an empty list.
                    ArrayList<MMPerson> personArrayList = new ArrayList<>();
                    if (jsonObj.getInt("errno") == 0) {

                        JSONArray resultArray = jsonObj.optJSONArray("data");

                        if (resultArray != null) {
                            for (int j = 0; j < resultArray.length(); j++) {
                                JSONObject optJSONObject = resultArray.optJSONObject(j);
                                MMPerson person = new MMPerson();
                                person.fromJson(optJSONObject);
                                personArrayList.add(person);
                            }
                        }

                        listener.onSuccess(personArrayList);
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
        }, mData, null);

        task.start();
    }

    /**
     * 搜索送货地址*/

    @Override
    public void searchDeliveryAddress(String kw, String type, String name, String phone, final MMInfoListener listener) {
        // Uses the same route and parsing as searchPerson, with action searchDeliveryAddress and
        // name and phone added to the keyword and type. Results are also MMPerson objects.
        String URL = "/Redirect/index";
        Map<String, String> mData = new HashMap<>();
        mData.put("module_r", "Ucmm");
        mData.put("controller_r", "Order");
        mData.put("action_r", "searchDeliveryAddress");

        mData.put("kw", kw);
        mData.put("name", name);
        mData.put("phone", phone);
        mData.put("type", type);

        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(final String response) {
                try {

                    JSONObject jsonObj = new JSONObject(response);
                    ArrayList<MMPerson> personArrayList = new ArrayList<>();
                    if (jsonObj.getInt("errno") == 0) {

                        JSONArray resultArray = jsonObj.optJSONArray("data");

                        if (resultArray != null) {
                            for (int j = 0; j < resultArray.length(); j++) {
                                JSONObject optJSONObject = resultArray.optJSONObject(j);
                                MMPerson person = new MMPerson();
                                person.fromJson(optJSONObject);
                                personArrayList.add(person);
                            }
                        }

                        listener.onSuccess(personArrayList);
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
        }, mData, null);

        task.start();
    }

    @Override
    public void orderCanSign(final String orderId, final MMInfoListener infoListener) {

        // Asks whether one order can be signed. The single id goes under the array-style key
        // order_id_list[], and the answer is picked out of the response lists by matching gid
        // against that id.
        String URL = "/Order/isCanSign";
        Map<String, String> mData = new HashMap<>();

        mData.put("order_id_list[]", orderId);

        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getInt("errno") == 0) {
                        // From here jsonObject refers to data. getJSONObject throws if data is
                        // missing, which ends in the response-data message.
                        jsonObject = jsonObject.getJSONObject("data");
                        MMOrderSign orderSign = new MMOrderSign();

                        JSONArray canSignArray = jsonObject.optJSONArray("can_list");

                        JSONArray cantSignArray = jsonObject.optJSONArray("cannot_list");

                        boolean hasFound = false;

                        // can_list is searched first. A match there sets canSign to 1 and skips
                        // cannot_list entirely.
                        if (canSignArray != null) {
                            for (int i = 0; i < canSignArray.length(); i++) {
                                JSONObject object = canSignArray.optJSONObject(i);
                                // gid is compared as text, so a numeric gid 42 matches an orderId
                                // of "42".
                                if (object.optString("gid").equals(orderId)) {
                                    hasFound = true;
                                    orderSign.fromJson(object);
                                    orderSign.setCanSign(1);
                                    break;
                                }
                            }
                        }

                        // cannot_list holds groups, each with one reason and a data array of
                        // orders; a match copies the group's reason onto the result with canSign
                        // 0. For example, orderId "A7" with cannot_list [{reason:"R",
                        // data:[{gid:"A7"}]}] yields canSign 0 and reason "R".
                        if (cantSignArray != null && !hasFound) {
                            // The break below leaves only the inner loop; the hasFound test in
                            // this condition stops the outer loop after a match.
                            for (int i = 0; i < cantSignArray.length() && !hasFound; i++) {
                                JSONObject object = cantSignArray.optJSONObject(i);
                                String result = object.optString("reason");
                                JSONArray resultArray = object.optJSONArray("data");
                                if (resultArray != null) {
                                    for (int j = 0; j < resultArray.length(); j++) {
                                        JSONObject tnnd = resultArray.optJSONObject(j);
                                        if (tnnd.optString("gid").equals(orderId)) {
                                            hasFound = true;
                                            orderSign.fromJson(tnnd);
                                            orderSign.setCanSign(0);
                                            orderSign.setReason(result);
                                            break;
                                        }
                                    }
                                }
                            }

                        }

                        // An id found in neither list reports the response-data message even
                        // though errno was 0.
                        if (hasFound) {
                            infoListener.onSuccess(orderSign);
                        } else {
                            infoListener.onError("响应数据错误");
                        }

                    } else {
                        // Still the top-level object here, because the reassignment to data
                        // happens only in the success branch.
                        infoListener.onError(jsonObject.optString("errmsg"));
                    }

                } catch (JSONException e) {
                    infoListener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                infoListener.onError("网络错误");
            }
        }, mData, null);

        task.start();
    }

    @Override
    public void fetchOrderSignInfo(String orderId, final MMInfoListener infoListener) {
        // Reads the signing details of one order, sent as oid, into an MMOrderSign; a non-zero
        // errno forwards errmsg.
        String URL = "/Order/getSignInfo";
        Map<String, String> mData = new HashMap<>();
        mData.put("oid", orderId);

        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getInt("errno") == 0) {
                        MMOrderSign orderSign = new MMOrderSign();
                        orderSign.fromJson(jsonObject.optJSONObject("data"));
                        infoListener.onSuccess(orderSign);
                    } else {
                        infoListener.onError(jsonObject.optString("errmsg"));
                    }
                } catch (JSONException e) {
                    infoListener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                infoListener.onError("网络错误");
            }
        }, mData, null);

        task.start();
    }

    //按采样率 8 解码 filepath 的图片，再以 JPEG 写入临时目录的新文件，原文件不动；解码失败返回 null，size 未使用
    public static File compressBitmap(String filepath, float size) {
        // Holds the source path until the temporary copy is open.
        File myFile = new File(filepath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 8 makes the decoder keep about one pixel in 8 along each side. A 4000
        // by 3000 photo therefore decodes at roughly 500 by 375.
        options.inSampleSize = 8;

        Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);

        // decodeFile returns null when the file is missing or not a decodable image.
        if (bitmap == null) {
            myFile = null;
        } else {

            BufferedOutputStream baos = null;
            try {
                // The smaller copy goes to a new file in the temporary folder; the source file
                // stays as it is.
                File copy = File.createTempFile("sign", ".jpg");
                baos = new BufferedOutputStream(new FileOutputStream(copy));
                // Set only after the stream opens. If createTempFile or FileOutputStream throws,
                // myFile keeps the source path, and that source file is what gets returned.
                myFile = copy;
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (baos != null) {
                // Quality 100 keeps JPEG loss lowest; the size drop comes from the subsampling
                // above.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                try {
                    // Closing flushes the buffered stream, so the temporary file holds the whole
                    // JPEG once the method returns.
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return myFile;
    }

    @Override
    public void OrderSign(JSONObject data, List<String> bitmaps, final MMBaseListener baseListener) {
        // Builds one multipart body from data and the image paths and posts it to
        // /Order/signReceive; only errno is checked on the reply.
        MultipartEntity multipartEntity = new MultipartEntity();
        // optString gives an empty string for any missing field, so each string part is always
        // added, possibly empty.
        multipartEntity.addStringPart("is_upload", data.optString("is_upload"));
        multipartEntity.addStringPart("order_id", data.optString("order_id"));
        multipartEntity.addStringPart("OrderNum", data.optString("OrderNum"));
        multipartEntity.addStringPart("signTime", data.optString("signTime"));
        multipartEntity.addStringPart("receiver", data.optString("receiver"));
        multipartEntity.addStringPart("idNumber", data.optString("idNumber"));
        multipartEntity.addStringPart("mes_to_cor", data.optString("mes_to_cor"));
        multipartEntity.addStringPart("cor_msg", data.optString("cor_msg"));
        multipartEntity.addStringPart("receipt_receive", data.optString("receipt_receive"));
        // The nested sign_data object is flattened into bracketed part names such as
        // sign_data[compensate].
        multipartEntity.addStringPart("sign_data[sign_manager_id]", data.optJSONObject("sign_data").optString("sign_manager_id"));
        multipartEntity.addStringPart("sign_data[compensate]", data.optJSONObject("sign_data").optString("compensate"));
        multipartEntity.addStringPart("sign_data[compensate_reason]", data.optJSONObject("sign_data").optString("compensate_reason"));
        multipartEntity.addStringPart("sign_data[pay_arrival_collect]", data.optJSONObject("sign_data").optString("pay_arrival_collect"));
        multipartEntity.addStringPart("sign_data[co_delivery_collect]", data.optJSONObject("sign_data").optString("co_delivery_collect"));
        // Images are attached unless is_upload is exactly "0". A missing is_upload reads as "" and
        // so also attaches them.
        if (!data.optString("is_upload").equals("0")) {
            for (int i = 0; i < bitmaps.size(); i++) {
                // Each path is recompressed into a temporary copy before upload; the caller's
                // image files are left unchanged.
                File myFile = compressBitmap(bitmaps.get(i), (float) 1.5);
                // Parts are numbered from 1 in list order: three paths become uploadImg-1,
                // uploadImg-2 and uploadImg-3.
                multipartEntity.addFilePart("uploadImg-" + String.valueOf((i + 1)), myFile);
            }
        }
        String URL = "/Order/signReceive";
        // Both parameter maps are null because every field travels in the multipart entity passed
        // last.
        NetTask task = new NetTask(1, URL, new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getInt("errno") == 0) {
                        baseListener.onSuccess();
                    } else {
                        baseListener.onError(jsonObject.optString("errmsg"));
                    }

                } catch (JSONException e) {
                    baseListener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                baseListener.onError("网络错误");
            }
        }, null, null, multipartEntity);
        task.start();
    }

    @Override
    public void OrderCancelSign(String orderId, final MMBaseListener baseListener) {
        // Sends the order id as oid to /Order/setSignBack. Success carries no payload, and a
        // non-zero errno forwards errmsg.
        String URL = "/Order/setSignBack";
        Map<String, String> mData = new HashMap<>();
        mData.put("oid", orderId);

        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getInt("errno") == 0) {
                        baseListener.onSuccess();
                    } else {
                        baseListener.onError(jsonObject.optString("errmsg"));
                    }
                } catch (JSONException e) {
                    baseListener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                baseListener.onError("网络错误");
            }
        }, mData, null);

        task.start();
    }

    @Override
    public void searchSignOrder(String query, int startId, final int count, final MMListListener listListener) {
        // Searches orders by query, sending startId as the page parameter and count unchanged.
        String URL = "/Order/searchOrdersBoss";
        Map<String, String> mData = new HashMap<>();
        mData.put("query", query);
        mData.put("page", String.valueOf(startId));
        mData.put("count", String.valueOf(count));


        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A non-zero errno, a missing data object or a missing orders array all take
                    // the error path. When errmsg is absent in those cases, the message is an
                    // empty string.
                    if (jsonObject.getInt("errno") == 0 && jsonObject.optJSONObject("data") != null && jsonObject.optJSONObject("data").optJSONArray("orders") != null) {
                        JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("orders");
                        ArrayList<MMOrderSign> orderSignArrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            MMOrderSign orderSign = new MMOrderSign();
                            orderSign.fromJson(object);
                            orderSignArrayList.add(orderSign);
                        }

                        // hasMore is inferred from a full page. With count 20, 20 results give
                        // true and 13 give false, and a final page of exactly 20 is also reported
                        // as having more.
                        listListener.onSuccess(orderSignArrayList, orderSignArrayList.size() == count);
                    } else {
                        listListener.onError(jsonObject.optString("errmsg"));
                    }

                } catch (JSONException e) {
                    listListener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listListener.onError("网络错误");
            }
        }, mData, null);

        task.start();
    }

    @Override
    public void orderModify(Context context,String oldJson, String newJson, final MMBaseListener listener) {

        // Sends the old and new order JSON strings side by side to /Order/orderModify. Only isok
        // equal to 1 counts as success, and it carries no payload.
        String URL = "/Order/orderModify";
        Map<String, String> mData = new HashMap<>();
        mData.put("oldJson", oldJson);
        mData.put("newJson", newJson);

        NetTask task = new NetTask(0, URL, new NetTask.Listener() {
            @Override
            public void onResponse(final String response) {
                try {

                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("isok");

                    if (status == 1) {

                        listener.onSuccess();
                    } else {
                        listener.onError("响应数据错误");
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
        }, mData, null);

        task.start();

    }


    /**
     * Used by fetchOrder; true for any non-null, non-empty string.
     */
    private boolean isValidRequest(String orderId) {

        return orderId != null && orderId.length() != 0;
    }

    /**
     * Both values must be positive, so fetchOrders with a last id of 0 is rejected.
     */
    private boolean isValidRequest(int lasterOrderId, int count) {

        return lasterOrderId > 0 && count > 0;
    }

    /**
     * Used by fetchOrderFirstPage; only a count above 0 passes.
     */
    private boolean isValidRequest(int count) {

        return count > 0;
    }

    /**
     * pageNum 0 is accepted, so search paging may start at zero, while count must still be
     * positive.
     */
    private boolean isValidRequest(String keyword, int pageNum, int count) {

        return keyword != null && keyword.length() != 0 && pageNum >= 0 && count > 0;
    }


}
