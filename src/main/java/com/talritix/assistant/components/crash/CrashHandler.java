/*
 * Installs itself as the process-wide uncaught exception handler. For each crash it appends a text
 * report to the "app_crash_info" preference, then passes the exception to the handler found at
 * install time. Reports hold device and account lines from writeDeviceInfo followed by stack
 * traces, and entries are separated by a run of asterisks. recordError appends non-fatal entries
 * in the same store except in debug builds. init also schedules a repeating alarm that broadcasts
 * to CrashReportReceiver, which uploads and clears the stored text.
 */
package com.talritix.assistant.components.crash;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiClient;
import assistant.common.utility.AppUtils;
import assistant.common.utility.log.AppLogger;

import com.talritix.library.widget.MessageDialog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Handler found at init, called after saving so the normal crash handling still runs.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Application context, so the stored context is not tied to an activity.
     */
    private Context appContext;

    private void writeDeviceInfo(PrintWriter printWriter) {
        // Each line ends with CRLF plus an HTML break, so the report reads both as plain text and
        // as HTML.
        printWriter.append("\u7cfb\u7edf: ").append("android").append("\r\n<br/>");
        printWriter.append("\u7cfb\u7edf\u7248\u672c: ").append(String.valueOf(Build.VERSION.SDK_INT)).append("\r\n<br/>");
        printWriter.append("\u624b\u673a\u578b\u53f7: ").append(TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL).append("\r\n<br/>");
        // Account fields are read from stored preferences at the moment the report is built.
        printWriter.append("\u4e13\u4e1a\u7248\u7528\u6237id: ").append(SharedPrefsHelper.getString("152e071200d0435c", "c4f4f7f60079691e")).append("\r\n<br/>");
        printWriter.append("\u4f01\u4e1aid : ").append(SharedPrefsHelper.getString("152e071200d0435c", "company_id")).append("\r\n<br/>");
        printWriter.append("\u8d26\u53f7 : ").append(SharedPrefsHelper.getString("152e071200d0435c", "73d2c0053ae0e3d4")).append("\r\n<br/>");
        printWriter.append("\u624b\u673a\u53f7 : ").append(SharedPrefsHelper.getString("152e071200d0435c", "login_telephone")).append("\r\n<br/>");
        printWriter.append("\u5e94\u7528\u7248\u672c: ").append(AppUtils.getVersionName()).append("\r\n<br/>");
        printWriter.append("FLAVOR: ").append(AppUtils.getFlavor()).append("\r\n<br/>");
        printWriter.append("\u73af\u5883\u5730\u5740 : ").append(ApiClient.getInstance().getBaseUrl()).append("\r\n<br/>");
        printWriter.append("Crash\u65f6\u95f4: ").append(new Date().toString()).append("\r\n<br/>");
        // Records the current activity's class name, or empty when there is none.
        printWriter.append("curActivity: ").append(AppUtils.getCurrentActivity() != null ? AppUtils.getCurrentActivity().getClass().getName() : "").append("\r\n<br/>");
    }

    private String buildCrashReport(Throwable e) {
        // The PrintWriter over a StringWriter collects the whole report in memory.
        StringWriter stringWriter = new StringWriter();
        try {
            PrintWriter printWriter = new PrintWriter(stringWriter);
            writeDeviceInfo(printWriter);
            printWriter.append("\u9519\u8bef\u4fe1\u606f : <br/>");
            e.printStackTrace(printWriter);
            // Each cause is also printed as a full trace of its own, after the main trace.
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        AppLogger.d("Crash Info", stringWriter.toString());
        return stringWriter.toString();
    }

    public static CrashHandler getInstance() {
        return SingletonHolder.instance;
    }

    private CrashHandler() {
    }

    private static class SingletonHolder {
        private static final CrashHandler instance = new CrashHandler();
    }

    private void saveCrashInfo(Throwable e) {
        if (e == null) {
            return;
        }
        // Appends rather than overwrites, so crashes before an upload accumulate; two crashes give
        // "********\r\n<report1>********\r\n<report2>".
        String s = SharedPrefsHelper.getStringOrDefault("settings", "app_crash_info", "");
        SharedPrefsHelper.putString("settings", "app_crash_info", s + "********\r\n" + buildCrashReport(e));
        try {
            // Waits one second before returning, which delays the hand-off to the default handler.
            Thread.sleep(1000);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * 定时发送广播以上传已保存的崩溃信息
     */
    private void scheduleCrashUpload() {
        try {
            Intent intent = new Intent(appContext, CrashReportReceiver.class);
            intent.setAction("com.talritix.UPLOAD_ERROR_INFO");
            // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each init,
            // so repeated calls replace the alarm instead of adding another.
            PendingIntent sender = PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            // First broadcast fires now, then roughly every 60000 ms (one minute); RTC_WAKEUP uses
            // wall-clock time and may wake the device.
            am.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis(),
                    60000,
                    sender);
        } catch (Exception e2) {
            try {
                // If scheduling fails, the user is asked to restart the phone; any error while
                // showing the dialog is swallowed.
                new MessageDialog(appContext, true).setTitle("APP好像出现异常了，为了您更好体验，请重启手机后再使用").setOkButton("我知道了", null).create().show();
            } catch (Exception ignored) {
            }
        }
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        // a later main screen finds this handler installed: the one to pass on to stays the one found first
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Runs on every init call.
        scheduleCrashUpload();
    }

    public void recordError(String tag, String info) {
        // Debug builds store no non-fatal records.
        if (AppUtils.isDebug()) {
            return;
        }
        try {
            Writer stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            writeDeviceInfo(printWriter);
            printWriter.append("错误信息：<br/>");
            printWriter.append("TAG : ").append(tag).append("<br/>");
            printWriter.append("INFO : ").append(info);
            String string = SharedPrefsHelper.getStringOrDefault("settings", "app_crash_info", "");
            // Same append as saveCrashInfo, but the separator ends with an HTML break instead of
            // CRLF and no stack trace is included.
            SharedPrefsHelper.putString("settings", "app_crash_info", string + "********<br/>" + stringWriter.toString());
            stringWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Saved first, because the default handler normally ends the process.
        saveCrashInfo(ex);
        defaultHandler.uncaughtException(thread, ex);
    }

}
