/*
 * Wraps a set of vehicle, car-record, loading and driver-price endpoints behind MMVehicleModel,
 * turning JSON replies into entity objects for listener callbacks. Each public method builds a
 * parameter map, creates one NetTask with a response callback and an error callback, and starts
 * it. The reply is parsed against one of three envelopes: "status" with "error.code" where 0 is
 * success, "isok" with "desc" where 1 is success, or "errno" with "errmsg" where 0 is success. A
 * reply that cannot be parsed as expected reports a fixed response-data error message. A transport
 * failure reports a fixed network error message.
 */
package com.talritix.manager.model.impl;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.entity.MMCarBatch;
import com.talritix.manager.model.entity.MMCarBatchByNumber;
import com.talritix.manager.model.entity.MMCarFare;
import com.talritix.manager.model.entity.MMCarRecord;
import com.talritix.manager.model.entity.MMHistoryBatch;
import com.talritix.manager.model.entity.MMLLCar;
import com.talritix.manager.model.entity.MMNetPoint;
import com.talritix.manager.model.entity.MMOrderForNew;
import com.talritix.manager.model.entity.MMVehicle;
import com.talritix.manager.model.entity.MMVehicleMessageStatus;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMCarListener;
import com.talritix.manager.model.listener.MMCheckCarBatchListener;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.model.listener.MMLoadingListListener;
import com.talritix.manager.utility.MMJsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so calls share no state here and several requests may be in flight at once. Each
 * call's outcome reaches only the listener passed to that call.
 */
public class MMVehicleModelImpl implements MMVehicleModel {

    /**
     * True only for a non-null, non-empty ID. For example, null and "" give false, while " " gives
     * true because whitespace is not trimmed.
     */
    private boolean isValidRequest(String carID) {
        return !(carID == null || carID.length() == 0);
    }

