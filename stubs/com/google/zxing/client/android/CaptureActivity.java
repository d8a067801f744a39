/*
 * Stand-in for the ZXing Android app's CaptureActivity (not served): the camera scan screen the
 * app's own scan screens extend. The camera is a device: a frame comes from the stand-in camera's
 * input (CameraManager.present: a typed code or an image file decoded by zxing core), or from the
 * screen's input box, as a PDA's keyboard-wedge scan types a code and presses Enter. Each code goes to
 * the subclass's handleScanResult.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.CaptureInterface;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.talritix.library.app.BaseActivity;

public abstract class CaptureActivity extends BaseActivity implements CaptureInterface {

    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private FrameLayout optionsContainer;
    private EditText codeInput;
    private boolean torchOn;

    /** Called with each code read; text is the decoded content. */
    protected abstract void handleScanResult(String text, Result rawResult, Bitmap barcode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setSupportActionBar(toolbar);
        codeInput = new EditText(this);
        codeInput.setSingleLine(true);
        codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        codeInput.setOnEditorActionListener((v, actionId, event) -> {
            String code = codeInput.getText().toString().trim();
            if (code.isEmpty()) {
                return false;
            }
            codeInput.setText("");
            handleDecode(new Result(code, null, null, null), null, 1f);
            return true;
        });
        root.addView(codeInput);
        viewfinderView = new ViewfinderView(this, null);
        root.addView(viewfinderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        optionsContainer = new FrameLayout(this);
        root.addView(optionsContainer);
        setContentView(root);
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            cameraManager.openDriver(null);
        } catch (java.io.IOException ignored) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, null, null, null, cameraManager);
        }
    }

    @Override
    protected void onPause() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        super.onPause();
    }

    /** Puts the given view where the scan options show, below the camera frame. */
    public void replaceOptions(View options, ViewGroup.LayoutParams params) {
        optionsContainer.removeAllViews();
        optionsContainer.addView(options, params);
    }

    public void switchFlashLight() {
        torchOn = !torchOn;
        cameraManager.setTorch(torchOn);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        handleScanResult(rawResult.getText(), rawResult, barcode);
    }

    @Override
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, delayMS);
        }
    }
}
