/*
 * One shared instance keeps the callback and the first missing permission between
 * requestPermissions and the result the activity passes back, so only one request is tracked at a
 * time; a second request made before the result replaces the first callback. Only permissions not
 * yet held are asked for, all under one request code. The pending callback is cleared before it is
 * answered, so a repeated result reaches nobody.
 */
package com.talritix.library.utility.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and hands the answer to a {@link PermissionCallback}. When all
 * permissions are already held the callback is answered at once; otherwise the system request is
 * made and the activity passes its result back through {@link #onResult}.
 */
public class PermissionRequester {

    /**
     * A fixed code lets onResult pick this class's answers out of every permission result the
     * activity receives.
     */
    private static final int REQUEST_CODE = 0x7a01;
    private static final PermissionRequester INSTANCE = new PermissionRequester();

    /**
     * Set only when the system request is made; pendingPermission is what onDenied reports when
     * the result arrives with an empty permission array.
     */
    private PermissionCallback pending;
    private String pendingPermission;

    public static PermissionRequester getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public boolean isGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /**
     * An empty array gives true, since the loop never runs.
     */
    public boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public boolean checkPermissions(Context context, String[] permissions) {
        return hasPermissions(context, permissions);
    }

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        // missing keeps the order of the given array, so missing.get(0) is the first permission
        // not yet held.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        // With nothing missing the callback is answered synchronously, no system dialog is shown
        // and the pending state is left untouched.
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        pending = callback;
        pendingPermission = missing.get(0);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        requestPermissions(activity, permissions, callback);
    }

    /** Result of the system request, passed on by the activity. */
    public void onResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results under other request codes are ignored and leave the pending callback in place.
        if (requestCode == REQUEST_CODE) {
            onRequestPermissionsResult(permissions, grantResults);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onResult(requestCode, permissions, grantResults);
    }

    /**
     * Answers with the first permission, in the result's order, that is not granted, else
     * onGranted; a grant array shorter than the permission array counts the extra permissions as
     * refused. For example, {CAMERA, STORAGE} with {GRANTED, DENIED} gives onDenied(STORAGE).
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending;
        // Cleared before the callback runs, so a callback that starts a new request keeps its new
        // pending state.
        pending = null;
        if (callback == null) {
            return;
        }
        if (permissions.length == 0) {
            callback.onDenied(pendingPermission);
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(permissions[i]);
                return;
            }
        }
        callback.onGranted();
    }
}
