/*
 * Turns a batch operation's error code, message and JSON body into a FailureResult for display. A
 * positive or zero errno yields null, and only a negative errno builds a result.
 * ext.customFailDesc can replace or add to that result's message, and each failed_detail entry
 * adds one reason row.
 */
package com.talritix.assistant.utility;

import android.text.TextUtils;

import com.talritix.library.widget.AttributeRowView;

import java.util.AbstractMap;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchResultParser {

    /**
     * Display data for a failed batch: message is the headline, description is an optional second
     * text, and items holds one row per failed entry.
     */
    public static class FailureResult {
        public String message;
        public String description;
        public ArrayList<AttributeRowView.AttributeItem> items = new ArrayList<>();
    }

    public static FailureResult parseBatchResult(int errno, String msg, String str) {

        FailureResult result = null;

        // Zero also returns null, because result is only built in the negative branch.
        if (errno > 0) {
            return null;
        } else if (errno < 0) {

            result = new FailureResult();
            result.message = msg;

            try {

                JSONObject jsonObject = new JSONObject(str);

                // 自定义失败描述
                if (jsonObject.has("ext")) {
                    String desc = jsonObject.getJSONObject("ext").optString("customFailDesc");
                    if (!TextUtils.isEmpty(desc)) {
                        // Example: with msg "" and customFailDesc "X", the message becomes "X" and
                        // the description stays null; with a non-empty msg, "X" becomes the
                        // description instead.
                        if (TextUtils.isEmpty(result.message)) {
                            result.message = desc;
                        } else {
                            result.description = desc;
                        }
                    }
                }

                if (jsonObject.has("failed_detail")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("failed_detail");

                    if (jsonArray.length() != 0) {
                        // 缺少 success_id 时抛出 JSONException
                        jsonObject.getJSONArray("success_id");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            AttributeRowView.AttributeItem item = new AttributeRowView.AttributeItem();
                            item.title = "原因说明";

                            String msg2 = jsonArray.getJSONObject(i).getString("msg");
                            String number = jsonArray.getJSONObject(i).getString("number");

                            if (item.entries.add(new AbstractMap.SimpleEntry<>(msg2, number))) {
                                result.items.add(item);
                            }
                        }

                    }
                }

            } catch (JSONException e) {
                // A JSON error keeps whatever was filled before it. A body that is not JSON still
                // returns a result holding just msg, and a missing success_id leaves items empty.
                e.printStackTrace();
            }

        }

        return result;
    }
}
