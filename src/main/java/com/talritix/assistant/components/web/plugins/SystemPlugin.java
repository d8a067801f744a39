/*
 * Answers miscellaneous device requests from the page: registering named event paths, reporting
 * screen orientation, dialing a number and copying text to the clipboard. EventListener fills a
 * key-to-path map that other code reads through getEventListener. QueryStatus reports the public
 * portrait flag, which is changed only from outside this class. Every action handled here returns
 * true even when its params fail to parse, in which case callback is not called.
 */
package com.talritix.assistant.components.web.plugins;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import assistant.common.internet.webplugin.engine.JsCallback;
import assistant.common.internet.webplugin.engine.PluginHost;
import assistant.common.internet.webplugin.engine.WebPlugin;
import assistant.common.utility.AppUtils;
import assistant.common.utility.TelUtils;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title: SystemPlugin
 * <p>
 * actions:
 * EventListener(Map-Path)
 * QueryStatus("orientation")
 */
public class SystemPlugin extends WebPlugin {

    /**
     * Filled only by the EventListener action; each call replaces the whole set.
     */
    private Map<String, String> eventListeners;
    /**
     * Read by QueryStatus; starts as portrait and is only changed from outside this class.
     */
    public boolean portrait = true;

    public SystemPlugin(PluginHost host) {
        super(host);
        setName("System");
        eventListeners = new HashMap<>();
    }

    @Override
    public boolean execute(String action, String params, final JsCallback callback) {

        if ("EventListener".equals(action)) {
            // Key<->Path
            eventListeners.clear();
            try {
                JSONObject json = new JSONObject(params);
                JSONObject events = json.optJSONObject("events");
                if (events != null) {
                    Iterator<String> keys = events.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = events.getString(key);
                        // Pairs with an empty key or an empty value are skipped rather than
                        // stored.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            eventListeners.put(key, value);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("QueryStatus".equals(action)) {
            // 查询状态 portrait/landscape
            try {
                JSONObject json = new JSONObject(params);
                String status = json.optString("status");
                JsonObject ret = new JsonObject();
                // Any status other than "orientation" gets an empty object {} back.
                if (TextUtils.equals(status, "orientation")) {
                    ret.addProperty("status", portrait ? "portrait" : "landscape");
                }
                callback.succeedWith(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("call".equals(action)) {
            // 拨打电话
            try {
                JSONObject json = new JSONObject(params);
                String tel = json.optString("tel");
                // The number is passed on as given, even when "tel" is missing and optString
                // yields "".
                TelUtils.callPhoneFromTopActivity(tel);
                callback.succeed();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("pasteboard".equals(action)) {
            // 复制文本到剪切板
            try {
                JSONObject json = new JSONObject(params);
                String copy = json.optString("copy");
                ClipboardManager clipboardManager = (ClipboardManager) AppUtils.getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has no label, only the plain text; a missing "copy" key puts an empty
                // string on the clipboard.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, copy));
                callback.succeed();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return super.execute(action, params, callback);
        }
        return true;
    }

    /**
     * Returns null for keys not registered by the latest EventListener call.
     */
    public String getEventListener(String key) {
        return eventListeners.get(key);
    }
}
