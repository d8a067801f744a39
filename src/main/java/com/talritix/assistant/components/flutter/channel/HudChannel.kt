/*
 * Drives native HUD UI from Flutter: a short icon toast, plus a loading dialog that Flutter shows
 * and dismisses on request. One LoadingDialogFragment is kept in progress across calls, so
 * "dismiss" closes the same dialog that "showLoading" opened. Every handled method replies with an
 * empty success object, and other names get notImplemented.
 */
package com.talritix.assistant.components.flutter.channel

import android.app.Activity
import android.text.TextUtils
import assistant.common.internet.ApiResponse
import com.talritix.library.widget.IconToast
import com.talritix.library.widget.LoadingDialogFragment
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

/**
 * Callers may pass in progress; otherwise the first "showLoading" creates it. The activity
 * supplies the context and the fragment manager.
 */
class HudChannel(var activity: Activity, var progress: LoadingDialogFragment? = null)
    : ChannelSpec {

    override fun channelName(): String = "com.talritix.view/showHUD"

    override fun methodHandler(): MethodChannel.MethodCallHandler {
        return MethodChannel.MethodCallHandler { call, result ->
            handleCall(call, result)
        }
    }

    private fun handleCall(call: MethodCall, result: MethodChannel.Result) {
        when {
            TextUtils.equals(call.method, "showHUD") -> {
                // The toast uses the activity's base context and does not touch progress.
                IconToast.create(activity.baseContext, call.argument<String>("message"), 0, 0).show()
                result.success(ApiResponse.success(JSONObject()))
            }
            TextUtils.equals(call.method, "showLoading") -> {
                // The instance is created lazily and then reused, so later calls act on the same
                // dialog.
                if (progress == null) {
                    progress = LoadingDialogFragment()
                }
                // The isAdded check means a repeated "showLoading" while the dialog is already
                // added does not show it a second time.
                if (!progress!!.isAdded) {
                    progress!!.show(activity.fragmentManager, call.argument("message"))
                }
                result.success(ApiResponse.success(JSONObject()))
            }
            TextUtils.equals(call.method, "dismiss") -> {
                // If "showLoading" was never called, progress is null, so this does nothing but
                // still reports success.
                progress?.dismiss()
                result.success(ApiResponse.success(JSONObject()))
            }
            else -> {
                result.notImplemented()
            }
        }
    }
}
