/*
 * Holds a route's path, target class and Uri through package-private accessors; RouteBuilder
 * extends it, and RouterCore builds an Intent only when the target class is non-null.
 */
package com.talritix.android.mrouter;

import android.net.Uri;

class RouteTarget {

    private String path;
    private Class targetClass;
    private Uri uri;

    RouteTarget() {
    }

    String getPath() {
        return path;
    }

    Class getTargetClass() {
        return targetClass;
    }

    Uri getUri() {
        return uri;
    }

    void setPath(String path) {
        this.path = path;
    }

    void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    void setUri(Uri uri) {
        this.uri = uri;
    }
}
