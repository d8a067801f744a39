/*
 * Handles page requests that change the native screen around the web view, publishing each change
 * as an event on the shared RxBus for subscribing screen components. Most actions parse a small
 * JSON object, post one model object and answer {"result":"1"}. getFontSizeRatio instead reads a
 * stored preference. When params fail to parse, refreshable, switchNavigation,
 * enableNavigationOpts, switchCompany and setMenu log the error and fall through to the base
 * WebPlugin.execute, as unknown actions do.
 */
package com.talritix.assistant.components.web.plugins;

import android.text.TextUtils;
import android.util.Log;

import assistant.common.internet.webplugin.engine.JsCallback;
import assistant.common.internet.webplugin.engine.PluginHost;
import assistant.common.internet.webplugin.engine.WebPlugin;

import app.model2.Catalog;
import app.model2.ChoicePair;
import app.model2.Config;
import app.model2.FlagState;

import com.talritix.library.utility.PreferenceUtils;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title: SettingPlugin
 * <p>
 * actions:
 * refreshable()
 * </p>
 */
public class SettingPlugin extends WebPlugin {
    public SettingPlugin(PluginHost host) {
        super(host);
        setName("Setting");
    }

    @Override
    public boolean execute(String action, String params, final JsCallback callback) {

        if ("refreshable".equals(action)) {
            try {
                JSONObject json = new JSONObject(params);
                String value = json.optString("value");
                Log.i("=====h5data返回=====", value);
                // Only the exact string "true" enables the flag; "1", "TRUE" or a missing value
                // all give false.
                Config config = new Config("true".equals(value));
                // Tags the event with "setting" so subscribers can tell where this Config came
                // from.
                config.source = "setting";
                RxBus.getDefault().post(config);
                JsonObject result = new JsonObject();
                result.addProperty("result", "1");
                callback.succeedWith(result.toString());
                return true;
            } catch (JSONException e) {
                Log.d("SettingPlugin", e.toString());
            }
        } else if ("switchNavigation".equals(action)) {
            // 导航栏的显示和隐藏
            try {
                JSONObject json = new JSONObject(params);
                String value = json.optString("switch");
                // Any value except "0" yields true for the first flag, including a missing
                // "switch" key, since optString then returns "". The second flag is always true
                // here.
                RxBus.getDefault().post(new ChoicePair(TextUtils.equals("0", value) ? false : true, true));
                JsonObject result = new JsonObject();
                result.addProperty("result", "1");
                callback.succeedWith(result.toString());
                return true;
            } catch (JSONException e) {
                Log.d("SettingPlugin", e.toString());
            }
        } else if ("enableNavigationOpts".equals(action)) {
            // 导航按钮的显示和隐藏 0隐藏 1显示
            try {
                JSONObject json = new JSONObject(params);
                String enable = json.optString("enable");
                // Mirror of switchNavigation: the first flag is fixed to true, and only an
                // "enable" value of "1" sets the second flag.
                RxBus.getDefault().post(new ChoicePair(true, TextUtils.equals("1", enable)));
                JsonObject result = new JsonObject();
                result.addProperty("result", "1");
                callback.succeedWith(result.toString());
                return true;
            } catch (JSONException e) {
                Log.d("SettingPlugin", e.toString());
            }
        } else if ("switchCompany".equals(action)) {
            try {
                // 公司切换按钮显示和隐藏 0隐藏,1显示
                JSONObject json = new JSONObject(params);
                String _switch = json.optString("switch");
                // Only "1" sets the state; any other value, including a missing key, posts false.
                RxBus.getDefault().post(new FlagState(TextUtils.equals("1", _switch)));
                JsonObject result = new JsonObject();
                result.addProperty("result", "1");
                callback.succeedWith(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("setMenu".equals(action)) {

            try {
                // Page fields land in Catalog fields under different names: background becomes
                // title, callback becomes subtitle and titleColor becomes footer. For each menu,
                // type becomes title, key becomes imageUrl, value becomes description and color
                // becomes url.
                Catalog catalog = new Catalog();

                JSONObject info = new JSONObject(params);
                if (info.has("background"))
                    catalog.title = info.optString("background", "");
                if (info.has("callback"))
                    catalog.subtitle = info.optString("callback", "");
                if (info.has("menus")) {
                    // getJSONArray throws if "menus" is not an array; the broad catch then skips
                    // posting the catalog entirely.
                    JSONArray jsonArray = info.getJSONArray("menus");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Catalog.Item item = new Catalog.Item();
                                item.title = jsonObject.optString("type", "");
                                item.imageUrl = jsonObject.optString("key", "");
                                item.description = jsonObject.optString("value", "");
                                if (jsonObject.has("color"))
                                    item.url = jsonObject.optString("color");
                                // Menu entries missing a key or a value are dropped; for example,
                                // {"type":"x","key":"","value":"Go"} is not added.
                                if (!TextUtils.isEmpty(item.imageUrl) && !TextUtils.isEmpty(item.description))
                                    catalog.items.add(item);
                            }
                        }
                    }
                }
                if (info.has("titleColor"))
                    catalog.footer = info.optString("titleColor");
                // setMenu posts the catalog without invoking callback.
                RxBus.getDefault().post(catalog);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("getFontSizeRatio".equals(action)) {
            JsonObject result = new JsonObject();
            // Defaults to 1.0 when nothing is stored under this namespace and key, so the page
            // always receives a number such as {"fontSizeRatio":1.0}.
            float font_size_setting = PreferenceUtils.getFloat("font_size_setting_ns", "font_size_setting_key", 1.0f);
            result.addProperty("fontSizeRatio", font_size_setting);
            callback.succeedWith(result.toString());
            return true;
        }

        return super.execute(action, params, callback);
    }
}
