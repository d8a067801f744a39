/*
 * Gives Flutter the common request data the native side holds. "getCommonRequest" copies
 * ApiClient's extra params into a "params" object. "getCommonQuery" builds a "query" object from a
 * timestamp logid and a stored gid. Both replies are wrapped by ApiResponse.success.
 */
package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import assistant.common.conf.SharedPrefsHelper
import assistant.common.internet.ApiClient
import assistant.common.internet.ApiResponse
import assistant.common.internet.JSONBuilder
import assistant.common.utility.AppUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class RequestChannel : ChannelSpec {

    override fun channelName(): String = "com.talritix.internet/request"

    override fun methodHandler(): MethodChannel.MethodCallHandler {
        return MethodChannel.MethodCallHandler { call, result ->
            this.handleCall(call, result)
        }
    }

    private fun handleCall(call: MethodCall, result: MethodChannel.Result) {
        when {
            TextUtils.equals(call.method, "getCommonRequest") -> {
                val p = JSONBuilder()
                // Each extraParams entry is copied as a string pair, so an empty map gives an
                // empty "params" object.
                for ((key, value) in ApiClient.getInstance().extraParams) {
                    p.putString(key, value)
                }
                result.success(ApiResponse.success(JSONBuilder()
                        .putObject("params", p.json).json))
            }
            TextUtils.equals(call.method, "getCommonQuery") -> {
                val p = JSONBuilder()
                // logid is read afresh from AppUtils.getTimestamp on each call, so two calls can
                // carry different values.
                p.putString("logid", AppUtils.getTimestamp())
                // The last argument is the default value used when nothing is stored under that
                // scope and key.
                p.putString("gid", SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", ""))
                result.success(ApiResponse.success(JSONBuilder().putObject("query", p.json).json))
            }
            else -> {
                result.notImplemented()
            }
        }
    }
}
