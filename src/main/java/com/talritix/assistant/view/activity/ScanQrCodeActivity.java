/*
 * Screen that scans QR codes and hands the decoded text back to the screen that opened it.
 * onCreate sets up the app bar with the QR-scan title. Each decode reaches onScanSuccess, which
 * strips one trailing NUL character. When text remains, it returns that text under the extra
 * "content" and closes.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talritix.assistant.R;
import com.google.zxing.Result;

import scanner.core.base.activity.BaseScanActivity;

/**
 * 扫描二维码界面
 */

public class ScanQrCodeActivity extends BaseScanActivity {

    private final String tag = ScanQrCodeActivity.class.getSimpleName();

    @Override
    protected void onScanSuccess(String content, Result rawResult, Bitmap barcodePic) {
        // Logs the text once before trimming and once after, so any NUL that was removed can be
        // seen in the log.
        Log.d(tag, content);
        // Only one NUL is removed. For example, "ABC\0" becomes "ABC", while "AB\0\0" becomes
        // "AB\0".
        if (content != null && content.endsWith("\0")) {
            content = content.substring(0, content.length() - 1);
        }

        Log.d(tag, content);

        // Empty text produces no result, and the activity stays open.
        if (!TextUtils.isEmpty(content)) {
            Intent intent = new Intent();
            intent.putExtra("content", content);
            // -1 is the value of Activity.RESULT_OK.
            setResult(-1, intent);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAppBar(R.string.ass_scan_for_qr, true);
    }

}
