package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine (a host program, not rebuilt): it runs no Dart. Its messenger
 * keeps the native channel handlers, so a run or test can call them as the Dart page would.
 */
public class FlutterEngine {

    private final BinaryMessenger messenger = new BinaryMessenger() {
        private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

        @Override
        public void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
            handlers.put(channel, handler);
        }

        @Override
        public MethodChannel.Result invoke(String channel, String method, Object arguments) {
            Answer answer = new Answer();
            MethodChannel.MethodCallHandler handler = handlers.get(channel);
            if (handler == null) {
                answer.notImplemented();
            } else {
                handler.onMethodCall(new MethodCall(method, arguments), answer);
            }
            return answer;
        }
    };

    public FlutterEngine(Context context) {
    }

    public BinaryMessenger getBinaryMessenger() {
        return messenger;
    }

    /** The host releases the engine; this stand-in runs no Dart and holds nothing native. */
    public void destroy() {
    }

    /** What a handler answered: the success value, or an error code ("notImplemented" when none). */
    public static class Answer implements MethodChannel.Result {
        public Object value;
        public String errorCode;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            this.errorCode = errorCode;
        }

        @Override
        public void notImplemented() {
            errorCode = "notImplemented";
        }
    }
}
