/*
 * Schedules and cancels a repeating wake-up broadcast to AutoResumeReceiver through AlarmManager.
 * Both calls live on one lazily created instance. Both build broadcast PendingIntents with the
 * same action, receiver class and request code 0, so cancelAutoAlarm matches and removes the alarm
 * that startAutoAlarm set.
 */
package com.talritix.assistant.utility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talritix.library.widget.MessageDialog;

import receiver.AutoResumeReceiver;

public class AutoResumeManager {

    private static final String TAG = "e0";

    private AutoResumeManager() {
    }

    private static class InstanceHolder {
        /**
         * The JVM initialises InstanceHolder on the first getInstance call, so the instance is
         * built once and only when first needed.
         */
        private final static AutoResumeManager INSTANCE = new AutoResumeManager();
    }

    public static AutoResumeManager getInstance() {
        return  AutoResumeManager.InstanceHolder.INSTANCE;
    }

    public void cancelAutoAlarm(Context mContext) {

        Intent intent = new Intent("com.talritix.ASS_AUTO_RESUME");
        intent.setClass(mContext, AutoResumeReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);

    }

    public void startAutoAlarm(Context mContext) {

        Log.i(TAG, "startAssAutoAlarm");
        PendingIntent sender;
        try {
            Intent intent = new Intent(mContext, AutoResumeReceiver.class);
            intent.setAction("com.talritix.ASS_AUTO_RESUME");
            // AlarmManager first cancels any alarm already set for a matching PendingIntent, so
            // repeated starts replace the alarm rather than adding more. The alarm fires at once,
            // because its start time is now, and then every 300000 ms.
            sender = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            // 每5分钟重复一次
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 300000L,
                    sender);
        }catch (Exception e){
            try {
                // Any scheduling failure ends in this dialog on the application context; an error
                // while showing it is swallowed.
                new MessageDialog(mContext.getApplicationContext(), true).setTitle("APP好像出现异常了，为了您更好体验，请重启手机后再使用")
                        .setOkButton("我知道了", null).create().show();
            }catch (Exception  catchpe){
            }
        }
    }
}
