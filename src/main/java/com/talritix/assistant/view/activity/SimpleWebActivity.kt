/*
 * Displays one web page, taking its title, URL and text zoom from the launch bundle. It runs
 * inside a RefreshActivity whose refresh is switched off on the first request. onCreate configures
 * the WebView for JavaScript, DOM storage, caching, wide viewport and zoom before loading the URL.
 * Back presses walk the WebView history before closing the activity, and onDestroy destroys the
 * WebView and drops the reference.
 */
package com.talritix.assistant.view.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView

import com.talritix.assistant.R
import com.talritix.library.app.refresh.RefreshActivity

class SimpleWebActivity : RefreshActivity() {

    private var webView: WebView? = null

    /**
     * Any refresh request shows the empty state and disables refresh, so the page is never
     * reloaded this way.
     */
    override fun onRefreshRequested() {

        setEmptyVisible (true)
        setRefreshEnable (false)
    }

    override fun onBackPressed() {
        // Uses default back behaviour when there is no WebView or no history. Otherwise it steps
        // back one page and keeps the activity open.
        if (null == webView || !webView!!.canGoBack()) {
            super.onBackPressed()
        } else {
            webView!!.goBack()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The findViewById call below relies on this layout containing web_view.
        setHeaderResource(R.layout.ass_activity_simple_web)

        // A missing title gives an empty app bar title. A missing url loads an empty string, and
        // textZoom defaults to 100 percent.
        initAppBar(getBundle().getString("title", ""), true)

        // 获取webview
        webView = findViewById(R.id.web_view)

        // 启用js
        webView!!.settings.javaScriptEnabled = true

        // 启用支持 js 打开新窗口
        webView!!.settings.javaScriptCanOpenWindowsAutomatically = true

        // 启用 dom storage
        webView!!.settings.domStorageEnabled = true

        // 配置缓存
        val appCachePath = applicationContext.cacheDir.absolutePath
        // The cache directory lives under the app's own cache directory.
        webView!!.settings.setAppCachePath(appCachePath)
        webView!!.settings.allowFileAccess = true
        webView!!.settings.setAppCacheEnabled(true)

        // Android 5.0 及以上允许混合内容
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
            // The mixedContentMode setter exists only from API 21, hence the version check.
            webView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // 针对 webview 的漏洞特殊处理
        try {
            // Any exception is caught and printed so the rest of the setup and the page load still
            // run.
            webView!!.removeJavascriptInterface("searchBoxJavaBridge_")
            webView!!.removeJavascriptInterface("accessibility")
            webView!!.removeJavascriptInterface("accessibilityTraversal")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 扩大比例的缩放
        webView!!.settings.useWideViewPort = true
        // 单列布局
        webView!!.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // 缩放至屏幕的大小
        webView!!.settings.loadWithOverviewMode = true
        // 字号
        webView!!.settings.textZoom = getBundle().getInt("textZoom", 100)

        // 设置缩放按钮
        webView!!.settings.setSupportZoom(true)
        // The built-in controls take effect because setSupportZoom was enabled just above.
        webView!!.settings.builtInZoomControls = true

        // 重置页面状态
        this.resetState()

        // 加载页面
        webView!!.loadUrl(getBundle().getString("url", ""))
    }

    override fun onDestroy() {

        // 销毁 webview
        if (webView != null) {
            // Destroyed before super.onDestroy. Nulling the field makes the null check in
            // onBackPressed skip the destroyed view.
            webView!!.destroy()
            webView = null
        }

        super.onDestroy()
    }
}
