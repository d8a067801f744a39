/*
 * Tells Flutter whether the native build is debug or release, answering "getMode" with that string
 * under "mode".
 */
package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import assistant.common.internet.ApiResponse
import assistant.common.internet.JSONBuilder
import assistant.common.utility.AppUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ModeChannel : ChannelSpec {

    override fun channelName(): String = "com.talritix.env/mode"

    override fun methodHandler(): MethodChannel.MethodCallHandler {
        return MethodChannel.MethodCallHandler { call, result ->
            this.handleCall(call, result)
        }
    }

    private fun handleCall(call: MethodCall, result: MethodChannel.Result) {
        when {
            TextUtils.equals(call.method, "getMode") -> {
                val p = JSONBuilder()
                // Any false result from AppUtils.isDebug maps to "release", so only those two
                // values are ever sent.
                p.putString("mode", if (AppUtils.isDebug()) "debug" else "release")
                result.success(ApiResponse.success(p.json))
            }
            else -> {
                // Method names other than "getMode" are not served on this channel.
                result.notImplemented()
            }
        }
    }
}
