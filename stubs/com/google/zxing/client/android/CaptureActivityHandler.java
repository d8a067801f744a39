/*
 * Stand-in for the ZXing Android app's CaptureActivityHandler (not served). It takes each frame the
 * stand-in camera holds, decodes an image with zxing core (a typed code is taken as read) and hands
 * the result to the capture screen; "restart preview" reads the next frame.
 */
package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.CaptureInterface;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class CaptureActivityHandler extends Handler {

    private final CaptureInterface capture;
    private final CameraManager cameraManager;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private boolean running = true;

    public CaptureActivityHandler(CaptureInterface capture, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet,
                                  CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.capture = capture;
        this.cameraManager = cameraManager;
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        capture.drawViewfinder();
        post(this::readFrame);
    }

    @Override
    public void handleMessage(Message message) {
        // The ZXing app dispatches on message.what. Here, any message without a Result reads the
        // next frame, as the empty message from restartPreviewAfterDelay does.
        if (!running) {
            return;
        }
        if (message.obj instanceof Result) {
            capture.handleDecode((Result) message.obj, null, 1f);
        } else {
            readFrame();
        }
    }

    private void readFrame() {
        if (!running || !cameraManager.isOpen()) {
            return;
        }
        Object frame = CameraManager.nextFrame();
        if (frame == null) {
            return;
        }
        Result result = frame instanceof File ? decode((File) frame) : new Result(String.valueOf(frame), null, null, null);
        if (result != null) {
            capture.handleDecode(result, null, 1f);
        } else {
            readFrame();
        }
    }

    private Result decode(File image) {
        try {
            BufferedImage picture = ImageIO.read(image);
            int width = picture.getWidth();
            int height = picture.getHeight();
            int[] pixels = picture.getRGB(0, 0, width, height, null, 0, width);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new MultiFormatReader().decode(bitmap, hints);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The ZXing app also stops the preview and waits for its decode thread to end. Here there is
     * no thread, so this only stops further reads and drops queued messages.
     */
    public void quitSynchronously() {
        running = false;
        removeCallbacksAndMessages(null);
    }
}
