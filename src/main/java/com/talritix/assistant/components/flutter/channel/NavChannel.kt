/*
 * Handles navigation requests from Flutter: posting a native-pop event, opening a router page with
 * typed extras, or finishing the host activity. methodHandler wraps handleNavCall so it can be
 * bound to the channel named by channelName. Each call is dispatched by its method name. The
 * nativePop, route and finish branches each answer once with an empty ApiResponse success, while
 * pop, query and unknown names answer notImplemented.
 */
package com.talritix.assistant.components.flutter.channel

import android.app.Activity
import android.text.TextUtils
import event.NativePopEvent
import assistant.common.internet.ApiResponse
import com.talritix.android.mrouter.Router
import com.talritix.rxbus.RxBus
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

class NavChannel(var activity: Activity) : ChannelSpec {

    override fun channelName(): String {
        return "com.talritix.navigation/nav"
    }

    override fun methodHandler() = MethodChannel.MethodCallHandler { call, result ->
        handleNavCall(call, result)
    }

    private fun handleNavCall(call: MethodCall, result: MethodChannel.Result) {
        if (TextUtils.equals(call.method, "pop")) {
            result.notImplemented()
        } else if (TextUtils.equals(call.method, "nativePop")) {
            // Subscribers on the default RxBus receive this event with popped set to true.
            val nativePopEvent = NativePopEvent()
            nativePopEvent.setPopped(true)
            RxBus.getDefault().post(nativePopEvent)
            result.success(ApiResponse.success(JSONObject()))
        } else if (TextUtils.equals(call.method, "query")) {
            result.notImplemented()
        } else if (TextUtils.equals(call.method, "route")) {
            val route = call.argument<String>("route")
            val title = call.argument<String>("title")
            val query = call.argument<Map<String, Any>>("query")

            // route is passed to the router as received, and title is always added as a string
            // extra under the key "title".
            val builder = Router.getInstance().build(route)
            builder.withString("title", title)

            query?.let {

                query.forEach {
                    val vKey = it.key
                    val vValue = it.value

                    // Each query entry becomes an extra typed by its runtime class; Flutter's
                    // standard codec delivers a Dart int as Int when it fits 32 bits and as Long
                    // otherwise, and a Dart double as Double. Anything else is stored as its
                    // toString text, e.g. {"id": 3, "tags": ["a"]} gives withInt("id", 3) and
                    // withString("tags", "[a]").
                    if (vValue is Int) {
                        builder.withInt(vKey, vValue)
                    } else if (vValue is Float) {
                        builder.withFloat(vKey, vValue)
                    } else if (vValue is Double) {
                        builder.withDouble(vKey, vValue)
                    } else if (vValue is Long) {
                        builder.withLong(vKey, vValue)
                    } else if (vValue is Boolean) {
                        builder.withBoolean(vKey, vValue)
                    } else {
                        builder.withString(vKey, vValue.toString())
                    }
                }
            }

            // The reply is sent only after navigate returns.
            builder.navigate()
            // 通知调用方处理完成
            result.success(ApiResponse.success(JSONObject()))

        } else if (TextUtils.equals(call.method, "finish")) {
            // 通知调用方处理完成
            result.success(ApiResponse.success(JSONObject()))
            // The reply is sent before finish, so the caller gets its answer while the activity is
            // still running.
            activity.finish()
        } else {
            result.notImplemented()
        }
    }
}
