/*
 * A batch-cancel push whose notification tap always opens the driverCancel deep link, whether or
 * not the app is in the foreground. Speech follows the payload "tts" field and reads the message
 * text. Notification and vibration are always on.
 */
package com.talritix.assistant.components.services.push.model;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.talritix.assistant.R;

import assistant.common.utility.AppUtils;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.library.utility.DateUtils;

public class DriverCancelPush extends PushProduct {

    @Override
    public PendingIntent getPendingIntent() {
        // The extras object must be present, because a getter is called on it before the intent is
        // built.
        PushExtras extras = getExtras();
        String bBasicId = extras.getbBasicId();
        Intent intent = AppUtils.getStartIntent();
        String launchUrl = "cmmManager://manager/driverCancel";
        Uri uR = Uri.parse(launchUrl);
        intent.setData(uR);
        // Unlike the other driver pushes, there is no foreground broadcast branch here.
        return PendingIntent.getActivity(AppUtils.getAppContext(), 0, intent
                , PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public boolean shouldAutoResume() {
        // True only in the foreground when DateUtils judges the parsed push time to be within the
        // last hour.
        return AppUtils.isAppOnForeground() &&
                DateUtils.isWithinLastHour(DateUtils.parseMillis("yyyy-MM-dd HH:mm:ss", getPushTime()));
    }

    @Override
    public int getVoiceRepeatCount() {
        // PushUtils passes this raw resource id as the second argument of speakOrFallback.
        return R.raw.driver_notice;
    }

    @Override
    public String getVoiceText() {
        return getMessage();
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
        return GsonHolder.getGson().fromJson(json, DriverCancelPush.class);
    }

}
