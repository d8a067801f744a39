/*
 * Fluent builder for one navigation request: it records the requested path or Uri, typed values in
 * an extras Bundle, an optional key under which that Bundle is nested, an optional options Bundle,
 * and the callback taken from Router. Every with and put method returns the same builder, so calls
 * chain. The navigate variants first report requestedPath to the callback and then hand the
 * builder to RouterCore, which resolves the target class and starts it.
 */
package com.talritix.android.mrouter;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

public class RouteBuilder extends RouteTarget {

    /**
     * Passed as the options argument of the Activity start call, not put into the Intent; null
     * when withExtras was never called.
     */
    private Bundle namedExtras;
    private Bundle extras;
    private Uri requestedUri;
    private String requestedPath;
    /**
     * Key under which RouterCore nests the whole extras Bundle; when empty, RouterCore falls back
     * to its prefix, and when that is empty too the extras are copied flat into the Intent.
     */
    private String name;
    /**
     * Fired with requestedPath on every navigate call, before the target is resolved, so it also
     * fires when no target class is found.
     */
    private Router.RouteCallback callback;

    RouteBuilder(String path, Router.RouteCallback callback) {
        this.callback = callback;
        this.requestedPath = path;
        // Starts non-null so the typed with methods can write at once; withNameAndExtras replaces
        // it, dropping values already added.
        extras = new Bundle();
    }

    RouteBuilder(Uri uri, Router.RouteCallback callback) {
        this.callback = callback;
        this.requestedPath = uri.getAuthority() + uri.getPath();
        this.requestedUri = uri;
        extras = new Bundle();
    }

    public RouteBuilder withFloat(@Nullable String key, float value) {
        extras.putFloat(key, value);
        return this;
    }

    public RouteBuilder withFloatArray(@Nullable String key, @Nullable float[] value) {
        extras.putFloatArray(key, value);
        return this;
    }

