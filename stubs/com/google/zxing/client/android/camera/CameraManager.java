/*
 * Stand-in for the ZXing Android app's CameraManager (not served). The camera is a device: this
 * "camera" shows what is put in front of it with {@link #present(Object)}: a typed code (String) or
 * an image file (java.io.File) that zxing core decodes. Frames are read by CaptureActivityHandler.
 */
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

public final class CameraManager {

    private static final Deque<Object> inFront = new ArrayDeque<>();

    private boolean open;
    private boolean torch;

    public CameraManager(Context context) {
    }

    /** Puts a code (String) or a picture of one (File) in front of the camera. */
    public static synchronized void present(Object codeOrImage) {
        inFront.add(codeOrImage);
    }

    /** The next thing in front of the camera, or null when there is nothing. */
    public static synchronized Object nextFrame() {
        return inFront.poll();
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void closeDriver() {
        open = false;
        torch = false;
    }

    public synchronized void setTorch(boolean newSetting) {
        torch = open && newSetting;
    }
}
