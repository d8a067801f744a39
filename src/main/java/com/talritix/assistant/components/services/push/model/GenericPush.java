/*
 * A general interaction push that always shows a notification and vibrates, is never ongoing, and
 * uses the default empty voice text.
 */
package com.talritix.assistant.components.services.push.model;

import assistant.common.utility.gson.GsonHolder;

public class GenericPush extends PushProduct {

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
        return GsonHolder.getGson().fromJson(json, GenericPush.class);
    }
}
