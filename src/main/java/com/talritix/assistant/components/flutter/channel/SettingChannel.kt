/*
 * Gives Flutter the GlobalInfoManager settings and permissions on "getSetting". The settings go
 * under "setting" as a JSON object and the permissions under "permission" as a JSON array, wrapped
 * by ApiResponse.success.
 */
package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import assistant.common.internet.ApiResponse
import assistant.common.internet.JSONBuilder
import com.talritix.assistant.utility.GlobalInfoManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject

class SettingChannel : ChannelSpec {

    override fun channelName(): String = "com.talritix.globalInfo/getGlobalInfo"

    override fun methodHandler(): MethodChannel.MethodCallHandler {
        return MethodChannel.MethodCallHandler { call, result ->
            this.handleCall(call, result)
        }
    }

    private fun handleCall(call: MethodCall, result: MethodChannel.Result) {
        when {
            TextUtils.equals(call.method, "getSetting") -> {
                val p = JSONBuilder()
                // Both values are read from the manager at call time, so each reply reflects its
                // current state.
                p.putObject("setting", JSONObject(GlobalInfoManager.getInstance().setting))
                p.putArray("permission", JSONArray(GlobalInfoManager.getInstance().permissions))
                result.success(ApiResponse.success(p.json))
            }
            else -> {
                // Method names other than "getSetting" get notImplemented.
                result.notImplemented()
            }
        }
    }
}
