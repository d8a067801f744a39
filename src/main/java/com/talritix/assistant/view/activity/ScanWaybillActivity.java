/*
 * Handles a barcode scan screen whose behavior depends on the tag extra. The QR-code and
 * scan-search tags hand the scanned text back to the caller as content with RESULT_OK. Any other
 * tag treats the text as a waybill lookup: plain numbers go to the order/scan page, URLs
 * containing /static/h5/ open in the in-app browser, and other URLs are searched for a qr
 * parameter. Anything unusable shows a toast and restarts scanning after 100 ms.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talritix.assistant.R;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.google.zxing.Result;

import core.app.stats.AnalyticsTracker;

import framework.common.base.activity.BaseCaptureActivity;
import framework.common.base.utils.WaybillChecker;
import framework.common.router.api.Router;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanWaybillActivity extends BaseCaptureActivity {
    private final String logTag = ScanWaybillActivity.class.getSimpleName();

    private final String scanSearchTag = "scanSearch";

    private String tag;

    /**
     * The scan-search tag sets its own title and returns early, skipping the resource title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getIntent().getStringExtra("tag");
        int txt;
        if (TextUtils.equals("scan_qr_code", tag)) {
            txt = R.string.ass_scan_for_qr;
        } else if (TextUtils.equals(scanSearchTag, tag)) {
            setScanTitle("", true);
            return;
        } else {
            txt = R.string.ass_scan_for_search_waybill;
        }
        setScanTitleRes(txt, true);
    }

    @Override
    protected void onScanResult(String result, Result rawResult, Bitmap barcode) {
        Log.d(logTag, result);
        // A single trailing NUL character is cut off before any check.
        if (result != null && result.endsWith("\0")) {
            result = result.substring(0, result.length() - 1);
        }

        Log.d(logTag, result);

        if (!TextUtils.isEmpty(result)) {


            if (TextUtils.equals("scan_qr_code", tag)) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("content", result);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                return;
            } else if (TextUtils.equals(scanSearchTag, tag)) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("content", result);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                return;
            } else if (!WaybillChecker.isUrl(result)) {
                AnalyticsTracker.track(this, "scan_002");

                // 跳转到扫描单号结果界面
                Router.getInstance()
                        .build("order/scan")
                        .withBundleKey("default_bundle_key")
                        .withString("query_num", result).navigate();
                finish();
                return;
            }
            if (result.contains("/static/h5/")) {
                AssBrowserActivity.start(this, result);
                finish();
                return;
            }
            // A null result from extractQueryNum counts as empty, so such URLs fall through to the
            // toast.
            result = extractQueryNum(result);
            if (!TextUtils.isEmpty(result)) {
                AnalyticsTracker.track(this, "scan_002");
                // 跳转到扫描单号结果界面
                Router.getInstance()
                        .build("order/scan")
                        .withBundleKey("default_bundle_key")
                        .withString("query_num", result).navigate();
                finish();
                return;
            }
        }
        showToast("");
        restartScanDelayed(100L);
    }

    /**
     * Returns the first qr= value made of letters, digits, hyphens or underscores at a word
     * boundary. For example, ?qr=AB-12&x=1 gives AB-12, and no match gives null.
     */
    private String extractQueryNum(String result) {
        String pattern = "\\bqr=([0-9a-zA-Z\\-_]+)";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(result);
        if (m.find()) {
            return (m.group(1));
        } else {
            return null;
        }
    }
}
