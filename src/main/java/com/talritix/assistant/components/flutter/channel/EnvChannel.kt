/*
 * Answers Flutter's "getBaseURL" call with the API host from AppUtils, stored under "baseURL" and
 * wrapped by ApiResponse.success. Any other method name gets notImplemented.
 */
package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import assistant.common.internet.ApiResponse
import assistant.common.internet.JSONBuilder
import assistant.common.utility.AppUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class EnvChannel : ChannelSpec {

    override fun channelName(): String = "com.talritix.internet/env"

    override fun methodHandler(): MethodChannel.MethodCallHandler {
        return MethodChannel.MethodCallHandler { call, result ->
            this.handleCall(call, result)
        }
    }

    private fun handleCall(call: MethodCall, result: MethodChannel.Result) {
        when {
            TextUtils.equals(call.method, "getBaseURL") -> {
                val p = JSONBuilder()
                // The host is read on every call, so a host changed in AppUtils appears in the
                // next reply.
                p.putString("baseURL", AppUtils.getApiHost())
                result.success(ApiResponse.success(p.json))
            }
            else -> {
                result.notImplemented()
            }
        }
    }
}
