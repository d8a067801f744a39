/*
 * Runs the one-time setup of map, location, analytics, speech, routing and crash-reporting
 * libraries, reports privacy consent to them and records a done flag in shared preferences.
 * isSdkInitialized reads that flag or the application's guided state. shouldShowGuide is its
 * negation, so the guide shows until initSdks has run or the application is marked guided. The
 * channel checks compare fixed strings.
 */
package app.startup

import android.text.TextUtils
import android.util.Log
import assistant.common.conf.SharedPrefsHelper
import assistant.common.utility.AnalyticsUtils
import com.amap.api.location.AMapLocationClient
import com.baidu.location.LocationClient
import com.baidu.mapapi.SDKInitializer
import com.talritix.android.mrouter.Router
import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker
import com.talritix.assistant.utility.AutoResumeManager
import com.talritix.manager.AppApplication
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure

/**
 * 第三方 SDK 初始化：AMap、Baidu Map、Bugly、Umeng、Router 等。
 *
 * 含渠道判断辅助函数。
 */
class ThirdPartySdkInitializer {

    companion object SdkInitHelper {
        /**
         * True when the stored flag equals "1", as written by initSdks, or when the application
         * reports isSetGuided.
         */
        fun isSdkInitialized(): Boolean {
            return TextUtils.equals(
                SharedPrefsHelper.getScopedString("settings", "third_party_sdk_init_flag", ""),
                "1"
            ) || AppApplication.getInstance().isSetGuided
        }

        /** The guide shows while the SDKs have no recorded consent. */
        fun shouldShowGuide(): Boolean {
            return !isSdkInitialized()
        }

        fun initSdks() {
            Log.d("ThirdPartyUtils", "initSDK")

            // 百度地图
            LocationClient.setAgreePrivacy(true)
            SDKInitializer.setAgreePrivacy(AppApplication.getInstance(), true)

            AppApplication.getInstance().initActivityLifeCycle()
            AutoResumeManager.getInstance().startAutoAlarm(AppApplication.getInstance())

            // 友盟
            UMConfigure.submitPolicyGrantResult(AppApplication.getInstance(), true)
            AnalyticsUtils.initUmeng(AppApplication.getInstance().applicationContext)

            // Router
            Router.getInstance().setCallback { url: String ->
                AnalyticsUtils.trackEvent(
                    AppApplication.getInstance().applicationContext, url.replace("/", "-")
                )
            }

            BaiduTtsSpeaker.getInstance().initialize(AppApplication.getInstance().applicationContext)

            // Bugly
            CrashReport.setIsDevelopmentDevice(AppApplication.getInstance().applicationContext, false)
            val strategy = CrashReport.UserStrategy(AppApplication.getInstance().applicationContext)
            // "online" is the same literal that the channel checks below compare against.
            strategy.appChannel = "online"
            CrashReport.initCrashReport(
                AppApplication.getInstance().applicationContext,
                "YOUR_BUGLY_APP_ID", true, strategy
            )

            // Once this flag is stored, isSdkInitialized returns true on later calls, even in a
            // new launch.
            SharedPrefsHelper.putString("settings", "third_party_sdk_init_flag", "1")

            // 高德地图隐私协议
            AMapLocationClient.updatePrivacyShow(AppApplication.getInstance().applicationContext, true, true)
            AMapLocationClient.updatePrivacyAgree(AppApplication.getInstance().applicationContext, true)
        }

        fun isBenmaChannel(): Boolean {
            // Compares the literal "online" with "benma", so it returns false.
            return TextUtils.equals("online", "benma")
        }

        fun isUnknownChannel(): Boolean {
            // The literal "online" equals the second operand, so the whole conjunction is false.
            return !TextUtils.equals("online", "offline") &&
                !TextUtils.equals("online", "online") &&
                !TextUtils.equals("online", "cmm")
        }
    }
}
