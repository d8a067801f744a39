/*
 * Stand-in for the ZXing Android app's CaptureInterface (not served on Maven Central): the screen a
 * camera capture reports to. Only the members the app's scan screens implement or call.
 */
package com.google.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;

public interface CaptureInterface {

    default Activity getActivity() {
        return (Activity) this;
    }

    ViewfinderView getViewfinderView();

    Handler getHandler();

    CameraManager getCameraManager();

    void drawViewfinder();

    void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    void restartPreviewAfterDelay(long delayMS);
}
