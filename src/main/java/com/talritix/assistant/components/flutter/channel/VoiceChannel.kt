/*
 * Forwards playVoice calls from Flutter to the shared MediaPlayerQueue and answers each one with
 * an empty success, while any other method answers notImplemented.
 */
package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import assistant.common.internet.ApiResponse
import com.talritix.assistant.components.common.utility.voice.MediaPlayerQueue
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

class VoiceChannel : ChannelSpec {
    override fun channelName(): String {
        return "com.talritix.media/voice"
    }

    override fun methodHandler() = MethodChannel.MethodCallHandler { call, result ->
        handleVoiceCall(call, result)
    }

    private fun handleVoiceCall(call: MethodCall, result: MethodChannel.Result) {

        if (TextUtils.equals(call.method, "playVoice")) {
            val type = call.argument<String>("type")
            val data = call.argument<String>("data")

            // Only the type "text" is spoken through speak; any other type still gets a success
            // reply but plays nothing.
            if (TextUtils.equals(type, "text")) {
                MediaPlayerQueue.getInstance().speak(data)
            }

            // 通知调用方处理完成
            result.success(ApiResponse.success(JSONObject()))
        } else {
            result.notImplemented()
        }

    }
}
