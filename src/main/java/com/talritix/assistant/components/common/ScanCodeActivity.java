package com.talritix.assistant.components.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.talritix.assistant.R;
import com.talritix.rxbus.RxBus;

import app.route.RoutePath;
import event.ScanResultEvent;
import event.SearchEvent;

/**
 * The app's generic code scan ("scan/scanCode"): each code read is posted as a ScanResultEvent and a SearchEvent to the
 * screen that opened it (for example the arriving-vehicles or delivery batch list looking a batch up). With "finishClose" it closes after the
 * first code; otherwise it keeps scanning.
 */
@RoutePath(path = "scan/scanCode")
public class ScanCodeActivity extends CaptureActivity {

    private boolean finishClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundle();
        String title = bundle != null ? bundle.getString("title") : null;
        finishClose = bundle != null && bundle.getBoolean("finishClose", false);
        if (TextUtils.isEmpty(title)) {
            initAppBar(R.string.scan_title, true);
        } else {
            initAppBar(title, true);
        }
    }

    @Override
    protected void handleScanResult(String text, Result rawResult, Bitmap barcode) {
        if (TextUtils.isEmpty(text)) {
            restartPreviewAfterDelay(100L);
            return;
        }
        ScanResultEvent event = new ScanResultEvent();
        event.content = text.trim();
        RxBus.getDefault().post(event);
        // A batch looked up by its number (the delivery batch list listens for this one).
        SearchEvent search = new SearchEvent();
        search.batchNumber = event.content;
        RxBus.getDefault().post(search);
        if (finishClose) {
            finish();
        } else {
            restartPreviewAfterDelay(500L);
        }
    }
}
