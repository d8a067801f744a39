package com.talritix.library.utility.grant;

/**
 * Result of a runtime permission request made through {@link PermissionRequester}.
 */
public abstract class PermissionCallback {

    /** Every requested permission is granted. */
    public abstract void onGranted();

    /** The given permission (the first refused one) was refused. */
    public abstract void onDenied(String permission);
}
