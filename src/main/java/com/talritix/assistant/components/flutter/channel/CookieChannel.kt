/*
 * Answers Flutter's "getCookie" call with the cookies that CookiesManager holds for a given URL.
 * The handler from methodHandler passes each call to handleCall, which replies exactly once per
 * call, either with a wrapped success or with notImplemented.
 */
package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import assistant.common.internet.ApiResponse
import assistant.common.internet.CookiesManager
import assistant.common.internet.JSONBuilder
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray

class CookieChannel : ChannelSpec {

    override fun channelName(): String = "com.talritix.internet/cookie"

    override fun methodHandler(): MethodChannel.MethodCallHandler {
        return MethodChannel.MethodCallHandler { call, result ->
            this.handleCall(call, result)
        }
    }

    private fun handleCall(call: MethodCall, result: MethodChannel.Result) {
        when {
            TextUtils.equals(call.method, "getCookie") -> {
                val url = call.argument<String>("url")
                // The url is null when the caller omits the argument, and it is passed to
                // getCookies unchanged.
                val list = CookiesManager.getInstance().getCookies(url)
                val array = JSONArray()
                list.forEach {
                    array.put(it.toString())
                }
                // Each cookie becomes one string entry, in list order, so two cookies give "list"
                // with two strings. The JSON is then wrapped by ApiResponse.success.
                result.success(ApiResponse.success(JSONBuilder().putArray("list", array).json))
            }
            else -> {
                result.notImplemented()
            }
        }
    }
}
