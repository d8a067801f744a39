/*
 * Shows a native action sheet of choices sent from Flutter and replies with the picked item or a
 * cancel. handleSingleSelectCall splits select_list into parallel show and key lists, finds the
 * entry whose key equals default_key, and opens the sheet with that entry highlighted. The
 * listener records the tapped position, and the single reply is sent only from onDismiss, so the
 * Flutter call stays pending until the sheet closes.
 */
package com.talritix.assistant.components.flutter.channel

import android.app.Activity
import assistant.common.internet.ApiResponse
import assistant.common.internet.JSONBuilder
import com.talritix.library.widget.menu.ActionSheetDialog
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

/**
 * 单选组件
 *
 * 功能描述：NativeView通过原生Activity拉起单选Dialog，并将相应数据通过MethodChannel返回。
 *
 */
class SingleSelectChannel(var activity: Activity) : ChannelSpec {

    /**
     *
     * 通道名称
     *
     *
     * 单选功能所用MethodChannel名称，Flutter端请与本名称保持一致。
     *
     * */
    override fun channelName(): String {
        return "com.talritix.view/single_select"
    }

    override fun methodHandler() = MethodChannel.MethodCallHandler { call, result ->
        handleSingleSelectCall(call, result)
    }

    private fun handleSingleSelectCall(call: MethodCall, result: MethodChannel.Result) {

        val hasCancel = call.argument<String>("has_cancel")
        val selectList =
            call.argument<List<Map<String, String>>>("select_list")
        val defaultKey = call.argument<String>("default_key")

        val showList = arrayListOf<String>()
        val keyList = arrayListOf<String>()
        // -1 means no key matched default_key; e.g. keys a, b with default_key "b" give 1, so the
        // second row is highlighted.
        var defaultPos = -1

        // select_list must be present; a missing list throws here before any reply is sent.
        for (i in 0 until selectList!!.size) {
            selectList[i]["show"]?.let { showList.add(it) }
            selectList[i]["key"]?.let { keyList.add(it) }

            if (defaultKey == keyList[i]) {
                defaultPos = i
            }
        }

        // Shared by the two callbacks: set on a tap and read when the sheet is dismissed.
        var pos = -1
        // Only a has_cancel value of "1" makes the sheet cancelable; any other value, or a missing
        // one, does not.
        ActionSheetDialog.builder(activity.baseContext, activity.fragmentManager)
            .setCancelable(hasCancel == "1")
            .setHighlight(true, defaultPos)
            .setItems(*showList.toTypedArray())
            .setListener(object : ActionSheetDialog.Callback2 {
                override fun onItemClick(actionSheet: ActionSheetDialog, position: Int) {
                    pos = position
                }

                override fun onDismiss(actionSheet: ActionSheetDialog, cancel: Boolean) {
                    val json = JSONBuilder()
                    // A dismiss flagged as cancel, or one with no tap before it, reports action
                    // cancel. Otherwise the tapped index picks from both lists, e.g. tapping the
                    // first of A/a, B/b replies {action: select, selected: {key: a, show: A}}.
                    if (cancel || pos == -1) {
                        json.putString("action", "cancel")
                    } else {
                        json.putString("action", "select")
                        val selected = JSONObject()
                        selected.put("key", keyList[pos])
                        selected.put("show", showList[pos])
                        json.putObject("selected", selected)
                    }

                    result.success(ApiResponse.success(json.json))
                }
            })
            .buildAndShow()
    }
}
