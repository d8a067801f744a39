/*
 * Hosts a single WebView screen configured from the launch bundle: a title, an entry URL, bit
 * flags, a GET or POST load type and extra query parameters. onCreate runs init, which reads the
 * bundle, builds the WebView and copies API-host cookies into it. It then calls
 * configureWebSettings and setupWebClients, and the latter issues the first load. The flags field
 * gates JavaScript and the plugin bridge, DOM storage, page-driven titles, back-key handling and
 * downloads. The two web clients share titleMap, needClearHistory, menuItems and the progress bar
 * with the activity, and the plugin host receives activity results.
 */
package assistant.common.internet;

import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import assistant.common.internet.h5cache.WebResourceCache;
import assistant.common.internet.webplugin.engine.WebPluginHost;
import assistant.common.internet.webplugin.engine.WebPluginManager;
import assistant.common.utility.AppUtils;
import assistant.common.utility.TelUtils;
import assistant.common.utility.log.AppLogger;
import assistant.common.widget.gallery.GalleryConfig;
import assistant.common.widget.gallery.GalleryImage;
import assistant.common.widget.gallery.GalleryUtils;

import com.talritix.assistant.R;

import com.talritix.library.app.refresh.NestRefreshLayout;
import com.talritix.library.app.refresh.NestRefreshView;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.widget.dialog.AppDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Subclasses may override onWebViewReady, resetMenuOnPageStart, loadUrl and initPluginBridge; this
 * class calls each of them from its own setup or page callbacks.
 */
public abstract class BaseWebActivity extends RefreshActivity {
    @Retention(RetentionPolicy.SOURCE)
    @interface FlagDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface TypeDef {
    }

    /**
     * Load type read from the bundle key "type": TYPE_POST (1001) sends the combined query string
     * as the POST body, and any other value loads with GET.
     */
    public static final int TYPE_DEFAULT = 1000;
    public static final int TYPE_POST = TYPE_DEFAULT + 1;

    private static final int DEFAULT_FLAG_HIDDEN = 1200;
    /**
     * Flags are single bits tested with hasFlag, so callers combine them with | (or +, since no
     * two share a bit).
     */
    public static final int FLAG_NONE = 0;
    public static final int FLAG_SHOW_TITLE_BAR = 1;
    public static final int FLAG_JS_ENABLED = 1 << 1;
    public static final int FLAG_RESERVED = 1 << 2;
    public static final int FLAG_TITLE_FROM_PAGE = 1 << 4;          // 从页面加载标题
    public static final int FLAG_BACK_INTERCEPT = 1 << 5;           // 拦截并缺省处理后退按钮事件
    public static final int FLAG_DOWNLOAD = 1 << 6;                 // 下载并打开
    public static final int FLAG_PLUGIN = 1 << 7;                   // JSNative 插件

    public static final int FLAG_DOM_STORAGE = 1 << 8;              // 打开dom存储

    /**
     * 1 + 2 + 16 + 32 + 64 = 115. This is only the field's starting value, because init overwrites
     * flags with the bundle's "flag" entry, whose fallback is FLAG_ALL.
     */
    protected static final int DEFAULT_FLAGS = FLAG_SHOW_TITLE_BAR + FLAG_JS_ENABLED + FLAG_TITLE_FROM_PAGE + FLAG_BACK_INTERCEPT + FLAG_DOWNLOAD;
    /**
     * Integer.MAX_VALUE has bits 0 to 30 set, so hasFlag reports every FLAG_ constant as present,
     * including DOM storage and the plugin callback.
     */
    protected static final int FLAG_ALL = Integer.MAX_VALUE;

    private final String tag = this.getClass().getSimpleName();

    private WebView webView;
    private ProgressBar progressBar;

    /**
     * One-shot request consumed by the first onPageFinished, which clears the WebView history and
     * resets this back to false.
     */
    private boolean needClearHistory = false;
    /**
     * Page titles keyed by URL with the fragment removed; onReceivedTitle fills it and
     * onPageStarted reads it back to restore a title before the new one arrives.
     */
    private final Map<String, String> titleMap = new HashMap<>();

    protected List<MenuItem> menuItems = new ArrayList<>();

    /**
     * jsBridge and pluginManager are created only when FLAG_JS_ENABLED is set; otherwise they stay
     * null, which onActivityResult checks for.
     */
    protected WebPluginManager jsBridge;
    protected WebPluginHost pluginManager;
    private WebResourceCache cacheManager;


