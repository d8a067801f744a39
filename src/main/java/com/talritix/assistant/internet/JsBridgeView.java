/*
 * Hosts a hidden WebView that is built in code, runs a script supplied by the caller, and lets
 * that script reach native code through a bridge object named AppJSBridge. attach must run first.
 * It stores the activity, the script and the scan listener, creates the main-thread Handler, the
 * WebView and the OkHttp client if they do not exist yet, and then loads a page whose only content
 * is the script. The page calls exec, which routes each call by module either to an HTTP proxy or
 * to the scan listener. Results go back to the page through invokeJs, which builds a function call
 * and posts it to the main thread to be evaluated.
 */
package com.talritix.assistant.internet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import assistant.common.internet.JSONBuilder;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Note web 调用 java 代码工具类
 */
public class JsBridgeView {

    /**
     * Tag for every log line here, including page console output, built scripts and raw HTTP
     * response bodies.
     */
    private String logTag = "RemoteAPI";

    private Activity activity = null;

    /**
     * Holds the text passed to attach as baseUrl; that text is embedded as script source, not
     * loaded as a URL.
     */
    private String script = "";
    private ScanResultListener scanListener = null;
    /**
     * Created on the first attach and reused afterwards; invokeJs needs attach to have run,
     * because it posts through this handler.
     */
    private Handler handler = null;
    private WebView webView = null;
    private OkHttpClient httpClient = null;

