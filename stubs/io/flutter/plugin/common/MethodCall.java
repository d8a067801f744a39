package io.flutter.plugin.common;

import java.util.Map;

/** Stand-in for the Flutter engine (not rebuilt): one call from Dart, its method name and arguments. */
public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        return null;
    }
}
