/*
 * An alert push type that always shows a notification and vibrates, whatever the payload flags
 * say, and is never ongoing.
 */
package com.talritix.assistant.components.services.push.model;

import assistant.common.utility.gson.GsonHolder;

public class AlertPush extends PushProduct {


    @Override
    public boolean isNotificationEnabled() {
        return true;
    }

    @Override
    public boolean isOngoing() {
        return false;
    }

    @Override
    public boolean isVibrate() {
        return true;
    }


    @Override
    public PushProduct parseFromJson(String json) {
        return GsonHolder.getGson().fromJson(json, AlertPush.class);
    }
}
