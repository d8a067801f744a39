/*
 * Pairs a Flutter method-channel name with the handler that serves calls on that channel.
 */
package com.talritix.assistant.components.flutter.channel

import io.flutter.plugin.common.MethodChannel

interface ChannelSpec {

    fun channelName(): String

    fun methodHandler(): MethodChannel.MethodCallHandler
}
