/*
 * A point-to-point message push that always notifies and vibrates. When "tts" is "1", it speaks
 * the message body, because its voice text is the message field.
 */
package com.talritix.assistant.components.services.push.model;

import assistant.common.utility.gson.GsonHolder;

public class MessagePush extends PushProduct {

    @Override
    public String getVoiceText() {
        return message;
    }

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
        return GsonHolder.getGson().fromJson(json, MessagePush.class);
    }
}
