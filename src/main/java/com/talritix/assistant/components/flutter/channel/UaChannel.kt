/*
 * Answers Flutter's "getUA" call with the native user-agent string under "ua", wrapped by
 * ApiResponse.success. Any other method name gets notImplemented.
 */
package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import assistant.common.internet.ApiResponse
import assistant.common.internet.JSONBuilder
import assistant.common.utility.AppUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class UaChannel : ChannelSpec {

    override fun channelName(): String = "com.talritix.internet/ua"

    override fun methodHandler(): MethodChannel.MethodCallHandler {
        return MethodChannel.MethodCallHandler { call, result ->
            this.handleCall(call, result)
        }
    }

    private fun handleCall(call: MethodCall, result: MethodChannel.Result) {
        when {
            TextUtils.equals(call.method, "getUA") -> {
                val p = JSONBuilder()
                // The user agent is fetched from AppUtils on every call, and nothing is cached in
                // this class.
                p.putString("ua", AppUtils.getUserAgent())
                result.success(ApiResponse.success(p.json))
            }
            else -> {
                result.notImplemented()
            }
        }
    }
}
