/*
 * A driver dispatch push whose notification tap target depends on whether the app is in the
 * foreground. In the background, a tap starts the app with a driver batch detail deep link built
 * from the b_* extras. In the foreground, a tap sends the AUTO_RESUME broadcast to
 * AutoResumeReceiver. TTS ignores the payload "tts" field: it is on only in the foreground when
 * DateUtils judges the push time to be within the last hour, and it reads the message text.
 * Notification and vibration are always on.
 */
package com.talritix.assistant.components.services.push.model;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.talritix.assistant.R;

import assistant.common.utility.AppUtils;
import assistant.common.utility.gson.GsonHolder;

import receiver.AutoResumeReceiver;

import com.talritix.library.utility.DateUtils;

public class DriverBatchPush extends PushProduct {

    //发车
    @Override
    public PendingIntent getPendingIntent() {
        // The extras values are joined straight into the query; a missing value becomes the text
        // "null".
        PushExtras extras = getExtras();
        String bBasicId = extras.getbBasicId();
        String bType = extras.getbType();
        String bNum = extras.getbNum();
        Intent intent = AppUtils.getStartIntent();
        String launchUrl = "cmmManager://manager/driverBatchDetail?bBasicId=" + bBasicId + "&bType=" + bType + "&bNum=" + bNum;
        Uri uR = Uri.parse(launchUrl);
        intent.setData(uR);
        Intent resumeIntent = new Intent(AppUtils.getAppContext(), AutoResumeReceiver.class);
        resumeIntent.setAction("com.talritix.assistant.AUTO_RESUME");
        // The foreground check runs when PushUtils builds the notification, not when the user taps
        // it. With request code 0 and FLAG_CANCEL_CURRENT, a newer matching PendingIntent cancels
        // the earlier one.
        return AppUtils.isAppOnForeground()
                ? PendingIntent.getBroadcast(AppUtils.getAppContext(), 0, resumeIntent, PendingIntent.FLAG_CANCEL_CURRENT)
                : PendingIntent.getActivity(AppUtils.getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public boolean shouldAutoResume() {
        return AppUtils.isAppOnForeground() &&
                DateUtils.isWithinLastHour(DateUtils.parseMillis("yyyy-MM-dd HH:mm:ss", getPushTime()));
    }

    @Override
    public boolean isTtsEnabled() {
        // Uses the same test as shouldAutoResume, so a late push or a background push is never
        // spoken.
        return AppUtils.isAppOnForeground() &&
                DateUtils.isWithinLastHour(DateUtils.parseMillis("yyyy-MM-dd HH:mm:ss", getPushTime()))
                ;
    }

    @Override
    public int getVoiceRepeatCount() {
        // Returns the driver_notice raw resource id, which PushUtils passes as the second argument
        // of speakOrFallback.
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
        return GsonHolder.getGson().fromJson(json, DriverBatchPush.class);
    }

}
