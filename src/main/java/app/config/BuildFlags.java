/*
 * Compile-time build settings: debug disabled, release build type, and the application namespace
 * string.
 */
package app.config;

/**
 * Build configuration flags.
 */
public final class BuildFlags {
    public static final boolean DEBUG = false;
    public static final String APP_NAMESPACE = "assistant.common";
    public static final String BUILD_TYPE = "release";
}
