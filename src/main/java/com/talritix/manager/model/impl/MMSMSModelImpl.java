/*
 * Sends SMS-related requests to the server and turns each JSON reply into entity objects for a
 * listener. Each method builds a string map of parameters, starts a GET NetTask and, in the
 * response callback, reads errno: zero means success and any other value hands errmsg to onError.
 * A body that is not JSON or lacks a numeric errno is reported as "响应数据错误", and a Volley failure
 * as "网络错误". abstractPhone, checkSMS and confirmSMS share the /Redirect/index path and choose the
 * server action through the module_r, controller_r and action_r entries.
 */
package com.talritix.manager.model.impl;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMSMSModel;
import com.talritix.manager.model.entity.MMSMSInfo;
import com.talritix.manager.model.entity.MMVehicle;
import com.talritix.manager.model.impl.base.MMModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMListListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信接口 model
 */
public class MMSMSModelImpl extends MMModelImpl implements MMSMSModel {

	/**
	 * Asks the server for phone numbers for an SMS batch; sms_type and car_batch are left out of
	 * the map when null or empty, so both act as optional filters.
	 */
	@Override
	public void abstractPhone(String smsType, String carBatch, final MMInfoListener infoListener) {

		Map<String, String> mData = new HashMap<String, String>();

		mData.put("module_r", "Ucmm");
		mData.put("controller_r", "SMS");
		mData.put("action_r", "abstract_phone");

		if (!TextUtils.isEmpty(smsType)) {
			mData.put("sms_type", smsType);
		}

		if (!TextUtils.isEmpty(carBatch)) {
			mData.put("car_batch", carBatch);
		}

		new NetTask(Request.Method.GET, "/Redirect/index", new NetTask.Listener() {
			@Override
			public void onResponse(String response) {

				try {
					JSONObject jsonObj = new JSONObject(response);

					// getInt throws JSONException when errno is absent or not numeric, so such a
					// reply goes to the catch block below rather than to the errmsg branch.
					if (jsonObj.getInt("errno") == 0) {
						MMSMSInfo mmsmsInfo = new MMSMSInfo();
						// optJSONObject yields null when data is missing or not an object, and
						// that null is passed to fromJson unchanged.
						mmsmsInfo.fromJson(jsonObj.optJSONObject("data"));

						infoListener.onSuccess(mmsmsInfo);
					} else {
						// optString returns an empty string when errmsg is absent, so onError can
						// receive "".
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
		}, mData, null).start();
	}

	/**
	 * Checks a phone number and message text before sending; both are put in the map
	 * unconditionally, even when null.
	 */
	@Override
	public void checkSMS(String phoneNum, String text, final MMInfoListener infoListener) {

		Map<String, String> mData = new HashMap<String, String>();

		mData.put("module_r", "Ucmm");
		mData.put("controller_r", "SMS");
		mData.put("action_r", "checkSMS");

		mData.put("phone_num", phoneNum);
		mData.put("text", text);

		new NetTask(Request.Method.GET, "/Redirect/index", new NetTask.Listener() {
			@Override
			public void onResponse(String response) {

				try {
					JSONObject jsonObj = new JSONObject(response);

					MMSMSInfo mmsmsInfo = new MMSMSInfo();

					if (jsonObj.getInt("errno") == 0) {
						mmsmsInfo.fromJson(jsonObj.optJSONObject("data"));
						infoListener.onSuccess(mmsmsInfo);
					} else if (jsonObj.getInt("errno") == -40) {
						mmsmsInfo.setNeedRecharge(true);
						infoListener.onSuccess(mmsmsInfo);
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
		}, mData, null).start();

	}

	/**
	 * Submits the SMS send with its batch, count, price and text; every value is added
	 * unconditionally, and curPrice travels under the key curr_price.
	 */
	@Override
	public void confirmSMS(String smsType, String carBatch, String smsNum, String curPrice, String text, final MMInfoListener infoListener) {

		Map<String, String> mData = new HashMap<String, String>();

		mData.put("module_r", "Ucmm");
		mData.put("controller_r", "SMS");
		mData.put("action_r", "confirmSMS");

		mData.put("sms_type", smsType);
		mData.put("car_batch", carBatch);
		mData.put("sms_num", smsNum);
		mData.put("curr_price", curPrice);
		mData.put("text", text);


		new NetTask(Request.Method.GET, "/Redirect/index", new NetTask.Listener() {
			@Override
			public void onResponse(String response) {

				try {
					JSONObject jsonObj = new JSONObject(response);

					if (jsonObj.getInt("errno") == 0) {
						// Success carries no payload: onSuccess receives null, so the listener
						// must not dereference its argument.
						infoListener.onSuccess(null);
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
		}, mData, null).start();


	}

	/**
	 * Fetches truck record suggestions; unlike the SMS calls it goes to /Driver/truckRecordSug,
	 * while the routing entries name the Driver controller.
	 */
	@Override
	public void truckRecordSug(String query, String type, final MMListListener listListener) {

		Map<String, String> mData = new HashMap<String, String>();

		mData.put("module_r", "Ucmm");
		mData.put("controller_r", "Driver");
		mData.put("action_r", "truckRecordSug");

		if (!TextUtils.isEmpty(query)) {
			mData.put("query", query);
		}

		if (!TextUtils.isEmpty(type)) {
			mData.put("type", type);
		}

		new NetTask(Request.Method.GET, "/Driver/truckRecordSug", new NetTask.Listener() {
			@Override
			public void onResponse(String response) {

				try {
					JSONObject jsonObj = new JSONObject(response);

					if (jsonObj.getInt("errno") == 0) {

						// A missing or non-array data field gives an empty list rather than an
						// error, so the listener still gets onSuccess.
						ArrayList<MMVehicle> vehicleArrayList = new ArrayList<MMVehicle>();

						JSONArray jsonArray = jsonObj.optJSONArray("data");

						if (jsonArray != null) {
							for (int i = 0; i < jsonArray.length(); i++) {
								MMVehicle vehicle = new MMVehicle();
								// An element that is not a JSON object comes back as null from
								// optJSONObject and is passed to fromJson as null.
								vehicle.fromJson(jsonArray.optJSONObject(i));
								vehicleArrayList.add(vehicle);
							}
						}

						listListener.onSuccess(vehicleArrayList, true);
					} else {
						listListener.onError(jsonObj.optString("errmsg"));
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
		}, mData, null).start();

	}

	/**
	 * Loads a page of sent-SMS history; page and count go straight into the map, and no routing
	 * entries are added because the endpoint is chosen by the /SMS/history path alone.
	 */
	@Override
	public void fetchSMSHistory(String page, String count, final MMListListener listListener) {

		Map<String, String> mData = new HashMap<String, String>();

		mData.put("page", page);
		mData.put("count", count);

		new NetTask(Request.Method.GET, "/SMS/history", new NetTask.Listener() {
			@Override
			public void onResponse(String response) {

				try {
					JSONObject jsonObj = new JSONObject(response);

					if (jsonObj.getInt("errno") == 0) {

						ArrayList<MMSMSInfo> mmsmsInfos = new ArrayList<MMSMSInfo>();

						// The list sits one level deeper than in truckRecordSug, under
						// data.sms_list; if either level is missing the listener gets an empty
						// list.
						JSONObject data = jsonObj.optJSONObject("data");
						if (data != null) {
							JSONArray jsonArray = data.optJSONArray("sms_list");


							if (jsonArray != null) {
								for (int i = 0; i < jsonArray.length(); i++) {
									MMSMSInfo mmsmsInfo = new MMSMSInfo();
									mmsmsInfo.fromJson(jsonArray.optJSONObject(i));
									mmsmsInfos.add(mmsmsInfo);
								}
							}
						}

						listListener.onSuccess(mmsmsInfos, true);
					} else {
						listListener.onError(jsonObj.optString("errmsg"));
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
		}, mData, null).start();

	}

}
