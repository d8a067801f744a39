package com.talritix.library.app;

import a.j0_2;
import a.k0_2;

import android.os.Bundle;

interface BundleHost {
    /**
     * Key under which the held bundle is saved to and restored from instance state.
     */
    String DEFAULT_BUNDLE_KEY = "default_bundle_key";

    @j0_2
    Bundle getBundle();

    void runOnThread(Runnable runnable);

    void setBundle(@k0_2 Bundle bundle);
}
