/*
 * Handles each decoded scan and sends the user to a browser page, an order screen or back to the
 * caller. onCreate must run first: it reads the caller's "tag" extra and builds the HMS analyzer
 * options that handleScanResult uses when the camera decoder returns no text. handleScanResult
 * cleans the text and tries the bitmap fallback if the text is empty. It then sorts the text in a
 * fixed order: publish-good H5 links on the API host, then a bound-account check, then the
 * caller-tag cases, then other URLs, then plain order numbers. Every failed branch shows a tip and
 * restarts the preview after 100 ms, so the user can scan again.
 */
package com.talritix.assistant.components.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talritix.assistant.R;

import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.AppUtils;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.library.utility.ScanCodeUtils;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 运单扫码
 */
public class ScanWaybillActivity extends CaptureActivity {
    private final String logTag      = getClass().getSimpleName();
    /**
     * Tag value that makes the scan return its text to the caller and sets the title to "查询批次".
     */
    private final String searchTag = "scanSearch";

    /**
     * Set from the "tag" intent extra in onCreate; null when the extra is absent, which selects
     * the default waybill flow.
     */
    private String scanTag;

    /**
     * Built in onCreate; limits the bitmap fallback decode to QR and DataMatrix codes in photo
     * mode.
     */
    private HmsScanAnalyzerOptions analyzerOptions;

    /**
     * True only when the input parses as a URL whose host is non-empty and equals the host of
     * the configured API host string. Any parse failure, such as a missing scheme, returns false.
     */
    private boolean isApiHostUrl(String input) {
        try {
            String host = new URL(input).getHost();
            return matchesApiHost(host);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Compares a host with the configured API host, ignoring case. A configured value that parses
     * as a URL with a non-empty host gives only its host part. A bare host string makes URL
     * parsing throw, so it is compared exactly as configured.
     */
    private boolean matchesApiHost(String host) {
        String apiHost = AppUtils.getApiHost();
        // An empty host or an unset API host never counts as a match, so two empty values cannot
        // compare equal.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(apiHost)) {
            return false;
        }
        try {
            String parsed = new URL(apiHost).getHost();
            if (!TextUtils.isEmpty(parsed)) {
                apiHost = parsed;
            }
        } catch (Exception ignored) {
        }
        return host.equalsIgnoreCase(apiHost);
    }

    /**
     * Returns the first "qr=" value made of letters, digits, hyphens and underscores, or null if
     * there is none. For "...?id=7&qr=AB_12-x&z=1" it returns "AB_12-x". The \b means the "q" must
     * not follow a word character, so "xqr=1" does not match.
     */
    private String extractQrCode(String input) {
        String pattern = "\\bqr=([0-9a-zA-Z\\-_]+)";

        Pattern patternObj = Pattern.compile(pattern);
        Matcher matcher = patternObj.matcher(input);

        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return null;
        }
    }

    @Override
    protected void handleScanResult(String text, Result rawResult, Bitmap barcodeBitmap) {
        // Normalised so the string checks below cannot throw on a null decode.
        if (text == null) {
            text = "";
        }

        // Strips a single trailing NUL character; only one is removed.
        if (text.endsWith("\0")) {
            text = text.substring(0, text.length() - 1);
        }

        // Second decode attempt, used only when the camera decoder gave no text and a bitmap
        // exists; only the first HMS result is read.
        if (TextUtils.isEmpty(text) && barcodeBitmap != null) {
            final HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, barcodeBitmap, analyzerOptions);

            if (hmsScans != null && hmsScans.length > 0) {
                text = !TextUtils.isEmpty(hmsScans[0].getOriginalValue()) ? hmsScans[0].getOriginalValue() : "";
            }
        }

        Log.d(logTag, text);

        if (!TextUtils.isEmpty(text)) {
            // The publish-good check runs before the account check, so these links open even when
            // no account is bound. Text that is not a URL throws here and leaves the flag false.
            boolean isHrefProductHelp = false;
            try {
                URL url = new URL(text);
                if (url.getHost() != null && matchesApiHost(url.getHost()) && text.contains("/static/h5/index.html#/wxscan") && text.contains("type=publishgood")) {
                    isHrefProductHelp = true;
                }
            } catch (Exception e) {}
            if (isHrefProductHelp) {
                AssBrowserActivity.openBrowser(this, text);
                finish();
            } else {
                // An unbound account ends the handling here; only the preview restarts.
                if (!FunctionRouter.getInstance().checkAccountBound(getActivity(), true)) {
                    restartPreviewAfterDelay(100L);
                    return;
                }

                // Callers started for a result get the raw text back under "content" with
                // RESULT_OK.
                if (TextUtils.equals("scan_qr_code", scanTag)) {
                    Intent result = new Intent();
                    result.putExtra("content", text);
                    setResult(Activity.RESULT_OK, result);
                    finish();
                } else if (TextUtils.equals(searchTag, scanTag)) {
                    Intent result = new Intent();
                    result.putExtra("content", text);
                    setResult(Activity.RESULT_OK, result);
                    finish();
                } else if (ScanCodeUtils.isUrl(text)) {
                    // 扫描链接类二维码进行跳转
                    if (text.contains("/static/h5/") && isApiHostUrl(text)) {
                        AssBrowserActivity.openBrowser(this, text);
                        finish();
                    } else {
                        // For example, a foreign URL with "qr=AB12" routes to order/scan with
                        // query_num "AB12"; one without a qr= value shows "未知链接".
                        String qr = extractQrCode(text);
                        if (!TextUtils.isEmpty(qr)) {
                            AnalyticsUtils.trackEvent(this, "scan_002");

                            Router.getInstance()
                                    .build("order/scan")
                                    .withBundleKey("default_bundle_key")
                                    .withString("query_num", qr)
                                    .navigate();
                            finish();
                        } else {
                            showTips("未知链接");
                            restartPreviewAfterDelay(100L);
                        }
                    }
                } else {
                    // Any non-URL text is treated as a waybill number and opens order/detail with
                    // it unchanged.
                    AnalyticsUtils.trackEvent(this, "scan_002");

                    Router.getInstance()
                            .build("order/detail")
                            .withBundleKey("default_bundle_key")
                            .withString("query_num", text)
                            .navigate();
                    finish();
                }
            }
        } else {
            // Reached when both the camera decode and the bitmap fallback gave nothing.
            showTips("非法内容");
            restartPreviewAfterDelay(100L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取外界具体需要进行的动作 (用于setResult回调)
        scanTag = getIntent().getStringExtra("tag");

        // Built here, before any scan result can arrive, because handleScanResult passes these
        // options to decodeWithBitmap.
        analyzerOptions =  new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
                .setPhotoMode(true)
                .create();

        // The title follows the same tag values that handleScanResult checks.
        if (TextUtils.equals("scan_qr_code", scanTag)) {
            initAppBar(R.string.scan_qr_code_title, true);
        } else  if (TextUtils.equals(searchTag, scanTag)) {
            initAppBar("查询批次", true);
        } else {
            initAppBar(R.string.scan_waybill_title, true);
        }

    }
}