    /**
     * Uses evaluateJavascript from API 19 (KitKat) onward and falls back to a javascript: URL on
     * older versions. Both paths touch the WebView, which is why invokeJs reaches this method only
     * through the main-thread handler.
     */
    private void evaluateScript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, JsBridgeView::onScriptResult);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    /**
     * Receives the value of each evaluated script and discards it; only the API 19+ path delivers
     * a value at all.
     */
    private static void onScriptResult(String s) {
    }

    /**
     * Builds the view on a context derived from the attached activity with an empty Configuration.
     * It enables JavaScript and automatic window opening so the loaded script can run. It is
     * called only from the first attach, so later attaches keep the first activity's context.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private WebView createWebView() {
        Configuration configuration = new Configuration();
        Context appContext = activity.createConfigurationContext(configuration);

        WebView webView = new WebView(appContext);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        return webView;
    }

    /**
     * Produces func("p1","p2"), with each parameter form-URL-encoded so that quotes or newlines in
     * a JSON payload cannot end the string literal; the page has to decode them. Example: func cb
     * with params "a b" and {"k":1} gives cb("a+b","%7B%22k%22%3A1%7D"). Null or empty params give
     * cb().
     */
    private String buildJsCall(String func, String... params) {
        StringBuilder script = new StringBuilder();

        script.append(func);
        script.append("(");

        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                script.append("\"");
                script.append(URLEncoder.encode(params[i]));
                // Writes a closing quote plus a comma between items and only a closing quote after
                // the last one, so no trailing comma appears.
                if (i != params.length - 1) {
                    script.append("\",");
                } else {
                    script.append("\"");
                }
            }
        }

        script.append(")");

        return script.toString();
    }

    private void runJs(String script) {
        evaluateScript(script);
    }

    /**
     * Can be called from any thread. The script is built and logged here, including any response
     * payload, and is evaluated later on the main looper.
     */
    public void invokeJs(String func, String... params) {
        String script = buildJsCall(func, params);

        Log.d(logTag, script);

        handler.post(() -> runJs(script));
    }

    /**
     * Safe to call more than once. Each call replaces the activity, script and listener and
     * reloads the page. The handler, WebView and HTTP client from the first call are kept.
     */
    public void attach(Activity activity, String baseUrl, ScanResultListener listener) {
        this.activity = activity;
        this.script = baseUrl;
        this.scanListener = listener;

        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }

        if (this.webView == null) {
            this.webView = createWebView();

            // Drops three interface names that platform WebViews may register on their own; a
            // failure is only printed, so setup continues.
            try {
                this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
                this.webView.removeJavascriptInterface("accessibility");
                this.webView.removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Exposes AppJsInterface to page scripts as window.AppJSBridge. On API 17 and later,
            // only methods annotated @JavascriptInterface (here just exec) are callable.
            this.webView.addJavascriptInterface(new AppJsInterface(), "AppJSBridge");
            this.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    if(consoleMessage != null) {
                        String log = String.format("js console log: %s %s @%s line: %s", consoleMessage.messageLevel(), consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber());
                        Log.d(logTag, log);
                    }
                    // Returning true marks each console message as handled after it has been
                    // copied to logcat.
                    return true;
                }
            });
        }
        // With retryOnConnectionFailure, OkHttp retries some connection problems on its own before
        // handleHttp sees an IOException.
        if (this.httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .build();
        }

        // The baseUrl text becomes the body of a script element, so it must be JavaScript source.
        // Because it is passed as a format argument, any % sequences in it are not interpreted.
        String html = String.format("<!DOCTYPE html><html><head></head><body><script>%s</script></body></html>", baseUrl);

        // Base64 encoding lets the page contain characters such as # or % that loadData would
        // otherwise need escaped.
        this.webView.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html", "base64");
    }

    /**
     * WebView invokes exec on its own background thread, not the main thread. Handlers here may
     * therefore block, and they hand results back through invokeJs.
     */
    private final class AppJsInterface {

        /**
         * Malformed JSON yields an empty object instead of an exception, so callers simply see
         * every key as missing.
         */
        private JSONObject parseJson(String str) {
            JSONObject json;
            try {
                json = new JSONObject(str);
            } catch (JSONException e) {
                json = new JSONObject();
                e.printStackTrace();
            }
            return json;
        }

        /**
         * Proxies one HTTP call for the page and answers by calling the named callback with
         * http_status_code and response. The payload it expects is
         * {"data":{"url":..,"method":..,"http-header":{..},"callback":..}}. The call is
         * synchronous and blocks the bridge thread until OkHttp finishes. Actions other than
         * request are ignored.
         */
        private void handleHttp(String action, String path, String json) {
            if ("request".equals(action)) {
                JSONObject jsonData = parseJson(json).optJSONObject("data");
                if (jsonData == null) {
                    // No data object (or no JSON at all): there is no callback to answer.
                    return;
                }
                final String url = jsonData.optString("url", "");
                final String method = jsonData.optString("method", "GET");
                JSONObject header = jsonData.optJSONObject("http-header");
                final String callback = jsonData.optString("callback", "");
                // When the http-header object is missing, no request is sent and the callback gets
                // status 400 with an empty response.
                if (header == null) {
                    invokeJs(callback, new JSONBuilder().putInt("http_status_code", 400).putString("response", "").build());
                    return;
                }

                // OkHttp rejects a null body for methods such as POST or PUT, so those methods get
                // an empty body and all others get none. The page cannot supply a request body.
                Request.Builder request = new Request.Builder()
                        .url(url).method(method, HttpMethod.requiresRequestBody(method) ? RequestBody.create(null, new byte[0]) : null);

                // Each header value is read with optString, so a numeric value 5 is sent as "5";
                // addHeader keeps duplicate names.
                Iterator<String> headerKeys = header.keys();
                while(headerKeys.hasNext()) {
                    String headerKey = headerKeys.next();
                    request.addHeader(headerKey, header.optString(headerKey, ""));
                }

                // The real status code, including 4xx or 5xx, is forwarded with the body text. A
                // missing body or an IOException becomes a synthetic 400 with an empty response,
                // which the page cannot tell apart from a genuine 400.
                try {
                    Response response = httpClient.newCall(request.build()).execute();
                    ResponseBody body = response.body();
                    if (body != null) {
                        // string() reads the whole body into memory and closes it.
                        String content = body.string();
                        Log.d(logTag, content);
                        invokeJs(callback, new JSONBuilder().putInt("http_status_code", response.code()).putString("response", content).build());
                    } else {
                        invokeJs(callback, new JSONBuilder().putInt("http_status_code", 400).putString("response", "").build());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    invokeJs(callback, new JSONBuilder().putInt("http_status_code", 400).putString("response", "").build());
                }
            }
        }

        /**
         * Forwards a scanCoResult message to the listener only when one is attached; the call runs
         * on the bridge thread. Missing fields fall back to errno -1 and empty strings, so
         * {"errno":0} produces ("", 0, "", "").
         */
        private void handleScan(String action, String path, String json) {
            if ("scanCoResult".equals(action) && scanListener != null) {
                JSONObject jsonData = parseJson(json);
                int errno = jsonData.optInt("errno", -1);
                String errmsg = jsonData.optString("errmsg", "");
                JSONObject data = jsonData.optJSONObject("data");
                String qrcode = "";
                String result = "";

                if (data != null) {
                    qrcode = data.optString("qrcode", "");
                    result = data.optString("result", "");
                }

                scanListener.onScanResult(qrcode, errno, errmsg, result);
            }
        }

        /**
         * Single entry point for page scripts. Every call is logged, then dispatched by module:
         * http and scan have handlers, and any other module does nothing further.
         */
        @JavascriptInterface
        public void exec(String module, String action, String path, String json) {
            Log.d(logTag, String.format("%s > %s > %s > %s", module, action, path, json));

            switch (module) {
                case "http":
                    handleHttp(action, path, json);
                    break;
                case "scan":
                    handleScan(action, path, json);
                    break;
            }
        }

    }

    /**
     * Called on the WebView bridge thread, so an implementation must switch to the main thread
     * before touching views.
     */
    public interface ScanResultListener {
        void onScanResult(String qrCode, int errno, String errmsg, String result);
    }

}
