/*
 * Answers getUserInfo with uid, pid and gid read from SharedPrefsHelper, and answers every other
 * method with notImplemented.
 */
package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import assistant.common.conf.SharedPrefsHelper
import assistant.common.internet.ApiResponse
import assistant.common.internet.JSONBuilder
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 获取当前用户信息输出
 *
 * 功能描述：NativeView获取当前用户信息输出。
 *
 */
class UserInfoChannel : ChannelSpec {

    override fun channelName(): String {
        return "com.talritix.user/userInfo"
    }

    override fun methodHandler() = MethodChannel.MethodCallHandler { call, result ->
        handleUserInfoCall(call, result)
    }

    private fun handleUserInfoCall(call: MethodCall, result: MethodChannel.Result) {

        if (TextUtils.equals(call.method, "getUserInfo")) {

            val jsonObj = JSONBuilder()

            val userInfoObj = JSONBuilder()

            // All three reads use the same fixed scope string and differ only in key; an unset key
            // yields an empty string.
            userInfoObj.putString(
                "uid", SharedPrefsHelper.getScopedString(
                    "152e071200d0435c",
                    "c4f4f7f60079691e", ""
                )
            )
            userInfoObj.putString(
                "pid", SharedPrefsHelper.getScopedString(
                    "152e071200d0435c",
                    "5359ddd2099fd5c2", ""
                )
            )
            userInfoObj.putString(
                "gid", SharedPrefsHelper.getScopedString(
                    "152e071200d0435c",
                    "fa2de97d8556e955", ""
                )
            )

            // The nested object is stored with putString, so the caller receives userInfo as built
            // text to parse, not as a JSON object.
            jsonObj.putString("userInfo", userInfoObj.build())

            result.success(ApiResponse.success(jsonObj.json))
        } else {
            result.notImplemented()
        }
    }
}
