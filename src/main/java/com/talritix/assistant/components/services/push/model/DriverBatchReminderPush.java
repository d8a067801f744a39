/*
 * A reminder push for a dispatched batch. Its tap target matches the dispatch push: the batch
 * detail deep link in the background, or the AUTO_RESUME broadcast in the foreground. It does not
 * override isTtsEnabled, so speech follows the payload "tts" field being "1". When speech runs, it
 * reads the message text. Notification and vibration are always on, and in the foreground
 * PushUtils also posts a current-job refresh event.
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

public class DriverBatchReminderPush extends PushProduct {

    @Override
    public PendingIntent getPendingIntent() {
        PushExtras extras = getExtras();
        String bBasicId = extras.getbBasicId();
        String bType = extras.getbType();
        String bNum = extras.getbNum();
        Intent intent = AppUtils.getStartIntent();
        // A missing extras value becomes the text "null" in the query.
        String launchUrl = "cmmManager://manager/driverBatchDetail?bBasicId=" + bBasicId + "&bType=" + bType + "&bNum=" + bNum;
        Uri uR = Uri.parse(launchUrl);
        intent.setData(uR);
        Intent resumeIntent = new Intent(AppUtils.getAppContext(), AutoResumeReceiver.class);
        resumeIntent.setAction("com.talritix.assistant.AUTO_RESUME");
        // Checked when the PendingIntent is built, not when the user taps; request code 0 with
        // FLAG_CANCEL_CURRENT replaces any earlier matching intent.
        if (AppUtils.isAppOnForeground()) {
            return PendingIntent.getBroadcast(AppUtils.getAppContext(), 0, resumeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        return PendingIntent.getActivity(AppUtils.getAppContext(), 0, intent
                , PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public boolean shouldAutoResume() {
        // Foreground state and DateUtils' last-hour check on the parsed push time must both hold.
        return AppUtils.isAppOnForeground() &&
                DateUtils.isWithinLastHour(DateUtils.parseMillis("yyyy-MM-dd HH:mm:ss", getPushTime()));
    }

    @Override
    public int getVoiceRepeatCount() {
        // This raw resource id is passed by PushUtils as the second argument of speakOrFallback.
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
        return GsonHolder.getGson().fromJson(json, DriverBatchReminderPush.class);
    }
}
