/*
 * Chooses the PushProduct subclass from the payload's "action" code and lets that subclass
 * deserialize the whole JSON. Unknown actions fall back to PushMessage.
 */
package com.talritix.assistant.components.services.push.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class PushParser {


    public static PushProduct parse(String content) throws Exception {
        // Invalid JSON throws here; PushUtils catches and logs it.
        JSONObject object = new JSONObject(content);

        String action = null;
        if (object.has("action")) {
            action = object.getString("action");
        }

        // A missing or empty action returns null, which onPushReceived treats as nothing to show.
        if (TextUtils.isEmpty(action)) {
            return null;
        }

        if (TextUtils.equals(action, PushProduct.ACTION_MESSAGE)) {
            // Each branch's new instance only picks the class; parseFromJson returns a separate
            // object built by Gson.
            return new MessagePush().parseFromJson(content);
        }

        if (TextUtils.equals(action, PushProduct.ACTION_GENERIC)) {
            return new GenericPush().parseFromJson(content);
        }

        if (TextUtils.equals(action, PushProduct.ACTION_NET_ORDER)) {
            return new NetOrderPush().parseFromJson(content);
        }

        if (TextUtils.equals(action, PushProduct.ACTION_ALERT)) {
            return new AlertPush().parseFromJson(content);
        }

        //司机批次相关
        if (TextUtils.equals(action, PushProduct.ACTION_DRIVER_BATCH)) {
            return new DriverBatchPush().parseFromJson(content);
        }
        if (TextUtils.equals(action, PushProduct.ACTION_DRIVER_BATCH_REMINDER)) {
            return new DriverBatchReminderPush().parseFromJson(content);
        }
        if (TextUtils.equals(action, PushProduct.ACTION_DRIVER_CANCEL)) {
            return new DriverCancelPush().parseFromJson(content);
        }
        // 默认解析器
        return new PushMessage().parseFromJson(content);
    }
}
