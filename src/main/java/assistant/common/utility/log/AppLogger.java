/*
 * Routes app messages to android.util.Log. Debug lines pass only when the build's DEBUG flag is
 * set, while info and error lines always pass. Every message goes through String.valueOf, so a
 * null message logs as "null".
 */
package assistant.common.utility.log;

import android.util.Log;

/**
 * The app's log: debug lines only in debug builds, errors always.
 */
public class AppLogger {

    private static final String TAG = "AppLogger";

    private static boolean debuggable() {
        return com.talritix.assistant.BuildConfig.DEBUG;
    }

    public static void d(String tag, String msg) {
        if (debuggable()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Uses the fixed class tag for callers that have no tag of their own.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
