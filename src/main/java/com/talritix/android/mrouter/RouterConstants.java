/*
 * Shared strings: the Intent extra key for the route path, and log tags.
 */
package com.talritix.android.mrouter;

public final class RouterConstants {

    public static final String EXTRA_INITIAL_ROUTE = "_extra_initial_route";

    static final String TAG_PREFIX = "MRouter::";
    static final String TAG = "MRouter";
}
