/*
 * Receives the repeating upload broadcast and, while the app is in the foreground, posts the
 * stored crash text to the crash endpoint. The text is cleared once the server answers with errno
 * 0. Debug builds only log and clear it unless a stored preference switch allows upload. The
 * request runs through ApiClient's helpers on RxJava io and computation threads, so onReceive
 * returns before any response arrives.
 */
package com.talritix.assistant.components.crash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.AppUtils;

import com.talritix.library.utility.CipherUtils;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CrashReportReceiver extends BroadcastReceiver {

    private String tag;

    public CrashReportReceiver(){
        tag = getClass().getName();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts while in the background are ignored; the alarm repeats, so a later tick tries
        // again.
        if (!AppUtils.isAppOnForeground()){
            return;
        }
        String crashInfo = SharedPrefsHelper.getStringOrDefault("settings", "app_crash_info", "");
        if (TextUtils.isEmpty(crashInfo)){
            return;
        }
        // 调试包默认只打印并清空，打开该开关后才上传
        boolean whiteListUploadFlag = SharedPrefsHelper.getBoolean("5a9a7db3ada23d03", "08499b6f12a8e7f4", false);
        if (AppUtils.isDebug() && !whiteListUploadFlag) {
            Log.d(tag, crashInfo);
            SharedPrefsHelper.putString("settings", "app_crash_info", "");
            return;
        }
        // The payload is "<unix seconds>_<crash text>", e.g. a seconds value of 1234 gives "1234_"
        // followed by the text, encrypted with desEncrypt before being sent as the content field.
        ApiClient.getInstance().createService(CrashReportService.class)
                .uploadCrashLog(CipherUtils.desEncrypt((System.currentTimeMillis() / 1000L) + "_" + crashInfo), "android", "mobile")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(new ResponseCallback() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        Log.d(tag, String.format("%d, %s", response.getErrno(), response.getErrMsg()));
                        // Any other errno, or an error, leaves the text stored for the next
                        // broadcast.
                        if (response.getErrno() == 0) {
                            SharedPrefsHelper.putString("settings", "app_crash_info", "");
                        }
                    }

                    @Override
                    public void onError2(ApiResponse response) {
                    }
                }));
    }

    /**
     * Retrofit interface: content goes in the form body, while os_type and from go in the query
     * string.
     */
    interface CrashReportService {

        @FormUrlEncoded
        @POST("/api/Client/Crash/appSendMail")
        Observable<String> uploadCrashLog(@Field("content") String content, @Query("os_type") String osType, @Query("from") String from);

    }

}
