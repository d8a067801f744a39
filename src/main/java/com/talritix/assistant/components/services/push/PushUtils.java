/*
 * Turns received push JSON into notifications, sounds, TTS, vibration and RxBus events.
 * onPushReceived posts EventNewMsg for every non-empty payload, then parses it; only products
 * marked "pro" go on to dispatch. dispatch runs in one of two modes. A first arrival with a
 * schedule_time is stored by key and posted to a lazily started worker HandlerThread. When that
 * delay ends, showNow calls dispatch again with delay false, which takes the display path. The
 * scheduled-key map and the worker thread are static, so they are shared by all pushes for the
 * life of the process.
 */
package com.talritix.assistant.components.services.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.talritix.assistant.R;

import assistant.common.utility.AppUtils;

import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.components.common.utility.voice.MediaPlayerQueue;
import com.talritix.assistant.components.services.push.model.PushParser;
import com.talritix.assistant.components.services.push.model.PushProduct;
import com.talritix.assistant.model.entity.driver.DriverCurrentJobEvent;
import com.talritix.assistant.model.entity.event.EventNewMsg;
import com.talritix.library.utility.DateUtils;
import com.talritix.rxbus.RxBus;

import java.util.HashMap;

/**
 * 管家push发通知工具类
 */
public class PushUtils {

    // 工作线程
    private static String workerThreadName = "b";
    /**
     * Started on the first scheduled push and then kept; runs the delayed showNow tasks.
     */
    private static HandlerThread workerThread;
    /**
     * Stays null until the first scheduled push, which is when the thread is created.
     */
    private static Handler workerHandler;

    /**
     * Keys of pushes that have been scheduled. Entries are only ever added, so a key is scheduled
     * at most once per process, even if its push was dropped as expired.
     */
    private static HashMap<String, PushProduct> scheduledPushes = new HashMap<>();

    public static String notificationChannelId = "cmm_notification";

    /**
     * Runs on the worker thread. It passes delay false so the push is shown instead of being
     * scheduled again.
     */
    private static void showNow(final PushProduct pushProduct) {
        dispatch(pushProduct, false);
    }

    public static void onPushReceived(String content) {
        Log.i("PUSH", content);

        if (TextUtils.isEmpty(content)) {
            return;
        }

        try {
            // Posted before parsing, so subscribers hear about payloads that later fail to parse
            // or are not "pro".
            RxBus.getDefault().post(new EventNewMsg());
            PushProduct product = PushParser.parse(content);
            if (product != null) {
                // 显示到通知
                if (product.isPro()) {
                    dispatch(product, true);
                }
            }
        } catch (Exception e) {
            Log.e("PUSHUTILS", "push utils erro:" + e.getMessage());
        }
    }

