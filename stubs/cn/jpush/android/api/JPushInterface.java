package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push SDK (not served by a registry). There is no push service on this
 * machine: the registration id is one made for this installation, and resume/pause do nothing.
 */
public class JPushInterface {
    private static String registrationId;

    public static synchronized String getRegistrationID(Context context) {
        if (registrationId == null) {
            registrationId = Long.toHexString(context.getPackageName().hashCode() & 0xffffffffL)
                    + Long.toHexString(System.nanoTime());
        }
        return registrationId;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
