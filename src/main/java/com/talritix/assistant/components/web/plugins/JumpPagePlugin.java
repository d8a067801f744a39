/*
 * Lets a web page drive native navigation. It can open the fare payment screen, close the hosting
 * activity or finish the host, open a URL in a new browser activity, or request a native page by
 * name. A native page request either posts an event on RxBus or starts LocationActivity. Every
 * recognised action returns true, while unknown actions fall through to the base execute.
 */
package com.talritix.assistant.components.web.plugins;

import android.text.TextUtils;

import assistant.common.internet.webplugin.engine.JsCallback;
import assistant.common.internet.webplugin.engine.PluginHost;
import assistant.common.internet.webplugin.engine.WebPlugin;
import assistant.common.utility.gson.GsonHolder;

import app.model2.Config;

import com.talritix.assistant.components.common.LocationActivity;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.model.entity.waybill.JumpOrderDetailInfo;
import com.talritix.assistant.view.activity.PayVehicleOverviewActivity;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpPagePlugin extends WebPlugin {
    public JumpPagePlugin(PluginHost host) {
        super(host);
        setName("JumpPage");
    }

    @Override
    public boolean execute(String action, String args, JsCallback callback) {
        // Starts the payment overview without reading args or replying to the page.
        if ("jumpFarePay".equals(action)) {
            PayVehicleOverviewActivity.start(this.host.getActivity());
            return true;
        } else if ("closeSelf".equals(action)) {
            // closeSelf finishes the host's activity, while clearHistory calls finish on the host
            // itself.
            this.host.getActivity().finish();
            return true;
        } else if ("clearHistory".equals(action)) {
            this.host.finish();
            return true;
        } else if ("jumpNewWeb".equals(action)) {
            // args is taken as the URL itself, not as JSON; only an empty value is rejected.
            if (TextUtils.isEmpty(args)) {
                callback.error(3, "url 不能为空");
                return true;
            }
            AssBrowserActivity.openBrowser(this.host.getActivity(), args);
            return true;
        } else if (TextUtils.equals("jumpNativePage", action)) {
            try {
                JSONObject data = new JSONObject(args);
                String pageType = data.optString("name");
                // The name field picks the target. Unknown names do nothing, and only scan_qr_code
                // replies to the page.
                if (TextUtils.equals("order_detail", pageType)) {
                    // The params object is mapped onto JumpOrderDetailInfo and posted for native
                    // subscribers to act on.
                    RxBus.getDefault().post(GsonHolder.getGson().fromJson(data.optJSONObject("params").toString(), JumpOrderDetailInfo.class));
                } else if (TextUtils.equals("scan_qr_code", pageType)) {
                    String callbackname = data.optJSONObject("params").optString("callback");
                    // The Config carries the page's callback name in label. The {"result":"0"}
                    // reply only acknowledges that the request was posted, not a scan result.
                    Config config = new Config();
                    config.name = "scan_qr_code";
                    config.label = callbackname;
                    RxBus.getDefault().post(config);
                    JsonObject object = new JsonObject();
                    object.addProperty("result", "0");
                    callback.succeedWith(object.toString());
                } else if (TextUtils.equals("location", pageType)) {
                    // The params poi string is passed as the lat/lng text, with two empty strings
                    // and mode 2.
                    LocationActivity.startWithLatLngString(this.host.getActivity(), data.optJSONObject("params").optString("poi"), "", "", 2);
                }
            } catch (JSONException e) {
                // Malformed args are only logged; the page gets no error reply.
                e.printStackTrace();
            }
            return true;
        } else {
            return super.execute(action, args, callback);
        }
    }
}