    private String defaultTitle = "";
    /**
     * Entry URL with spaces removed; it may carry a query string, which setupWebClients splits off
     * and merges with params.
     */
    private String url = "";
    private String params = "";
    private int flags = DEFAULT_FLAGS;
    private int type = TYPE_DEFAULT;

    /**
     * 清除打开浏览时的导航历史记录
     */
    public void markNeedClearHistory() {
        needClearHistory = true;
    }

    /**
     * 调用浏览器的JavaScript函数
     */
    public void callJavaScript(String functionName, ValueCallback<String> callback, String... arguments) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Arguments are joined verbatim, so string arguments must already be JavaScript
            // literals: callJavaScript("show", cb, "'hi'", "2") evaluates show('hi',2).
            webView.evaluateJavascript(String.format("%s(%s)", functionName, TextUtils.join(",", arguments)), callback);
        } else {
            // Before KitKat, the call runs as a javascript: URL and the callback never receives a
            // value.
            webView.loadUrl("javascript:" + String.format("%s(%s)", functionName, TextUtils.join(",", arguments)));
        }
    }


    /**
     * 当WebView初始化完成时就会调用此方法
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onWebViewReady(WebView wv) {
    }

    protected void loadUrl(String url, byte[] postData) {
        Log.d(tag, String.format("loadUrl: %s", url));
        // Does nothing if the WebView was never built, as when init finishes early on an empty
        // URL.
        if (webView != null) {
            // A null or zero-length body selects a plain GET load.
            if (postData != null && postData.length > 0) {
                webView.postUrl(url, postData);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * 页面开始加载时重置导航菜单
     */
    protected void resetMenuOnPageStart(String url) {
        // clear old menu resources
        if (menuItems != null && menuItems.size() > 0) {
            // Invalidating rebuilds the options menu from the now-empty list; an empty list skips
            // the rebuild.
            menuItems.clear();
            invalidateOptionsMenu();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pluginManager != null) {
            // Forwards results so plugins that started another activity receive its answer;
            // requires the plugin host created in initPluginBridge.
            pluginManager.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Without FLAG_BACK_INTERCEPT, or with no WebView, back always closes the screen.
        if (hasFlag(flags, FLAG_BACK_INTERCEPT)) {
            if (webView == null) {
                finish();
                return;
            }

            // Captures the current entry's original (pre-redirect) URL before navigating, for
            // comparison with the URL actually shown.
            WebBackForwardList backForwardList = webView.copyBackForwardList();
            String backUrl = "";
            if (backForwardList.getCurrentItem() != null) {
                backUrl = backForwardList.getCurrentItem().getOriginalUrl();
            }
            String currentUrl = webView.getUrl();

            if (webView.canGoBack()) {
                webView.goBack();

                // A current entry loaded from inline UTF-8 HTML data closes the screen, even after
                // the step back.
                if (backUrl.startsWith("data:text/html;charset=utf-8;")) {
                    finish();
                }

                // A second step back is taken when the original URL differs from the shown URL and
                // from the shown URL plus "/index". Example: original h/a/index, shown h/a gives
                // one step; original h/a, shown h/b gives two.
                if (!backUrl.equals(currentUrl) && !backUrl.equals(currentUrl + "/index")){
                    webView.goBack();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header layout must be set before init, which looks up the web container and progress
        // bar inside it.
        setHeaderResource(R.layout.activity_web);
        init();
        setEmptyVisible(true);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy and nulled so later callbacks see no WebView; menuItems
        // is nulled too, which resetMenuOnPageStart tolerates.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (menuItems != null) {
            menuItems.clear();
            menuItems = null;
        }
        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {
        WebSettings settings = webView.getSettings();

        // Storage, database and app-cache options are applied only with FLAG_DOM_STORAGE;
        // otherwise the WebView keeps its defaults.
        if (hasFlag(flags, FLAG_DOM_STORAGE)) {
            // 打开 DOM storage API
            settings.setDomStorageEnabled(true);
            //启用数据库
            settings.setDatabaseEnabled(true);

            //设置 Application Caches 缓存目录
            settings.setAppCacheMaxSize(1024 * 1024 * 8L);
            // App cache is capped at 1024 * 1024 * 8 = 8,388,608 bytes and stored in the app's
            // cache directory.
            settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
            //设置可以访问文件
            settings.setAllowFileAccess(true);
            //设置是否有缓存机制
            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }


        // 以兼容模式加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources instead of
            // blocking all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (AppUtils.isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of page contents is turned on only in debug builds on KitKat and
            // later.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (hasFlag(flags, FLAG_JS_ENABLED)) {
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // The plugin bridge is installed only here, so pages loaded without JavaScript get no
            // bridge and no plugin host.
            initPluginBridge(webView);
        } else {
            settings.setJavaScriptEnabled(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(false);
        }

        settings.setSavePassword(false);

        try {
            // Removes these three interface names from the page's JavaScript scope; any exception
            // is printed and setup continues.
            String[] methodNames = {"searchBoxJavaBridge_", "accessibility", "accessibilityTraversal"};
            for (String m : methodNames) {
                webView.removeJavascriptInterface(m);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((NestRefreshView) getContainer()).setOnChildScrollUpCallback(this::canChildScrollUp);
    }

    /**
     * Pull-to-refresh may start only when the page is scrolled to its very top, so dragging down
     * inside a scrolled page scrolls it instead.
     */
    private boolean canChildScrollUp(androidx.swiperefreshlayout.widget.SwipeRefreshLayout nestRefreshLayout, View target) {
        return webView != null && webView.getScrollY() > 0;
    }

    private boolean hasFlag(int data, int flag) {
        // True only when every bit of flag is set in data; for example, 115 & 128 is 0, so
        // FLAG_PLUGIN is absent from DEFAULT_FLAGS.
        return (data & flag) == flag;
    }

    private void init() {
        // Refresh stays off until onPageStarted enables it for matching URLs.
        setRefreshEnable(false);

        defaultTitle = getBundle().getString("title", "");
        url = getBundle().getString("url", "").replace(" ", "");
        flags = getBundle().getInt("flag", FLAG_ALL);
        type = getBundle().getInt("type", TYPE_DEFAULT);
        params = getBundle().getString("params", "");

        // The cache is created before the empty-URL check, so it exists even when the screen
        // finishes immediately.
        cacheManager = new WebResourceCache();
        Log.d(tag, String.format("Browser URL %s", url));
        // Returns before the WebView exists, which leaves webView and progressBar null.
        if (TextUtils.isEmpty(url)) {
            Log.e(tag, "entrance url is empty !!!");
            finish();
            return;
        }

        initAppBar(defaultTitle, true);
        webView = new WebView(this);

        WebSettings webSettings = webView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        // Appends the app's own token to the system user agent so servers can recognise requests
        // from this screen.
        userAgent = userAgent + " " + AppUtils.getUserAgent();
        webSettings.setUserAgentString(userAgent);
        Log.d(tag, "UA: " + userAgent);

        Context context = webView.getContext();
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Copies the HTTP client's cookies for the API host into the WebView cookie store, so
        // pages share the app's session.
        List<Cookie> new_cookies = CookiesManager.getInstance().getCookies(AppUtils.getApiHost());

        if (new_cookies != null) {
            for (Cookie cookie : new_cookies) {
                CookieManager.getInstance().setCookie(AppUtils.getApiHost(), cookie.toString());
            }
        }

        // Cookies are persisted before the first load: by sync before Lollipop, by flush
        // afterwards.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }

        webView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        webView.setBackgroundResource(R.color.web_background);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);

        ((FrameLayout) findViewById(R.id.web_container)).addView(webView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = findViewById(R.id.progress_bar);

        // Set before the first load so history is cleared once, after the entry page finishes.
        markNeedClearHistory();
        // Settings must run before setupWebClients, because that method starts loading the URL at
        // its end.
        configureWebSettings();
        setupWebClients();

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void initPluginBridge(WebView wv) {
        // 初始化网页插件
        this.jsBridge = new WebPluginManager(wv);
        // The host gets this activity so plugins can start activities and receive results through
        // onActivityResult.
        this.pluginManager = new WebPluginHost(this, wv);
        // Exposed to page scripts under the global name AppJSBridge; it requires JavaScript, which
        // is on whenever this runs from configureWebSettings.
        wv.addJavascriptInterface(new assistant.common.internet.webplugin.engine.JsBridge(jsBridge), "AppJSBridge");

        // The subclass hook fires only when FLAG_PLUGIN is set, as with FLAG_ALL.
        if (hasFlag(flags, FLAG_PLUGIN)) {
            onWebViewReady(wv);
        }
    }

    /**
     * Returning true tells the WebView the app handled the navigation; false lets the WebView load
     * the URL itself.
     */
    private boolean handleUrlScheme(Uri uri) {
        if (uri != null && uri.getScheme() != null) {
            if (TextUtils.equals(uri.getScheme(), "tel")) {
                // 主动拨打电话
                TelUtils.callPhone(this, uri.getSchemeSpecificPart());
                return true;
            } else if (TextUtils.equals(uri.getScheme(), "weixin") || TextUtils.equals(uri.getScheme(), "alipays")) {
                try {
                    // Parses the link as an intent URI, restricts it to browsable targets and
                    // clears any explicit component, so only a browsable app can receive it.
                    Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    startActivity(intent);
                } catch (URISyntaxException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Still reports the link as handled when parsing fails or no app is found, so the
                // WebView does not try to load the scheme itself.
                return true;
            }
        }
        return false;
    }

    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Hands the download URL to whichever app views it, then closes this screen; only the URL
        // argument is used.
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        startActivity(intent);
        finish();
    }

    private void setupWebClients() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Clearing here, after the first page finishes, removes earlier entries so back
                // cannot return past the entry page.
                if (needClearHistory) {
                    needClearHistory = false;
                    webView.clearHistory();
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                resetMenuOnPageStart(url);

                // Pull-to-refresh is enabled only for URLs containing the app host marker, and is
                // switched off again on every other page.
                setRefreshEnable(url.contains("apphost.example"));

                String key = url.replaceAll("\\#(.*)?", "");
                String title = titleMap.get(key);
                if (!TextUtils.isEmpty(title)) {
                    resetTitle(title);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load; in release builds the error text is also
                // sent to the debug report.
                AppLogger.d(tag, error.toString());

                if (!AppUtils.isDebug()) {
                    AppUtils.reportDebugInfo(tag, error.toString());
                }

                // 证书校验失败时终止加载
                handler.cancel();
            }

            @Nullable
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String requestUrl = request.getUrl().toString();

                // Only URLs the cache accepts go to the string overload below, which serves a
                // cached copy or falls through to the network.
                if (cacheManager.isCacheable(requestUrl)) {
                    return shouldInterceptRequest(webView, request.getUrl().toString());
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrlScheme(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL becomes an empty Uri, which has no scheme, so handleUrlScheme returns
                // false.
                return handleUrlScheme(Uri.parse(url == null ? "" : url));
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A null result means no cached copy, and the default handling then fetches it
                // from the network.
                WebResourceResponse response = cacheManager.loadCachedResponse(url, true);
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            // Set from the accept types of the latest chooser request and passed to the gallery as
            // its video limit.
            boolean acceptVideo = false;
            ValueCallback<Uri[]> filePathCallback;
            ValueCallback<Uri> uploadMessage;

            private void checkAcceptsVideo(String... types) {
                acceptVideo = false;
                if (types == null) {
                    return;
                }
                for (String s : types) {
                    if (TextUtils.equals(s, "video/*")) {
                        acceptVideo = true;
                        break;
                    }
                }

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The answer is not retained (third argument false), so the origin is asked again
                // next time.
                AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(BaseWebActivity.this).setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton("允许", (di, which) -> {
                            callback.invoke(origin, true, false);
                        }).setNegativeButton("拒绝", (di, which) -> {
                            callback.invoke(origin, false, false);
                        });
                builder.create().show();
            }

            // Single selection, one item. Each pending callback receives exactly one value and is
            // then cleared: null on cancel, the first picked file on success.
            private void openFileChooser() {
                GalleryUtils.getInstance().open(BaseWebActivity.this, new GalleryConfig() {
                    @Override
                    public void onCancel() {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }

                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                    }

                    @Override
                    public void onSuccess(List<GalleryImage> list) {
                        // An empty result list delivers nothing and leaves both callbacks pending.
                        if (!list.isEmpty()) {
                            if (filePathCallback != null) {
                                filePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(list.get(0).path))});
                                filePathCallback = null;
                            }

                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(Uri.fromFile(new File(list.get(0).path)));
                                uploadMessage = null;
                            }
                        }
                    }
                }.setIsMultiSelect(false).setLimitVideo(acceptVideo).setMaxSize(1));
            }

            @Override
            public boolean onShowFileChooser(WebView wv, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                // Stored before opening the gallery; the gallery's onCancel or onSuccess completes
                // it.
                filePathCallback = callback;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Accept types are available only from Lollipop on; earlier, acceptVideo keeps
                    // its reset from the last call.
                    checkAcceptsVideo(fileChooserParams.getAcceptTypes());
                }
                openFileChooser();
                return true;
            }

            // Single-URI variant of the chooser: it stores the callback in uploadMessage and
            // applies the one accept type.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                checkAcceptsVideo(acceptType);
                openFileChooser();
            }

            public void openFileChooserCapture(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                checkAcceptsVideo(acceptType);
                openFileChooser();
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Formats level, text, source and line into one log entry; error-level messages
                // are also sent to the debug report.
                if (consoleMessage != null) {
                    String msg = String.format("js console log: %s %s @%s line: %s",
                            consoleMessage.messageLevel(),
                            consoleMessage.message(),
                            consoleMessage.sourceId(),
                            consoleMessage.lineNumber());
                    AppLogger.d(tag, msg);

                    if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                        AppUtils.reportDebugInfo(tag, msg);
                    }
                }
                // Returning true marks the message as handled, so the WebView's default console
                // logging is skipped.
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.d(tag, String.format("onJsAlert url:%s\n\nmessage:%s\n", url, message));
                // Returning true means the app owns the dialog; the page stays blocked until the
                // button confirms the result.
                AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(BaseWebActivity.this).setMessage(message).setPositiveButton("确定", (di, which) -> {
                    result.confirm();
                });
                builder.create().show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                Log.d(tag, String.format("onJsConfirm url:%s\n\nmessage:%s\n", url, message));
                // Confirm resolves the page's confirm() to true; cancel resolves it to false.
                AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(BaseWebActivity.this).setMessage(message)
                        .setPositiveButton("确定", (di, which) -> {
                            result.confirm();
                        }).setNegativeButton("取消", (di,which) ->{
                            result.cancel();
                        });
                builder.create().show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it and sets its progress.
                if (newProgress == 100) {
                    Log.d(tag, String.format("onProgress End:%d", System.currentTimeMillis()));
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }

                CrashReport.setJavascriptMonitor(view, true);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // With FLAG_TITLE_FROM_PAGE, every title is cached under its fragment-free URL,
                // but a title that contains the URL (as when a page lacks its own) shows an empty
                // title.
                if (hasFlag(flags, FLAG_TITLE_FROM_PAGE)) {
                    String url = view.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        url = url.replaceAll("\\#(.*)?", ""); // 去除hash内容
                    }

                    titleMap.put(url, title);
                    if (!title.contains(url)) {
                        resetTitle(title);
                    } else {
                        resetTitle("");
                    }
                } else if (TextUtils.equals(title, defaultTitle)) {
                    // Without that flag, only a title equal to the bundle title is applied and
                    // cached.
                    resetTitle(defaultTitle);
                    titleMap.put(view.getUrl().replaceAll("\\#(.*)?", ""), title);
                }
            }
        });

        // Without FLAG_DOWNLOAD no listener is set, so downloads are not handed to other apps.
        if (hasFlag(flags, FLAG_DOWNLOAD)) {
            webView.setDownloadListener(this::onDownloadStart);
        }

        Log.d(tag, String.format("onProgress Start:%d", System.currentTimeMillis()));


        String urlToLoad;
        String jsParam = "";
        String urlOnly;
        // Example: url h/p?a=1 with params b=2 gives urlOnly h/p and jsParam a=1, then "b=2&a=1"
        // after the join below.
        int paramslocation = url.indexOf("?");

        if (paramslocation == -1) {
            urlToLoad = url;
        } else {
            urlToLoad = url.substring(0, paramslocation);// url中去掉参数
        }

        if (paramslocation != -1) {
            jsParam = url.substring(paramslocation + 1);
        }

        urlOnly = urlToLoad;

        // Bundle params come first, then the URL's own query; empty parts are dropped, so no stray
        // & appears.
        List<String> restrictions = new ArrayList<>();
        if (!TextUtils.isEmpty(params)) {
            restrictions.add(params);
        }
        if (!TextUtils.isEmpty(jsParam)) {
            restrictions.add(jsParam);
        }
        if (restrictions.size() > 0) {
            jsParam = TextUtils.join("&", restrictions);
        }
        // POST sends "b=2&a=1" as the body to h/p; GET loads h/p?b=2&a=1, or just h/p when both
        // parts are empty.
        if (type == TYPE_POST) {
            byte[] postData = jsParam.getBytes();
            loadUrl(urlOnly, postData);

        } else {
            loadUrl(String.format("%s%s", urlOnly, !TextUtils.isEmpty(jsParam) ? ("?" + jsParam) : ""), null);
        }
    }

    @Override
    public void onRefreshRequested() {
        // Reloads the current page and shows the empty view while the reload runs.
        webView.reload();
        setEmptyVisible(true);
    }
}
