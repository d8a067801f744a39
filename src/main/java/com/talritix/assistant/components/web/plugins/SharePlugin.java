/*
 * Lets the page hand over content to share. For shareInfo with type "url", Gson converts the
 * "info" object into an Article, which is posted on RxBus for a subscriber to act on.
 */
package com.talritix.assistant.components.web.plugins;

import android.text.TextUtils;

import assistant.common.internet.webplugin.engine.JsCallback;
import assistant.common.internet.webplugin.engine.PluginHost;
import assistant.common.internet.webplugin.engine.WebPlugin;
import assistant.common.utility.gson.GsonHolder;

import app.model2.Article;

import com.talritix.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePlugin extends WebPlugin {
    public SharePlugin(PluginHost host) {
        super(host);
        setName("Share");
    }

    @Override
    public boolean execute(String action, String params, JsCallback callback) {
        if ("shareInfo".equals(action)) {
            try {
                JSONObject params2 = new JSONObject(params);
                String type = params2.optString("type");
                JSONObject info = params2.optJSONObject("info");
                // Other type values are accepted, but nothing is posted for them.
                if (TextUtils.equals("url", type)) {
                    Article article = GsonHolder.get().fromJson(info.toString(), Article.class);
                    RxBus.getDefault().post(article);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // shareInfo always reports handled, even after a parse error, and this branch never
            // calls callback.
            return true;
        }
        return super.execute(action, params, callback);
    }
}
