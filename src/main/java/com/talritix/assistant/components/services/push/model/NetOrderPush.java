/*
 * A branch-order push whose tap opens the netOrder deep link, carrying the extras "number" value.
 * Notification and vibration are always on.
 */
package com.talritix.assistant.components.services.push.model;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import assistant.common.utility.AppUtils;
import assistant.common.utility.gson.GsonHolder;

public class NetOrderPush extends PushProduct {
    @Override
    public PendingIntent getPendingIntent() {
        PushExtras extra = getExtras();
        String number = extra.getNumber();
        // 跳转到网点订单页面
        Intent intent = AppUtils.getStartIntent();
        // A missing number becomes the text "null" in the query.
        String launchUrl = "cmmManager://manager/netOrder?number=" + number;
        Uri uR = Uri.parse(launchUrl);
        intent.setData(uR);

        // With request code 0 and FLAG_CANCEL_CURRENT, a newer order notification cancels the
        // earlier tap intent.
        return PendingIntent.getActivity(AppUtils.getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public boolean isNotificationEnabled() {
        return true;
    }

    @Override
    public boolean isOngoing() {
        return true;
    }

    @Override
    public boolean isVibrate() {
        return true;
    }

    @Override
    public PushProduct parseFromJson(String json) {
        return GsonHolder.getGson().fromJson(json, NetOrderPush.class);
    }

}
