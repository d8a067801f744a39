/*
 * Contract for components that hold an argument Bundle, return it as @NonNull, accept a nullable
 * replacement and hand a Runnable off to be run.
 */
package com.talritix.library.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;

interface BundleHost {
    String DEFAULT_BUNDLE_KEY = "default_bundle_key";

    @NonNull
    Bundle getBundle();

    void runOnThread(Runnable runnable);

    void setBundle(@Nullable Bundle bundle);
}
