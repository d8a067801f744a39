/*
 * Requests print data for a set of order link ids and regroups the reply per id for the view.
 * requestPrintData passes this presenter as the callback, so the reply lands in onResponse or
 * onError2. onResponse splits each list item into its "tpls" and "lodop" entries; onError2 hands
 * the failure straight to the view.
 */
package com.talritix.assistant.components.print.presenter;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import app.print2.PrintInfoApi;
import app.share.handler.ShareRequestHandler;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintDataPresenter implements PrintInfoApi.PrintInfoListener, ResponseCallback {

    /**
     * view receives the parsed maps or the error; model only sends the request.
     */
    private PrintInfoApi.PrintInfoCallbacks view;
    private PrintInfoApi.PrintInfoResultCallback model;

    public PrintDataPresenter(PrintInfoApi.PrintInfoCallbacks callbacks) {
        this.view = callbacks;
        model = new ShareRequestHandler();
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Both maps are keyed by the item "id", and TreeMap keeps ids and inner keys in sorted
        // order. map holds the "tpls" values; lmap holds the "lodop" values.
        Map<String, Map<String, String>> map = new TreeMap<>();
        Map<String, Map<String, String>> lmap = new TreeMap<>();
        try {
            JSONObject json = new JSONObject(response.getData());
            JSONArray array = json.optJSONArray("list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    Map<String, String> stringMap = new TreeMap<>();
                    Map<String, String> lodopOdLinkMap = new TreeMap<>();
                    String orderLinkId = "";
                    Iterator<String> iterator = item.keys();
                    // Keys other than "id", "tpls" and "lodop" are ignored, and empty values are
                    // dropped. Example: {"id":"7","tpls":{"a":"1","b":""}} gives map {7={a=1}} and
                    // no lmap entry.
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (TextUtils.equals(key, "id")) {
                            orderLinkId = item.optString(key);
                        } else if (TextUtils.equals(key, "tpls")) {
                            // getJSONObject throws if "tpls" is not an object, which ends the
                            // whole parse, but items stored before that stay in the maps.
                            JSONObject custOrderLink = item.getJSONObject(key);
                            Iterator<String> linkIt = custOrderLink.keys();
                            while (linkIt.hasNext()) {
                                String linkKey = linkIt.next();
                                String linkValue = custOrderLink.optString(linkKey);
                                if (!TextUtils.isEmpty(linkValue)) {
                                    stringMap.put(linkKey, linkValue);
                                }
                            }
                        } else if (TextUtils.equals(key, "lodop")) {
                            JSONObject lodopObj = item.getJSONObject(key);
                            Iterator<String> labelIterator = lodopObj.keys();
                            while (labelIterator.hasNext()) {
                                String tag = labelIterator.next();
                                String value = lodopObj.optString(tag);
                                if (!TextUtils.isEmpty(value)) {
                                    lodopOdLinkMap.put(tag, value);
                                }
                            }
                        }
                    }
                    // An item without an id, or whose filtered map is empty, is left out; a
                    // repeated id replaces the earlier entry.
                    if (!TextUtils.isEmpty(orderLinkId) && !stringMap.isEmpty())
                        map.put(orderLinkId, stringMap);
                    if (!TextUtils.isEmpty(orderLinkId) && !lodopOdLinkMap.isEmpty())
                        lmap.put(orderLinkId, lodopOdLinkMap);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a JSONException, so the view then gets whatever was collected,
        // possibly empty maps.
        view.onPrintInfoMap(map, lmap);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onPrintInfoError(response);
    }

    @Override
    public void requestPrintData(String fieldsType, String tplId, String... odLinkIds) {
        JSONArray linkIdsArray = new JSONArray();
        // Null or empty ids still send the request, with an empty "ids" array.
        if (odLinkIds != null && odLinkIds.length > 0) {
            for (String id : odLinkIds) {
                linkIdsArray.put(id);
            }
        }
        // out_type and printer_type are fixed to "multi" and "lan"; only fields_type, tpl_id and
        // the ids vary per call.
        String jsonBuilder = new JSONBuilder()
                .putString("fields_type", fieldsType)
                .putString("out_type", "multi")
                .putString("tpl_id", tplId)
                .putString("printer_type", "lan")
                .putArray("ids", linkIdsArray)
                .build();
        model.onPrintInfoResult(jsonBuilder, this);
    }

}