    public RouteBuilder withInt(@Nullable String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public RouteBuilder withIntArray(@Nullable String key, @Nullable int[] value) {
        extras.putIntArray(key, value);
        return this;
    }

    public RouteBuilder withIntegerArrayList(@Nullable String key, @Nullable ArrayList<Integer> value) {
        extras.putIntegerArrayList(key, value);
        return this;
    }

    public RouteBuilder withLong(@Nullable String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public RouteBuilder withLongArray(@Nullable String key, @Nullable long[] value) {
        extras.putLongArray(key, value);
        return this;
    }

    public RouteBuilder withParcelable(@Nullable String key, @Nullable Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public RouteBuilder withParcelableArray(@Nullable String key, @Nullable Parcelable[] value) {
        extras.putParcelableArray(key, value);
        return this;
    }

    public RouteBuilder withParcelableArrayList(@Nullable String key, @Nullable ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    public RouteBuilder withSerializable(@Nullable String key, @Nullable Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public RouteBuilder withShort(@Nullable String key, short value) {
        extras.putShort(key, value);
        return this;
    }

    public RouteBuilder withShortArray(@Nullable String key, @Nullable short[] value) {
        extras.putShortArray(key, value);
        return this;
    }

    public RouteBuilder withSparseParcelableArray(@Nullable String key, @Nullable SparseArray<? extends Parcelable> value) {
        extras.putSparseParcelableArray(key, value);
        return this;
    }

    public RouteBuilder withString(@Nullable String key, @Nullable String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteBuilder withStringArray(@Nullable String key, @Nullable String[] value) {
        extras.putStringArray(key, value);
        return this;
    }

    public RouteBuilder withStringArrayList(@Nullable String key, @Nullable ArrayList<String> value) {
        extras.putStringArrayList(key, value);
        return this;
    }

    /**
     * Replaces only the stored Uri. requestedPath keeps the value set at construction.
     */
    public RouteBuilder withUri(String uri) {
        this.requestedUri = Uri.parse(uri);
        return this;
    }

    public RouteBuilder withExtras(Bundle bundle) {
        // Stores the Bundle that RouterCore hands to the start call as its options; use the typed
        // with methods for values the target should read.
        this.namedExtras = bundle;
        return this;
    }

    public RouteBuilder withName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Sets the nesting key and replaces the extras Bundle itself, so earlier with calls are lost
     * and later ones write into the given Bundle; passing null makes RouterCore add no extras at
     * all.
     */
    public RouteBuilder withNameAndExtras(String name, Bundle bundle) {
        this.name = name;
        this.extras = bundle;
        return this;
    }

    /** Same as {@link #withName}: the extras go into the intent as one bundle under this key. */
    public RouteBuilder withBundleKey(String key) {
        return withName(key);
    }

    /**
     * Like the next four methods, an alias of withName.
     */
    public RouteBuilder bundleKey(String key) {
        return withName(key);
    }

    public RouteBuilder setBundleKey(String key) {
        return withName(key);
    }

    public RouteBuilder withBundleName(String key) {
        return withName(key);
    }

    public RouteBuilder extra(String key) {
        return withName(key);
    }

    /**
     * The one-argument overload sets the nesting key; the two-argument withBundle below stores a
     * Bundle extra instead.
     */
    public RouteBuilder withBundle(String key) {
        return withName(key);
    }

    /**
     * This and the next four methods all store a String extra through withString.
     */
    public RouteBuilder with(@Nullable String key, @Nullable String value) {
        return withString(key, value);
    }

    public RouteBuilder withParam(@Nullable String key, @Nullable String value) {
        return withString(key, value);
    }

    public RouteBuilder put(@Nullable String key, @Nullable String value) {
        return withString(key, value);
    }

    public RouteBuilder putString(@Nullable String key, @Nullable String value) {
        return withString(key, value);
    }

    public RouteBuilder putExtra(@Nullable String key, @Nullable String value) {
        return withString(key, value);
    }

    public RouteBuilder putInt(@Nullable String key, int value) {
        return withInt(key, value);
    }

    public RouteBuilder putBoolean(@Nullable String key, boolean value) {
        return withBoolean(key, value);
    }

    /**
     * Stored with putSerializable, so the target reads it back as a Serializable, not through a
     * typed list getter.
     */
    public RouteBuilder withList(@Nullable String key, @Nullable ArrayList<? extends Serializable> value) {
        return withSerializable(key, value);
    }

    /** Same as {@link #withUri}: the page address; its empty query values are filled from the extras. */
    public RouteBuilder withUrl(String url) {
        return withUri(url);
    }

    /**
     * Alias of withUri, as is goTo below; neither navigates.
     */
    public RouteBuilder setUrl(String url) {
        return withUri(url);
    }

    public RouteBuilder goTo(String url) {
        return withUri(url);
    }

    /**
     * Returns the Uri from construction or from the last withUri call; null when the builder was
     * made from a path and withUri was never called.
     */
    public Uri getRequestedUri() {
        return requestedUri;
    }

    public RouteBuilder withBoolean(@Nullable String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public RouteBuilder withBooleanArray(@Nullable String key, @Nullable boolean[] value) {
        extras.putBooleanArray(key, value);
        return this;
    }

    public RouteBuilder withBundle(@Nullable String key, @Nullable Bundle value) {
        extras.putBundle(key, value);
        return this;
    }

    public RouteBuilder withByte(@Nullable String key, byte value) {
        extras.putByte(key, value);
        return this;
    }

    public RouteBuilder withByteArray(@Nullable String key, @Nullable byte[] value) {
        extras.putByteArray(key, value);
        return this;
    }

    public RouteBuilder withChar(@Nullable String key, char value) {
        extras.putChar(key, value);
        return this;
    }

    public RouteBuilder withCharArray(@Nullable String key, @Nullable char[] value) {
        extras.putCharArray(key, value);
        return this;
    }

    public RouteBuilder withCharSequence(@Nullable String key, @Nullable CharSequence value) {
        extras.putCharSequence(key, value);
        return this;
    }

    public RouteBuilder withCharSequenceArray(@Nullable String key, @Nullable CharSequence[] value) {
        extras.putCharSequenceArray(key, value);
        return this;
    }

    public RouteBuilder withCharSequenceArrayList(@Nullable String key, @Nullable ArrayList<CharSequence> value) {
        extras.putCharSequenceArrayList(key, value);
        return this;
    }

    public RouteBuilder withDouble(@Nullable String key, double value) {
        extras.putDouble(key, value);
        return this;
    }

    public RouteBuilder withDoubleArray(@Nullable String key, @Nullable double[] value) {
        extras.putDoubleArray(key, value);
        return this;
    }

    /**
     * These getters are package-private; RouterCore reads getExtras, getName and getNamedExtras
     * when it fills and starts the Intent.
     */
    Bundle getExtras() {
        return extras;
    }

    String getName() {
        return name;
    }

    Bundle getNamedExtras() {
        return namedExtras;
    }

    /**
     * The path given at construction, or authority plus path for a Uri; withUri does not change
     * it.
     */
    String getRequestedPath() {
        return requestedPath;
    }

    /**
     * Start the Activity through Application Context.
     */
    public void navigate() {
        // Uses the application Context with request code -1, so RouterCore adds
        // FLAG_ACTIVITY_NEW_TASK and starts without a result.
        if (callback != null) {
            callback.onEvent(requestedPath);
        }
        RouterCore.getInstance().navigateFromApp(this);
    }

    /**
     * go, start and navigation are plain aliases of navigate().
     */
    public void go() {
        navigate();
    }

    public void start() {
        navigate();
    }

    public void navigation() {
        navigate();
    }

    public void navigate(Activity activity) {
        // Request code -1 means a plain start; since it is negative, RouterCore still sets
        // FLAG_ACTIVITY_NEW_TASK even though an Activity is given.
        if (callback != null) {
            callback.onEvent(requestedPath);
        }
        RouterCore.getInstance().navigate(activity, this, -1);
    }

    public void navigateForResult(Activity activity, int requestCode) {
        // Example: requestCode 5 with an Activity starts for a result without
        // FLAG_ACTIVITY_NEW_TASK; a negative code falls back to a plain start with that flag.
        if (callback != null) {
            callback.onEvent(requestedPath);
        }
        RouterCore.getInstance().navigate(activity, this, requestCode);
    }
}
