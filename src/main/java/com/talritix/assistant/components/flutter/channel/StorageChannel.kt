/*
 * Lets Flutter set, read and remove string values in SharedPrefsHelper, addressed by the namespace
 * and name taken from the call arguments. Every reply echoes namespace and name from a shared
 * JSONBuilder, and setItem and getItem also add the value. Unknown methods answer notImplemented.
 */
package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import assistant.common.conf.SharedPrefsHelper
import assistant.common.internet.ApiResponse
import assistant.common.internet.JSONBuilder
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 本地存储组件
 *
 * 功能描述：NativeView与原生通信获取/设置本地存储数据。
 *
 */
class StorageChannel : ChannelSpec {

    /**
     * 通道名称
     *
     * 本地存储信息功能所用MethodChannel名称，Flutter端请与本名称保持一致。
     *
     * */
    override fun channelName(): String {
        return "com.talritix.storage/kv"
    }

    override fun methodHandler() = MethodChannel.MethodCallHandler { call, result ->
        handleStorageCall(call, result)
    }

    private fun handleStorageCall(call: MethodCall, result: MethodChannel.Result) {

        val namespace = call.argument<String>("namespace")
        val name = call.argument<String>("name")

        val jsonObj = JSONBuilder()

        jsonObj.putString("namespace", namespace).putString("name", name)

        if (TextUtils.equals(call.method, "setItem")) {
            // value may be null; it is echoed and stored as received.
            val value = call.argument<String?>("value")

            jsonObj.putString("value", value)

            SharedPrefsHelper.putString(namespace, name, value)

            result.success(ApiResponse.success(jsonObj.json))
        } else if (TextUtils.equals(call.method, "getItem")) {

            // getItem needs both namespace and name and throws if either is missing; an entry that
            // was never set reads as an empty string.
            val value = SharedPrefsHelper.getScopedString(namespace!!, name!!, "")

            jsonObj.putString("value", value)

            result.success(ApiResponse.success(jsonObj.json))

        } else if (TextUtils.equals(call.method, "removeItem")) {
            // The reply for removeItem carries only namespace and name, with no value.
            SharedPrefsHelper.removeKey(namespace, name)
            result.success(ApiResponse.success(jsonObj.json))
        } else {
            result.notImplemented()
        }
    }
}
