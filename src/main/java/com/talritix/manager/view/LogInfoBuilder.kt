package com.talritix.manager.view

import android.os.Build
import assistant.common.conf.SharedPrefsHelper
import com.talritix.manager.BuildConfig

/**
 * The debug screen's log: the app's version, the device and the crash reports the crash handler keeps for
 * the upload (CrashHandler / CrashReportReceiver, "settings" / "app_crash_info").
 */
class LogInfoBuilder {

    fun build(): LogInfo? = LogInfo(
        "版本: ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})\n" +
                "设备: ${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}\n" +
                SharedPrefsHelper.getStringOrDefault("settings", "app_crash_info", "")
    )

    class LogInfo(private val text: String) {
        fun text(): String? = text
    }
}
