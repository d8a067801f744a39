/*
 * Links a web page to native fee-info handling. On "getParam" with type "init", it reads two
 * scoped preference strings and returns them to the page as an orderIds array plus a page_type. On
 * "onResult", it turns the page's data object into a BscFeeInfoBean, fills in missing names, and
 * posts the bean on RxBus for native subscribers. Unparsable args in either branch are answered
 * with error 3, and both branches return true.
 */
package com.talritix.assistant.components.web.plugins;

import android.text.TextUtils;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.webplugin.engine.JsCallback;
import assistant.common.internet.webplugin.engine.PluginHost;
import assistant.common.internet.webplugin.engine.WebPlugin;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.utility.log.AppLogger;

import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as "GetParam". It handles "getParam" and "onResult"; any other action goes to the
 * base execute, whose result is returned.
 */
public class BscFeeInfoPlugin extends WebPlugin {
    public BscFeeInfoPlugin(PluginHost host) {
        super(host);
        setName("GetParam");
    }

    @Override
    public boolean execute(String action, String args, JsCallback callback) {
        if (TextUtils.equals("getParam", action)) {
            try {
                JSONObject params = new JSONObject(args);
                // A getParam call whose type is missing or not "init" gets no callback at all, yet
                // execute still returns true.
                if (params.has("type") && TextUtils.equals("init", params.optString("type"))) {
                    String orderIdStr = SharedPrefsHelper.getScopedString("152e071200d0435c", "9266b4d8594aa9bd", "");
                    String pageType = SharedPrefsHelper.getScopedString("152e071200d0435c", "f3f2732a32c032c7", "");
                    // Splitting "a,b" gives ["a","b"], but an empty stored string splits into one
                    // empty element, so the page then receives orderIds [""] rather than an empty
                    // array.
                    String[] ids = orderIdStr.split(",");
                    JsonObject object = new JsonObject();
                    JsonArray array = new JsonArray();
                    for (String id : ids) {
                        array.add(id);
                    }
                    object.add("orderIds", array);
                    object.addProperty("page_type", pageType);
                    // The reply is built and sent before the stored values are blanked, so a
                    // second init call sees empty strings.
                    callback.succeedWith(object.toString());
                    // The stored parameters are handed over only once
                    SharedPrefsHelper.putString("152e071200d0435c", "9266b4d8594aa9bd", "");
                    SharedPrefsHelper.putString("152e071200d0435c", "f3f2732a32c032c7", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.error(3, "数据异常");
            }
        } else if (TextUtils.equals("onResult", action)) {
            try {
                JSONObject result = new JSONObject(args);
                AppLogger.e(result.toString());
                // Only a resultCode of 0 together with a data field is handled; any other result
                // is logged and dropped without a reply.
                if (result.has("resultCode") && result.optInt("resultCode") == 0 && result.has("data")) {
                    BscFeeInfoBean bean = GsonHolder.getGson().fromJson(result.optJSONObject("data").toString(), BscFeeInfoBean.class);
                    // The fallbacks chain: nodeName takes nodeAddress.showVal when empty, then
                    // companyName takes nodeName. With both names empty and showVal "X", both end
                    // up as "X".
                    if (TextUtils.isEmpty(bean.nodeName)) {
                        if (!(bean.nodeAddress == null || TextUtils.isEmpty(bean.nodeAddress.showVal))) {
                            bean.nodeName = bean.nodeAddress.showVal;
                        }
                    }
                    if (TextUtils.isEmpty(bean.companyName)) {
                        bean.companyName = bean.nodeName;
                    }
                    // Subscribers receive the completed bean; on success the page itself gets no
                    // reply.
                    RxBus.getDefault().post(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.error(3, "数据异常");
            }
        } else {
            return super.execute(action, args, callback);
        }
        return true;
    }
}