    /**
     * delay is true for a fresh arrival and false for a timer callback. Only a true value with a
     * schedule goes through the scheduling branch.
     */
    public static void dispatch(final PushProduct pushProduct, boolean delay) {
        if (pushProduct.hasSchedule() && delay) {
            // 特殊处理，延时Notification
            String key = pushProduct.getKey();
            if (!scheduledPushes.containsKey(key)) {
                scheduledPushes.put(key, pushProduct);
                // Seconds until the schedule time; the division truncates toward zero. A schedule
                // 90.5 s ahead gives 90, and one 100 s in the past gives -100.
                final long dealy = (DateUtils.parseMillis("yyyy-MM-dd HH:mm:ss", pushProduct.getScheduleTime()) - System.currentTimeMillis()) / 1000;
                // The check is true only below -180. At -100 the push still shows, with realDelay
                // 0; at -200 it is dropped, but its key stays in the map.
                if (dealy < 0 && dealy < -3 * 60) {
                    // 已经过期了, 且过期超过3分钟就不再通知
                    return;
                }
                final long realDelay = dealy > 0 ? dealy : 0;
                // Lazy start of the worker thread; only this branch creates it.
                if (workerHandler == null) {
                    workerThread = new HandlerThread(workerThreadName);
                    workerThread.start();
                    workerHandler = new Handler(workerThread.getLooper());
                }
                // realDelay is in seconds, so it is converted back to milliseconds.
                workerHandler.postDelayed(() -> showNow(pushProduct), realDelay * 1000L);
            }
        } else {
            final NotificationManager notificationManager = (NotificationManager) AppUtils.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification;
            NotificationCompat.Builder notificationCompatBuilder;
            // Android O and newer require a channel; older versions use the builder without one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Registers the channel (kept once made); the push plays its own sound.
                NotificationChannel channel = new NotificationChannel(notificationChannelId, "cmm_notification_name", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
                notificationCompatBuilder = new NotificationCompat.Builder(AppUtils.getApplication(), notificationChannelId);
            } else {
                notificationCompatBuilder = new NotificationCompat.Builder(AppUtils.getApplication());
            }

            // Subclasses may override getPendingIntent to set the tap target; the base class
            // returns the AppUtils pending intent.
            if (pushProduct.getPendingIntent() != null) {
                notificationCompatBuilder.setContentIntent(pushProduct.getPendingIntent());
            }
            // Auto-cancel removes the notification when it is tapped.
            notificationCompatBuilder.setSmallIcon(AppUtils.getAppIcon(R.drawable.ic_notification))
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(pushProduct.getTitle())
                    .setContentText(pushProduct.getMessage());

            // In the background, everything depends on isNotificationEnabled. If it is false,
            // nothing at all happens: no notification, sound or vibration.
            if (!AppUtils.isAppOnForeground()) {
                if (pushProduct.isNotificationEnabled()) {
                    notification = notificationCompatBuilder.build();
                    // The fixed id -1 means each new notification replaces the last one posted
                    // from here.
                    notificationManager.notify(-1, notification);
                    if (pushProduct.isVibrate()) {
                        // Spaces are removed before comparing, so a model reported as "OPPO T29"
                        // also matches and never vibrates.
                        if (!"OPPOT29".equals(Build.MODEL.replaceAll(" +", ""))) {
                            Vibrator vibrator = (Vibrator) AppUtils.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
                            if (vibrator != null && vibrator.hasVibrator()) {
                                // Waits 500 ms, vibrates 1000 ms, waits 500 ms, vibrates 1000 ms;
                                // a repeat index of -1 plays the pattern once.
                                vibrator.vibrate(new long[]{500, 1000, 500, 1000}, -1);
                            }
                        }
                    }

                    if (pushProduct.isTtsEnabled()) { // 优先使用tts
                        // In the background, TTS is skipped when the voice text is empty.
                        if (!TextUtils.isEmpty(pushProduct.getVoiceText())) {
                            BaiduTtsSpeaker.getInstance()
                                    .speakOrFallback(pushProduct.getVoiceText(), pushProduct.getVoiceRepeatCount());
                        }
                    } else {
                        if (!TextUtils.isEmpty(pushProduct.getSound())) {
                            // The first matching substring wins, checked as warning, then common,
                            // then success. Other sound names play nothing.
                            if (pushProduct.getSound().contains("warning_sound")) {
                                MediaPlayerQueue.getInstance().playWithMode(R.raw.warning_sound, 2);
                            } else if (pushProduct.getSound().contains("common_sound")) {
                                MediaPlayerQueue.getInstance().playWithMode(R.raw.common_sound, 2);
                            } else if (pushProduct.getSound().contains("success_sound")) {
                                MediaPlayerQueue.getInstance().playWithMode(R.raw.success_sound, 2);
                            }
                        }
                    }

                }
            } else {
                // In the foreground, sound and TTS play whatever isNotificationEnabled returns,
                // and TTS runs even with empty voice text.
                if (pushProduct.isTtsEnabled()) { // 优先使用tts
                    BaiduTtsSpeaker.getInstance()
                            .speakOrFallback(pushProduct.getVoiceText(), pushProduct.getVoiceRepeatCount());
                } else {
                    if (!TextUtils.isEmpty(pushProduct.getSound())) {
                        if (pushProduct.getSound().contains("warning_sound")) {
                            MediaPlayerQueue.getInstance().playWithMode(R.raw.warning_sound, 2);
                        } else if (pushProduct.getSound().contains("common_sound")) {
                            MediaPlayerQueue.getInstance().playWithMode(R.raw.common_sound, 2);
                        } else if (pushProduct.getSound().contains("success_sound")) {
                            MediaPlayerQueue.getInstance().playWithMode(R.raw.success_sound, 2);
                        }
                    }
                }

                if (pushProduct.isVibrate()) {
                    if (!"OPPOT29".equals(Build.MODEL.replaceAll(" +", ""))) {
                        Vibrator vibrator = (Vibrator) AppUtils.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
                        if (vibrator != null && vibrator.hasVibrator()) {
                            vibrator.vibrate(new long[]{500, 1000, 500, 1000}, -1);
                        }
                    }
            }

                // Products from PushParser always have a non-empty action, because the parser
                // returns null otherwise.
                switch (pushProduct.getAction()) {
                    case PushProduct.ACTION_DRIVER_BATCH:
                    case PushProduct.ACTION_DRIVER_BATCH_REMINDER: // 刷新当前批次并通知
                        // The current-job event is posted before the notification is shown.
                        RxBus.getDefault().post(new DriverCurrentJobEvent());
                        notification = notificationCompatBuilder.build();
                        notificationManager.notify(-1, notification);
                        break;
                    case PushProduct.ACTION_DRIVER_CANCEL: // 司机批次取消
                        // A batch cancel in the foreground only posts the refresh event; no
                        // notification is shown.
                        RxBus.getDefault().post(new DriverCurrentJobEvent());
                        break;
                    default:
                        notification = notificationCompatBuilder.build();
                        notificationManager.notify(-1, notification);
                        break;
                 }
            }
        }
    }
}
