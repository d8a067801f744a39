package com.talritix.assistant.components.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import com.talritix.assistant.R;

public class ScanQrCodeActivity extends CaptureActivity {

    private final String logTag = getClass().getSimpleName();

    private HmsScanAnalyzerOptions scanOptions;

    @Override
    protected void handleScanResult(String text, Result result, Bitmap barcode) {

        if (TextUtils.isEmpty(text)) {
            if (barcode != null) {
                HmsScan[] results = ScanUtil.decodeWithBitmap(
                        ScanQrCodeActivity.this,
                        barcode,
                        scanOptions
                );
                if (results != null && results.length > 0) {
                    if (!TextUtils.isEmpty(results[0].getOriginalValue())) {
                        text = results[0].getOriginalValue();
                    } else {
                        text = "";
                    }
                }
            }
        }
        Log.d(logTag, String.valueOf(text));

        if (text != null && text.endsWith("\u0000")) {
            text = text.substring(0, text.length() - 1);
        }
        Log.d(logTag, String.valueOf(text));

        if (!TextUtils.isEmpty(text)) {
            Intent intent = new Intent();
            intent.putExtra("content", text);
            intent.putExtra("closeType", "auto");
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("content", "");
        intent.putExtra("closeType", "manual");
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initAppBar(R.string.scan_title, true);

        scanOptions = new HmsScanAnalyzerOptions
                .Creator()
                .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
                .setPhotoMode(true)
                .create();
    }

}
