package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import assistant.common.internet.ApiResponse
import assistant.common.internet.JSONBuilder
import assistant.common.utility.AppUtils
import com.tencent.bugly.crashreport.CrashReport
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class CrashChannel : ChannelSpec {

    override fun channelName(): String = "com.talritix.log/crash"

    override fun methodHandler(): MethodChannel.MethodCallHandler {
        return MethodChannel.MethodCallHandler { call, result ->
            this.handleCall(call, result)
        }
    }

    private fun handleCall(call: MethodCall, result: MethodChannel.Result) {
        when {
            // Only "sendMessage" is handled. Any other method name falls through to
            // notImplemented.
            TextUtils.equals(call.method, "sendMessage") -> {
                val error = call.argument<String?>("error")
                val stackTrace = call.argument<String?>("stackTrace")
                // Sends the report to AppUtils first and then to Bugly, so one Flutter error
                // produces two reports.
                AppUtils.reportDebugInfo(error, stackTrace)
                // Only the stack trace text becomes the Throwable message, and error goes only to
                // reportDebugInfo. If stackTrace is absent, the Throwable carries a null message.
                CrashReport.postCatchedException(Throwable(stackTrace))
                // Replies with an empty success payload after both report calls return.
                result.success(ApiResponse.success(JSONBuilder().json))
            }
            else -> {
                result.notImplemented()
            }
        }
    }
}
