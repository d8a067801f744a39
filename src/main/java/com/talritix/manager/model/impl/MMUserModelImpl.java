/*
 * Implements user login, logout and the cooperation lookup by sending requests through NetTask and
 * turning each JSON reply into listener callbacks. Each method builds a NetTask from a path, a
 * response listener, an error listener and optional fields, then starts it. An errno of 0 counts
 * as success, and any other errno passes the server's errmsg to onError. Unparseable JSON reports
 * a fixed data error, and transport failures report a fixed network error. Login also stores the
 * user's profile and SMS permission in the AppApplication singleton, so readers of those values
 * depend on a successful login first.
 */
package com.talritix.manager.model.impl;

import com.android.volley.VolleyError;
import com.talritix.manager.AppApplication;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMUserModel;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMInfoListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMUserModelImpl implements MMUserModel {

    /**
     * 登录
     *
     * @param mUserName       用户名
     * @param mUserPassword   密码
     * @param baseListener    登录操作反馈
     */
    @Override
    public void login(String mUserName, String mUserPassword, final MMBaseListener baseListener) {

        // The keys userphone and password are the form fields sent with the request, taken
        // unchanged from the arguments.
        Map<String, String> mData = new HashMap<>();

        mData.put("userphone", mUserName);
        mData.put("password", mUserPassword);

        // The last argument carries the form fields; logout and fetchCooperation pass null there
        // and in the argument before it.
        new NetTask(1, "/Login/login", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when errno is absent or not a number, so a reply without an
                    // errno field is also handled as success.
                    if (jsonObject.optInt("errno") == 0) {
                        // getJSONObject throws when data is absent, which sends that case to the
                        // catch block before any user field is stored.
                        AppApplication.getInstance().setIsSuperman(jsonObject.getJSONObject("data").optString("is_superman"));
                        AppApplication.getInstance().setUName(jsonObject.optJSONObject("data").optString("uname"));
                        AppApplication.getInstance().setUPhone(jsonObject.optJSONObject("data").optString("uphone"));
                        AppApplication.getInstance().setUid(jsonObject.optJSONObject("meta").optString("uid"));
                        // The permission stays false unless permission_list holds the exact string
                        // SMSService. For example, ["Order","SMSService"] sets it true at index 1
                        // and stops the loop, while a missing list or no match leaves it false.
                        boolean SMSServicePermission = false;
                        JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("permission_list");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (jsonArray.optString(i).equals("SMSService")) {
                                    SMSServicePermission = true;
                                    break;
                                }
                            }
                        }
                        // The flag is written even when false, so a permission kept from an
                        // earlier login is overwritten.
                        AppApplication.getInstance().setPermissionSMSService(SMSServicePermission);
                        // The listener is notified only after every value above is stored, so it
                        // can read them from AppApplication straight away.
                        baseListener.onSuccess();
                    } else {
                        String errorMsg = jsonObject.optString("errmsg");
                        baseListener.onError(errorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON or a missing data object ends here, and the listener gets a
                    // fixed message instead of the server's errmsg.
                    baseListener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError details are dropped, and callers see only the fixed network
                // message.
                baseListener.onError("网络错误");
            }
        }, null, mData).start();

    }

    /**
     * 登出
     *
     * @param baseListener 登出操作反馈
     */
    @Override
    public void logout(final MMBaseListener baseListener) {

        // Logout sends no fields and checks only errno; it does not change the values that login
        // stored in AppApplication.
        new NetTask(0, "/Login/logout", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("errno") == 0) {
                        baseListener.onSuccess();
                    } else {
                        String errorMsg = jsonObject.optString("errmsg");
                        baseListener.onError(errorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseListener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                baseListener.onError("网络错误");
            }
        }, null, null).start();

    }

    /**
     * 获取合作公司及网点信息
     *
     * @param infoListener 获取合作信息操作反馈
     */
    @Override
    public void fetchCooperation(final MMInfoListener infoListener) {

        new NetTask(0, "/User/getCooperation", new NetTask.Listener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("errno") == 0) {

                        JSONObject jsonData = jsonObject.optJSONObject("data");

                        // The result holds two maps under the keys company and point, which are
                        // filled in the same way.
                        HashMap<String, HashMap<String, String>> data= new HashMap<>();

                        HashMap<String, String> companyMap = new HashMap<>();

                        JSONObject companyObject = jsonData.optJSONObject("company");

                        // 以返回的值为键、返回的键为值
                        if (companyObject != null) {
                            Iterator<String> iterator = companyObject.keys();
                            while (iterator.hasNext()) {
                                // For example, a company object {"12":"A"} yields companyMap
                                // {"A":"12"}. If two ids share the same name, the one iterated
                                // last wins and the other is lost.
                                String values = iterator.next();
                                String keys = companyObject.optString(values);
                                companyMap.put(keys, values);
                            }
                        }

                        // The company map is added even when the company object is absent, so the
                        // listener always gets both keys, possibly with empty maps.
                        data.put("company", companyMap);

                        HashMap<String, String> pointMap = new HashMap<>();

                        JSONObject pointObject = jsonData.optJSONObject("point");

                        if (pointObject != null) {
                            Iterator<String> iterator = pointObject.keys();
                            while (iterator.hasNext()) {
                                String values = iterator.next();
                                String keys = pointObject.optString(values);
                                pointMap.put(keys, values);
                            }
                        }

                        data.put("point", pointMap);

                        // The map reaches the listener typed as Object, so receivers must cast it
                        // back to the nested HashMap type.
                        infoListener.onSuccess(data);
                    } else {
                        String errorMsg = jsonObject.optString("errmsg");
                        infoListener.onError(errorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    infoListener.onError("响应数据错误");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                infoListener.onError("网络错误");
            }
        }, null, null).start();

    }
}
