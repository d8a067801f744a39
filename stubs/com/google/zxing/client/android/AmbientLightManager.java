/*
 * Stand-in for the ZXing Android app's AmbientLightManager (not served): a light sensor that turns
 * the torch on in the dark. There is no sensor here, so it leaves the torch as it is.
 */
package com.google.zxing.client.android;

import android.content.Context;

import com.google.zxing.client.android.camera.CameraManager;

public final class AmbientLightManager {

    private CameraManager cameraManager;

    public AmbientLightManager(Context context) {
    }

    public void start(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void stop() {
        cameraManager = null;
    }
}
