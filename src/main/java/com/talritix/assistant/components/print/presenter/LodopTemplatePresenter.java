/*
 * Resolves custom print template scripts by name and turns a template plus order values into the
 * final print JSON. onTemplateNames answers from a shared-preferences cache and sends only the
 * uncached names, through onTemplateList, to the request handler. Each returned "gpl" script is
 * stored via saveTemplateGpl, so later lookups hit the cache. onTemplateData fills that cache
 * ahead of time from the custom templates named in the print settings. buildTemplate does not
 * touch the cache: it parses a template JSON, sets its font size and fills empty content fields
 * through fillTemplateContent.
 */
package com.talritix.assistant.components.print.presenter;

import androidx.annotation.NonNull;

import android.text.TextUtils;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import app.print.PrintSettings;
import app.print2.PrintTemplateApi;
import app.share.handler.ShareRequestHandler;

import com.talritix.assistant.components.print.utility.PrinterFontCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LodopTemplatePresenter implements PrintTemplateApi.PrintTemplateCallbacks {

    /**
     * Request handler created in the constructor and used for every network call of this
     * presenter; results come back only through the callbacks passed to it.
     */
    private PrintTemplateApi.PrintTemplateResultCallback model;

    public LodopTemplatePresenter() {
        model = new ShareRequestHandler();
    }

    @Override
    public void onTemplateList(List<String> names, ResponseCallback leistener) {
        JSONArray jsonArray = new JSONArray();
        for (String name : names) {
            jsonArray.put(name);
        }
        // The names go out as a JSON array under "tpl_ids"; the reply arrives on leistener, not as
        // a return value.
        String json = new JSONBuilder().putArray("tpl_ids", jsonArray).build();
        model.onTemplateResult(json, leistener);
    }

    @Override
    public void onTemplateNames(String[] names, @NonNull final PrintTemplateApi.PrintTemplateListener listener) {
        // map collects name to script for every name resolved, cached or fetched, while lastNames
        // keeps the names still to be fetched, in input order.
        final Map<String, String> map = new HashMap<>();
        final List<String> lastNames = new ArrayList<>();
        // Templates without a locally cached script are fetched from the server
        for (String name : names) {
            // An empty cached value counts as missing, so a template saved with an empty "gpl" is
            // requested again on every call.
            String value = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "2895e83ca7702edc_" + name);
            if (TextUtils.isEmpty(value)) {
                lastNames.add(name);
            } else {
                map.put(name, value);
            }
        }
        // When every name is cached the listener is answered at once, without any network call.
        if (lastNames.isEmpty()) {
            listener.onTemplateMap(map);
        } else {
            onTemplateList(lastNames, new ResponseCallback() {
                @Override
                public void onResponse(ApiResponse response) {
                    try {
                        JSONObject object = new JSONObject(response.getData());
                        // If no requested name comes back, fetched stays false and onTemplateMap
                        // is not called, even for names that were cached; the listener then gets
                        // only messages.
                        boolean fetched = false;
                        for (String name : lastNames) {
                            if (object.has(name)) {
                                JSONObject jsonObject = object.optJSONObject(name);
                                String gplScript = jsonObject.optString("gpl", "");
                                saveTemplateGpl(name, gplScript);
                                // map already holds the cached scripts, so the listener receives
                                // cached and fetched scripts together in one map.
                                map.put(name, gplScript);
                                fetched = true;
                            } else {
                                // Sent once per missing name, so several missing templates produce
                                // several "custom template does not exist, check permissions or
                                // settings" messages.
                                listener.onTemplateMessage("自定义模板不存在，请检查权限或设置");
                            }
                        }
                        if (fetched) {
                            listener.onTemplateMap(map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed response body produces one message asking to check the
                        // network or settings, and onTemplateMap is skipped.
                        listener.onTemplateMessage("获取自定义模板发生错误，请检查网络或者设置");
                    }
                }

                @Override
                public void onError2(ApiResponse response) {
                    listener.onTemplateMessage(response.getErrMsg());
                }
            });
        }
    }

    @Override
    public String buildTemplate(int printerMode, String paperType, String json, Map<Object, Object> map) {
        // Returns an empty string when json is empty or cannot be parsed or updated.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                // Sets or overwrites the root "text_size_32" entry with the size PrinterFontCompat
                // picks for this printer mode and paper type, before any content is filled.
                object.put("text_size_32", PrinterFontCompat.getFontSizeForPrinter(printerMode, paperType));
                return fillTemplateContent(object, map).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public void onTemplateData(PrintSettings settings) {
        // Collects names only from entries with isCustom "1" and a non-empty value: the label
        // template, its multiValues list, the order template and the delivery template. Null
        // settings send no request.
        List<String> templateNames = new ArrayList<>();
        if (settings != null) {
            //自定义标签模板
            if (TextUtils.equals(settings.labelTemplate.isCustom, "1") &&
                    !TextUtils.isEmpty(settings.labelTemplate.value)) {
                templateNames.add(settings.labelTemplate.value);
            }
            List<PrintSettings.PrintTemplate> labelTemplates = settings.labelTemplate.multiValues;
            if (labelTemplates != null) {
                for (PrintSettings.PrintTemplate template : labelTemplates) {
                    if (TextUtils.equals(template.isCustom, "1") &&
                            !TextUtils.isEmpty(template.value)) {
                        templateNames.add(template.value);
                    }
                }
            }
            //自定义收货单模板
            if (TextUtils.equals(settings.orderTemplate.isCustom, "1") &&
                    !TextUtils.isEmpty(settings.orderTemplate.value)) {
                templateNames.add(settings.orderTemplate.value);
            }
            //自定义清单模板
            if (TextUtils.equals(settings.deliveryTemplate.isCustom, "1") &&
                    !TextUtils.isEmpty(settings.deliveryTemplate.value)) {
                templateNames.add(settings.deliveryTemplate.value);
            }
        }
        if (!templateNames.isEmpty()) {
            onTemplateList(templateNames, new ResponseCallback() {
                @Override
                public void onResponse(ApiResponse response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        // Every key in the response is stored, not only the requested names, and
                        // each overwrites any earlier cached script.
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String tplName = iterator.next();
                            JSONObject jsonObj = jsonObject.optJSONObject(tplName);
                            saveTemplateGpl(tplName, jsonObj.optString("gpl", ""));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError2(ApiResponse response) {

                }
            });
        }
    }

    // Fills empty "content" fields from the map by "name", recursing into "enums"
    private JSONObject fillTemplateContent(JSONObject targetElement, Map<Object, Object> orderInfo) {
        try {
            if (targetElement.has("name")) {
                String lodopTag = targetElement.optString("name", "");
                String content = targetElement.optString("content", "");
                // Only a named element whose content is empty is filled, and a tag missing from
                // orderInfo yields "". For example, name "order_no" with orderInfo {order_no=123}
                // becomes content 123.
                if (!TextUtils.isEmpty(lodopTag) && TextUtils.isEmpty(content)) {
                    targetElement.put("content", orderInfo.containsKey(lodopTag) ? orderInfo.get(lodopTag) : "");
                }
            }
            // Children under "enums" are filled in place by recursion, so nested elements at any
            // depth are handled and the same targetElement object is returned.
            if (targetElement.has("enums")) {
                JSONArray enums = targetElement.optJSONArray("enums");
                for (int i = 0; i < enums.length(); i++) {
                    JSONObject jsonObject = enums.optJSONObject(i);
                    fillTemplateContent(jsonObject, orderInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return targetElement;
    }

    private void saveTemplateGpl(String templateName, String gpl){
        // Uses the same scope and key prefix that onTemplateNames reads, so a script saved here is
        // found there on the next lookup.
        SharedPrefsHelper.putString("152e071200d0435c", "2895e83ca7702edc_" + templateName, gpl);
    }

}
