package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter engine (a host program, not rebuilt): the messenger between native and
 * Dart. Here native handlers are kept by channel name, and {@link #invoke} plays the Dart side's call.
 */
public interface BinaryMessenger {

    void setHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Calls a native handler as Dart would; the result holds what the handler answered. */
    MethodChannel.Result invoke(String channel, String method, Object arguments);
}
