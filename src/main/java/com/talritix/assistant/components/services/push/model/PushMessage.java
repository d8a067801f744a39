/*
 * Describes a plain push message for the push pipeline, which speaks its message text and always
 * asks for a vibrating, ongoing notification. It resumes on its own only when the app is in the
 * foreground and the push time falls within the last hour; JSON is turned back into this type
 * through the shared Gson instance.
 */
package com.talritix.assistant.components.services.push.model;

import com.talritix.assistant.R;

import assistant.common.utility.AppUtils;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.library.utility.DateUtils;

public class PushMessage extends PushProduct {
    @Override
    public String getVoiceText() {
        return getMessage();
    }

    @Override
    public int getVoiceRepeatCount() {
        return R.raw.push_message_voice;
    }

    @Override
    public boolean isNotificationEnabled() {
        return true;
    }

    @Override
    public boolean isVibrate() {
        return true;
    }

    @Override
    public boolean isOngoing() {
        return true;
    }

    @Override
    public boolean shouldAutoResume() {
        // The push time string is parsed with the "yyyy-MM-dd HH:mm:ss" pattern, so a push stamped
        // 40 minutes ago while the app is foreground yields true, while one from two hours ago or
        // a backgrounded app yields false.
        return AppUtils.isAppOnForeground()
                && DateUtils.isWithinLastHour(DateUtils.parseMillis("yyyy-MM-dd HH:mm:ss", getPushTime()));
    }

    @Override
    public PushProduct parseFromJson(String json) {
        // Parses into PushMessage rather than the base type, so the returned object keeps these
        // overridden behaviours.
        return GsonHolder.getGson().fromJson(json, PushMessage.class);
    }

}