    @Override
    public void fetchCarPOI(String carID, final MMInfoListener listener) {
        // Only this method checks its ID before sending. An invalid ID makes the listener's
        // onError run at once, inside this call, and no request is made.
        if (!isValidRequest(carID)) {
            listener.onError("请求错误");
            return;
        }
        Map<String, String> mData = new HashMap<String, String>();
        // This endpoint takes the ID under "trucker_id", while the other car lookups send
        // "car_id".
        mData.put("trucker_id", carID);

        // NetTask arguments are HTTP method, path, success callback, failure callback, then two
        // maps. The GET requests put their parameters in the first map slot and leave the second
        // null.
        NetTask netTask = new NetTask(Request.Method.GET, "/get_car_poi", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    MMVehicle car;
                    // getInt throws JSONException when "status" is missing or not numeric, so such
                    // a reply ends in the catch block below rather than on either branch.
                    int status = jsonObj.getInt("status");
                    if (status == 0) {
                        // optJSONObject yields null when "data" is absent or not an object. That
                        // null goes straight into fromJson.
                        JSONObject dataObj = jsonObj.optJSONObject("data");
                        car = new MMVehicle();
                        car.fromJson(dataObj);
                        listener.onSuccess(car);
                    } else {
                        // When the error object or its "code" is missing, getJSONObject or
                        // getString throws. The listener then gets the response-data message
                        // instead of a server code.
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
                // Every Volley failure collapses into one message. The VolleyError is dropped here
                // without logging, unlike most later methods.
                listener.onError("网络错误");
            }
        }, mData, null);
        netTask.start();
    }

    @Override
    public void fetchCars(final MMListListener listener) {
        NetTask netTask = new NetTask(Request.Method.GET, "/car_list", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    MMVehicle vehicle;
                    // optInt returns 0 when "status" is missing or not a number, so such a reply
                    // takes the success branch. With no "data" it yields an empty list.
                    int status = jsonObj.optInt("status");
                    if (status == 0) {
                        ArrayList<MMVehicle> vehicleList = new ArrayList<MMVehicle>();
                        JSONArray jsonArray = jsonObj.optJSONArray("data");
                        // optJSONArray returns null when "data" is absent or not an array.
                        // Guarding it means a successful reply without cars still delivers an
                        // empty list instead of failing.
                        if (null != jsonArray) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                vehicle = new MMVehicle();
                                // Each element is cast to JSONObject. A non-object element would
                                // raise ClassCastException, which the JSONException handler below
                                // does not catch.
                                vehicle.fromJson((JSONObject) jsonArray.opt(i));
                                vehicleList.add(vehicle);
                            }
                        }
                        // The list is delivered with true as the second argument, as in
                        // fetchCarsBySearch and getOrderInfoByNum.
                        listener.onSuccess(vehicleList, true);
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
        }, null, null);
        netTask.start();
    }

    @Override
    public void sendMessage(String carID, int messageType, final MMBaseListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("car_id", carID);
        // The message type is sent as its decimal text; for example, 3 becomes "3".
        mData.put("type", String.valueOf(messageType));
        NetTask netTask = new NetTask(Request.Method.GET, "/push_trucker_message", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("status");
                    // Success carries no payload. The listener only learns that status was 0.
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
        }, mData, null);
        netTask.start();
    }

    @Override
    public void fetchMessageStatus(String carID, final MMInfoListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("car_id", carID);
        NetTask netTask = new NetTask(Request.Method.GET, "/can_send_message", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    MMVehicleMessageStatus messageStatus;
                    // As in fetchCars, a missing or non-numeric status reads as 0 and counts as
                    // success.
                    int status = jsonObj.optInt("status");
                    if (status == 0) {
                        JSONObject dataObj = jsonObj.optJSONObject("data");
                        messageStatus = new MMVehicleMessageStatus();
                        // Without a "data" object the listener still gets a default-constructed
                        // status object rather than an error.
                        if (dataObj != null) {
                            messageStatus.fromJson(dataObj);
                        }
                        listener.onSuccess(messageStatus);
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
        }, mData, null);
        netTask.start();
    }

    @Override
    public void fetchCar(String carID, final MMInfoListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("car_id", carID);
        // Shares the car_record_detail endpoint with fetchCarRecord but sends only car_id and
        // parses the reply as an MMVehicle rather than an MMCarRecord.
        NetTask netTask = new NetTask(Request.Method.GET, "/car_record_detail", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    JSONObject dataObj;
                    MMVehicle car;
                    int status = jsonObj.getInt("status");
                    if (status == 0) {
                        // Unlike fetchCarPOI, a missing or non-object "data" throws here and is
                        // reported as a response-data error.
                        dataObj = jsonObj.getJSONObject("data");
                        car = new MMVehicle();
                        car.fromJson(dataObj);
                        listener.onSuccess(car);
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
                // The error is logged after the listener has been notified, under the tag
                // "MMCarModel". The same order is used by the failure callbacks below.
                Log.d("MMCarModel","MMCarModel error" + error.toString());
            }
        }, mData, null);
        netTask.start();
    }

    @Override
    public void fetchCarDetail(String carRecordID, int lastCarRecordID, final MMCarListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("did", carRecordID);
        // The int is sent as its decimal text; for example, 0 becomes "0".
        mData.put("last_car_record_id", String.valueOf(lastCarRecordID));
        NetTask netTask = new NetTask(Request.Method.GET, "/car_detail", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("status");
                    MMHistoryBatch historyBatch;
                    MMHistoryBatch currentBatch;
                    MMVehicle car;
                    ArrayList<MMHistoryBatch> historyBatchs = new ArrayList<MMHistoryBatch>();
                    if (status == 0) {
                        JSONObject data = jsonObj.getJSONObject("data");
                        car = new MMVehicle();
                        // The same "data" object feeds both the vehicle and the current batch, so
                        // each fromJson reads its own fields from one shared object.
                        car.fromJson(data);

                        currentBatch = new MMHistoryBatch();
                        currentBatch.fromJson(data);

                        // "history_carrecord_info" is required. If it is absent, or it lacks
                        // "has_more", getJSONObject or getInt throws, and the whole reply is
                        // reported as a response-data error.
                        JSONObject batch_data = data.getJSONObject("history_carrecord_info");
                        boolean hasMore = false;
                        // Any non-zero value means more history is available. For example, 1 or 2
                        // give true and 0 gives false.
                        if(batch_data.getInt("has_more")!=0){
                            hasMore=true;
                        }
                        // Only a valid "batch_info" array is walked. Otherwise the history list
                        // stays empty but the call still succeeds.
                        if (MMJsonUtils.isValidArray(batch_data, "batch_info")) {
                            JSONArray jsonArray = batch_data.getJSONArray("batch_info");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                historyBatch=new MMHistoryBatch();
                                historyBatch.fromJson((JSONObject) jsonArray.opt(i));
                                historyBatchs.add(historyBatch);
                            }
                        }
                        // The callback receives, in this order: history batches, the vehicle, the
                        // current batch, then the more-history flag.
                        listener.onSuccess(historyBatchs,car, currentBatch,hasMore);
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
                Log.d("MMCarModel","MMCarModel error" + error.toString());
            }
        }, mData, null);
        netTask.start();
    }

    @Override
    public void getCarBatch(String carRecordId, final MMInfoListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("car_record_id", carRecordId);
        NetTask netTask = new NetTask(Request.Method.GET, "/Driver/getCarBatch", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // This endpoint uses the "isok" envelope. Only 1 is success, and any other
                    // value reads "desc" as the error text.
                    int status = jsonObj.getInt("isok");
                    if (status == 1) {
                        MMCarBatch carBatch = new MMCarBatch();
                        // The whole top-level reply, not a "data" member, is handed to MMCarBatch.
                        carBatch.fromJson(jsonObj);
                        listener.onSuccess(carBatch);
                    } else {
                        // A failure reply without a "desc" string throws here. It then surfaces as
                        // the response-data message.
                        String errorCode = jsonObj.getString("desc");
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
                Log.d("MMCarModel","MMCarModel error" + error.toString());
            }
        }, mData, null);
        netTask.start();
    }

    @Override
    public void otruckHandle(String loadOrderId, String truck_time, String carBatch, String oldBatch, String num, String carRecordId, String truck_id, String duser_id, final MMInfoListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        // The key ends in "[]" but holds one string. Whatever list form the caller puts in
        // loadOrderId is sent as a single value.
        mData.put("load_order_ids[]", loadOrderId);
        mData.put("truck_time", truck_time);
        mData.put("car_batch", carBatch);
        mData.put("old_batch", oldBatch);
        mData.put("num", num);
        mData.put("car_record_id", carRecordId);
        mData.put("truck_id", truck_id);
        mData.put("duser_id", duser_id);
        NetTask netTask = new NetTask(Request.Method.GET, "/Driver/otruckHandle", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("isok");
                    if (status == 1) {
                        MMCarBatch carBatch = new MMCarBatch();
                        // Success is parsed the same way as getCarBatch: the full reply goes into
                        // an MMCarBatch.
                        carBatch.fromJson(jsonObj);
                        listener.onSuccess(carBatch);
                    } else {
                        String errorCode = jsonObj.getString("desc");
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
                Log.d("MMCarModel","MMCarModel error" + error.toString());
            }
        }, mData, null);
        netTask.start();
    }

    @Override
    public void scanForLoad(String car_record_id, String duser_id, String truck_id, String missed_order_flag, String load_order_id, String load_numbers, String type, final MMInfoListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("car_record_id", car_record_id);
        mData.put("duser_id", duser_id);
        mData.put("truck_id", truck_id);
        mData.put("missed_order_flag", missed_order_flag);
        mData.put("load_order_id", load_order_id);
        // "load_numbers" is sent only when type equals "numbers"; for any other type it is left
        // out. A null type throws NullPointerException here, before any request is built.
        if (type.equals("numbers")) {
            mData.put("load_numbers", load_numbers);
        }
        mData.put("type", type);
        NetTask netTask = new NetTask(Request.Method.GET, "/Driver/scanForLoad", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // This endpoint uses the "errno" envelope. 0 is success and any other value
                    // reports "errmsg".
                    int status = jsonObj.getInt("errno");

                    if (status == 0) {
                        MMCarBatchByNumber carBatch = new MMCarBatchByNumber();
                        // The entity gets the "data" member, or null when it is missing or not an
                        // object.
                        carBatch.fromJson(jsonObj.optJSONObject("data"));
                        listener.onSuccess(carBatch);
                    } else {
                        // optString yields an empty string when "errmsg" is missing, so the
                        // listener may receive "" as its error.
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
                Log.d("MMCarModel","MMCarModel error" + error.toString());
            }
        }, mData, null);
        netTask.start();
    }

    @Override
    public void fetchCarRecord(String carRecordID, String carID, String status, final MMInfoListener listener) {

    Map<String, String> mData = new HashMap<String, String>();

        // A positive record ID selects the record directly, and then carID and status are not
        // sent. For example, "57" sends car_record_id=57, while "0" or "-3" sends car_id and
        // car_status instead. A null or non-numeric ID throws NumberFormatException to the caller
        // before any request is built.
        if (Integer.parseInt(carRecordID) > 0) {
            mData.put("car_record_id", carRecordID);
        } else {
            mData.put("car_id", carID);
            mData.put("car_status", status);
        }

        NetTask netTask = new NetTask(Request.Method.GET, "/car_record_detail", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    JSONObject dataObj;
                    MMCarRecord record;
                    // This local "status" shadows the method parameter of the same name. Inside
                    // the callback it means the reply's status field.
                    int status = jsonObj.getInt("status");

                    if (status == 0) {
                        dataObj = jsonObj.getJSONObject("data");
                        record = new MMCarRecord();
                        record.fromJson(dataObj);
                        listener.onSuccess(record);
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
                Log.d("MMCarModel","MMCarModel error" + error.toString());
            }
        }, mData, null);
        netTask.start();
    }

    @Override
    public void uploadContacts(String arrayJSONString, final MMBaseListener baseListener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("data",arrayJSONString);
        // This is the only POST in the class. Its map goes in the second map slot, with the first
        // left null.
        NetTask netTask = new NetTask(Request.Method.POST, "/Contact/upload", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Uses the "errno" envelope like scanForLoad. A missing "errmsg" gives the
                    // listener an empty string.
                    int err = jsonObject.getInt("errno");
                    if (err==0){
                        baseListener.onSuccess();
                    } else {
                        baseListener.onError(jsonObject.optString("errmsg"));
                    }
                } catch (JSONException e){
                    baseListener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                baseListener.onError("网络错误");
            }
        }, null, mData);
        netTask.start();
    }

    @Override
    public void checkCarCancel(String ordersId, String carRecordIds, final MMCheckCarBatchListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("order_ids[]", ordersId);
        mData.put("car_record_id", carRecordIds);
        NetTask netTask = new NetTask(Request.Method.GET, "/Driver/checkCarCancel", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    MMCarBatch netPointInfo;
                    ArrayList<MMCarBatch> netPointInfos = new ArrayList<MMCarBatch>();
                    int status = jsonObj.getInt("isok");
                    // There are three outcomes. isok 2 is a plain success with no data. isok 1 is
                    // success with a list of batches for the caller to check. Any other value is
                    // an error taken from "desc".
                    if (status==2){
                        listener.onSuccess();
                    } else if (status == 1) {
                        // When "data" is not a valid array, onSuccessNeedCheck is still called,
                        // but with an empty list.
                        if (MMJsonUtils.isValidArray(jsonObj, "data")) {
                            JSONArray jsonArray = jsonObj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                netPointInfo = new MMCarBatch();
                                netPointInfo.fromJson((JSONObject) jsonArray.opt(i));
                                netPointInfos.add(netPointInfo);
                            }
                        }
                        listener.onSuccessNeedCheck(netPointInfos);
                    } else {
                        String errorCode = jsonObj.getString("desc");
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
                Log.d("MMCarModel","MMCarModel error" + error.toString());
            }
        }, mData, null);
        netTask.start();
    }

    @Override
    public void carCancelBatch(String ordersId, String carRecorId, String toUidsDel, String type, final MMInfoListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("order_ids[]", ordersId);
        mData.put("car_record_ids[]", carRecorId);
        mData.put("to_uids_del[]", toUidsDel);
        mData.put("type", type);
        NetTask netTask = new NetTask(Request.Method.GET, "/Driver/carCancelBatch", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("isok");
                    if (status == 1) {
                        // A raw HashMap carries exactly two entries, "desc" and
                        // "total_order_count". If either is missing, the whole reply is reported
                        // as a response-data error.
                        HashMap hashMap = new HashMap();
                        String okDesc = jsonObj.getString("desc");
                        String total_order_count = jsonObj.getString("total_order_count");
                        hashMap.put("desc",okDesc);
                        hashMap.put("total_order_count",total_order_count);
                        listener.onSuccess(hashMap);
                    } else {
                        String errorCode = jsonObj.getString("desc");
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
                Log.d("MMCarModel","MMCarModel error" + error.toString());
            }
        }, mData, null);
        netTask.start();
    }

    @Override
    public void getLoadingList(String carRecordId, final MMLoadingListListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("car_record_id", carRecordId);
        // The type parameter is always "1" for this list.
        mData.put("type", "1");
        NetTask netTask = new NetTask(Request.Method.GET, "/Driver/noworderlist", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("isok");
                    if (status == 1) {
                        ArrayList<MMOrderForNew> OrderList = new ArrayList<MMOrderForNew>();
                        // "data.total_info" is required. Its fields become the MMLLCar summary
                        // passed first to the listener.
                        JSONObject data = jsonObj.getJSONObject("data").getJSONObject("total_info");
                        MMLLCar carInfo = new MMLLCar();
                        carInfo.fromJson(data);

                        MMOrderForNew mmOrderForNew;
                        // "order_list" is read without a validity check, unlike the guarded lists
                        // elsewhere. A missing or non-array value turns the whole reply into a
                        // response-data error.
                        JSONArray jsonArray = jsonObj.getJSONObject("data").getJSONArray("order_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mmOrderForNew = new MMOrderForNew();
                            mmOrderForNew.fromJson((JSONObject) jsonArray.opt(i));
                            OrderList.add(mmOrderForNew);
                        }
                        listener.onSuccess(carInfo, OrderList);
                    } else {
                        String errorCode = jsonObj.getString("desc");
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
                Log.d("MMCarModel","MMCarModel error" + error.toString());
            }
        }, mData, null);
        netTask.start();
    }

    @Override
    public void carStart(String truckTime, String carbatch, String oldbarch, String num, String carRecordId, String msg_flag, String arrive_time, final MMBaseListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("truck_time", truckTime);
        mData.put("car_batch", carbatch);
        mData.put("old_batch", oldbarch);
        mData.put("num", num);
        mData.put("car_record_id", carRecordId);
        mData.put("msg_flag", msg_flag);
        mData.put("arrive_time", arrive_time);
        // Every argument is sent as given under its own key. Success carries no payload.
        NetTask netTask = new NetTask(Request.Method.GET, "/Driver/carStart", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("isok");
                    if (status == 1) {
                        listener.onSuccess();
                    } else {
                        String errorCode = jsonObj.getString("desc");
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
                Log.d("MMCarModel","MMCarModel error" + error.toString());
            }
        }, mData, null);
        netTask.start();
    }

    @Override
    public void carArrive(String record_id, final MMBaseListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("car_record_id", record_id);
        NetTask netTask = new NetTask(Request.Method.GET, "/Driver/carArrive", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("isok");
                    // Only isok 1 counts as arrival confirmed. Any other value is reported with
                    // the reply's "desc" text.
                    if (status == 1) {
                        listener.onSuccess();
                    } else {
                        String errorCode = jsonObj.getString("desc");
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
                Log.d("MMCarModel","MMCarModel error" + error.toString());
            }
        }, mData, null);
        netTask.start();
    }

    @Override
    public void getNetpointListByRecord(String record_id, final MMInfoListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("car_record_id", record_id);
        NetTask netTask = new NetTask(Request.Method.GET, "/Driver/getNetpointListByRecord", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("isok");
                    if (status == 1) {
                        ArrayList<MMNetPoint> neipointList = new ArrayList<MMNetPoint>();
                        MMNetPoint mmNetPoint;
                        // "data" must be an array. If it is absent, the reply is reported as a
                        // response-data error rather than as an empty list.
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mmNetPoint = new MMNetPoint();
                            mmNetPoint.fromJson((JSONObject) jsonArray.opt(i));
                            // skip net points whose id is missing, empty or "-1"
                            if(mmNetPoint.getNetPointIdNew() != null && !"".equals(mmNetPoint.getNetPointIdNew()) && !"-1".equals(mmNetPoint.getNetPointIdNew())){
                                neipointList.add(mmNetPoint);
                            }
                        }
                        // The list holds only net points that passed the filter above, so it can
                        // be shorter than the reply array or empty.
                        listener.onSuccess(neipointList);
                    } else {
                        String errorCode = jsonObj.getString("desc");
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
                Log.d("MMCarModel","MMCarModel error" + error.toString());
            }
        }, mData, null);
        netTask.start();
    }

    @Override
    public void setDriverPrice(String carRecord, String transPrice, String payBillingDriver, String[] payArrivalDriver1, String payReceiptDriver, String payInsuranceDriver, String type, final MMLoadingListListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("car_record_id", carRecord);
        mData.put("trans_price", transPrice);
        mData.put("pay_billing_driver", payBillingDriver);
        // Arrays.toString joins the array into one bracketed string; for example, {"10","20"}
        // becomes "[10, 20]", and a null array becomes "null".
        mData.put("pay_arrival_driver", Arrays.toString(payArrivalDriver1));
        mData.put("pay_receipt_driver", payReceiptDriver);
        mData.put("pay_insurance_driver", payInsuranceDriver);
        mData.put("type", type);
        NetTask netTask = new NetTask(Request.Method.GET, "/Driver/setDriverPrice", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("isok");
                    if (status == 1) {
                        ArrayList<MMCarFare> carFareList = new ArrayList<MMCarFare>();
                        MMCarFare mmCarFare;
                        MMCarFare mmCarFareInfo;

                        mmCarFareInfo = new MMCarFare();
                        // The "data" object is parsed twice. It fills a summary MMCarFare, and
                        // then each entry of its "pay_arrival_driver" array becomes its own
                        // MMCarFare.
                        mmCarFareInfo.fromJson(jsonObj.getJSONObject("data"));
                        JSONArray jsonArray = jsonObj.getJSONObject("data").getJSONArray("pay_arrival_driver");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mmCarFare = new MMCarFare();
                            mmCarFare.fromJson((JSONObject) jsonArray.opt(i));
                            carFareList.add(mmCarFare);
                        }
                        // This overload always parses fares on isok 1, whatever the type sent.
                        listener.onSuccess(mmCarFareInfo, carFareList);
                    } else {
                        String errorCode = jsonObj.getString("desc");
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
                Log.d("MMCarModel","MMCarModel error" + error.toString());
            }
        }, mData, null);
        netTask.start();

    }

    @Override
    public void setDriverPrice(final String carRecord, final String transPrice, final String payBillingDriver, final String uid1, final String uid1Price, final String uid2, final String uid2Price, final String uid3, final String uid3Price, final String payReceipt, final String payInsurance,final String type, final MMLoadingListListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("car_record_id", carRecord);
        mData.put("trans_price", transPrice);
        mData.put("pay_billing_driver", payBillingDriver);
        // Each pair is added only when its price is non-empty, and each pair keeps its fixed
        // index. For example, empty uid1Price with a non-empty uid2Price sends only index 1. A
        // null price throws NullPointerException before the request is built.
        if (uid1Price.length()>0){
            mData.put("pay_arrival_driver[0][to_uid]", uid1);
            mData.put("pay_arrival_driver[0][price]", uid1Price);
        }
        if (uid2Price.length()>0){
            mData.put("pay_arrival_driver[1][to_uid]", uid2);
            mData.put("pay_arrival_driver[1][price]", uid2Price);
        }
        if (uid3Price.length()>0){
            mData.put("pay_arrival_driver[2][to_uid]", uid3);
            mData.put("pay_arrival_driver[2][price]", uid3Price);
        }
        mData.put("pay_receipt_driver", payReceipt);
        mData.put("pay_insurance_driver", payInsurance);
        mData.put("type", type);
        NetTask netTask = new NetTask(Request.Method.GET, "/Driver/setDriverPrice", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("isok");
                    // The callback reads the captured type. With "2", success parses the fares.
                    // With "1", success reports nulls. With any other type, even isok 1 falls
                    // through to the error branch and reports "desc".
                    if (status == 1 && type.equals("2")) {
                        ArrayList<MMCarFare> carFareList = new ArrayList<MMCarFare>();
                        MMCarFare mmCarFare;
                        MMCarFare mmCarFareInfo;

                        mmCarFareInfo = new MMCarFare();
                        mmCarFareInfo.fromJson(jsonObj.getJSONObject("data"));
                        JSONArray jsonArray = jsonObj.getJSONObject("data").getJSONArray("pay_arrival_driver");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mmCarFare = new MMCarFare();
                            mmCarFare.fromJson((JSONObject) jsonArray.opt(i));
                            carFareList.add(mmCarFare);
                        }
                        listener.onSuccess(mmCarFareInfo, carFareList);
                    } else if (status == 1 && type.equals("1")) {
                        // For type "1" the listener gets null for both the summary and the list,
                        // so it must handle nulls.
                        listener.onSuccess(null, null);
                    } else {
                        String errorCode = jsonObj.getString("desc");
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
                Log.d("MMCarModel","MMCarModel error" + error.toString());
            }
        }, mData, null);
        netTask.start();
    }

    @Override
    public void fetchCarsBySearch(String search, final MMListListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("search", search);
        // This is the same endpoint as fetchCars, plus a "search" filter. Here a missing status
        // throws, because getInt is used instead of optInt.
        NetTask netTask = new NetTask(Request.Method.GET, "/car_list", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("status");
                    if (status == 0) {
                        ArrayList<MMVehicle> cars = new ArrayList<MMVehicle>();
                        MMVehicle car;
                        // A successful reply without a valid "data" array gives an empty result
                        // list rather than an error.
                        if (MMJsonUtils.isValidArray(jsonObj, "data")) {
                            JSONArray jsonArray = jsonObj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                car = new MMVehicle();
                                car.fromJson((JSONObject) jsonArray.opt(i));
                                cars.add(car);
                            }
                        }
                        listener.onSuccess(cars, true);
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
                Log.d("MMCarModel","MMCarModel error" + error.toString());
            }
        }, mData, null);
        netTask.start();
    }

    @Override
    public void getOrderInfoByNum(String orderNumTail, final MMListListener listener) {
        Map<String, String> mData = new HashMap<String, String>();
        // The order number tail is sent as given. Matching and its rules happen on the server.
        mData.put("order_num_tail", orderNumTail);
        NetTask netTask = new NetTask(Request.Method.GET, "/Driver/getOrderInfoByNum", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt("isok");
                    if (status == 1) {
                        ArrayList<MMOrderForNew> orders = new ArrayList<MMOrderForNew>();
                        MMOrderForNew orderForNew;
                        // Orders are collected only from a valid "data" array. Otherwise the
                        // listener gets an empty list on isok 1.
                        if (MMJsonUtils.isValidArray(jsonObj, "data")) {
                            JSONArray jsonArray = jsonObj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                orderForNew = new MMOrderForNew();
                                orderForNew.fromJson((JSONObject) jsonArray.opt(i));
                                orders.add(orderForNew);
                            }
                        }
                        listener.onSuccess(orders, true);
                    } else {
                        String errorCode = jsonObj.getString("desc");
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
                Log.d("MMCarModel","MMCarModel error" + error.toString());
            }
        }, mData, null);
        netTask.start();
    }
}
