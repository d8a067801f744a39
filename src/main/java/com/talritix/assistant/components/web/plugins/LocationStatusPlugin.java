/*
 * Lets a web page switch location reporting between an active and an idle mode. A "change" action
 * writes two scoped integer preferences, and status "0" also clears the fence flag. Any other
 * action goes to the base execute.
 */
package com.talritix.assistant.components.web.plugins;

import android.text.TextUtils;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.webplugin.engine.JsCallback;
import assistant.common.internet.webplugin.engine.PluginHost;
import assistant.common.internet.webplugin.engine.WebPlugin;

import com.talritix.assistant.components.location.service.LocationService;
import com.talritix.assistant.utility.GlobalInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationStatusPlugin extends WebPlugin {
    public LocationStatusPlugin(PluginHost host) {
        super(host);
        setName("LocationStatus");
    }

    @Override
    public boolean execute(String action, String args, JsCallback callback) {
        if (TextUtils.equals(action, "change")) {
            try {
                // A missing status reads as "" and therefore takes the idle settings.
                String status = new JSONObject(args).optString("status", "");
                // Only status "1" switches to the active intervals; "0" also turns off the fence
                boolean isOn = false;
                if (TextUtils.equals(status, "1")) {
                    isOn = true;
                } else if (TextUtils.equals(status, "0")) {
                    if (GlobalInfoManager.getInstance().getFenceInfo() != null) {
                        GlobalInfoManager.getInstance().getFenceInfo().isUseFence = false;
                    }
                }
                // Status "1" stores LocationService.defaultPollSeconds and 20; "0" or any other
                // value stores maxUploadIntervalSeconds and 60.
                int interval = isOn ? LocationService.defaultPollSeconds : LocationService.maxUploadIntervalSeconds;
                SharedPrefsHelper.putInt("152e071200d0435c", "ass_location_upload_interval_time", interval);
                SharedPrefsHelper.putInt("152e071200d0435c", "4d07ae236e33c139", isOn ? 20 : 60);
            } catch (JSONException e) {
                // A parse error is only logged: nothing is written, and the page gets no error
                // reply.
                e.printStackTrace();
            }
            return true;
        }
        return super.execute(action, args, callback);
    }
}
