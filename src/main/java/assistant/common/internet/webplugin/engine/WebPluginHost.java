/*
 * Implements PluginHost over a BaseWebActivity and forwards activity launches, script calls and
 * finish requests to it. It remembers one pending plugin at a time: startPluginForResult records
 * the plugin before launching, and handleActivityResult gives the result to that plugin and clears
 * it. The activity must therefore route its results into handleActivityResult. A second launch
 * before the first result arrives replaces the first plugin.
 */
package assistant.common.internet.webplugin.engine;

import android.app.Activity;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import assistant.common.internet.BaseWebActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebPluginHost implements PluginHost {

    protected BaseWebActivity activity;
    private final WebView webView;
    protected WebPlugin pendingPlugin;
    protected int requestCode;
    protected ExecutorService executor;

    public WebPluginHost(BaseWebActivity activity, WebView webView) {
        // If no executor is supplied, each host creates its own cached thread pool.
        this(activity, webView, Executors.newCachedThreadPool());
    }

    public WebPluginHost(BaseWebActivity activity, WebView webView, ExecutorService executor) {
        this.activity = activity;
        this.webView = webView;
        this.executor = executor;
    }

    @Override
    public void setActivePlugin(WebPlugin plugin) {
        this.pendingPlugin = plugin;
    }

    @Override
    public void finish() {
        // Does not close the activity; it only asks the activity to clear its history.
        activity.markNeedClearHistory();
    }

    @Override
    public ExecutorService getExecutor() {
        return executor;
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void startPluginForResult(WebPlugin plugin, Intent intent, int requestCode) {
        setActivePlugin(plugin);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) { // E.g.: ActivityNotFoundException
            // Clearing the pending plugin on failure keeps a later, unrelated result from reaching
            // this plugin, and the exception still goes to the caller.
            this.pendingPlugin = null;
            throw e;
        }
    }

    @Override
    public void callScript(String functionName, ValueCallback<String> valueCallback, String... args) {
        activity.callJavaScript(functionName, valueCallback, args);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // The plugin is cleared before dispatch, so each launch delivers at most one result, and
        // the request code is passed through without being matched; false means no plugin was
        // waiting.
        WebPlugin plugin = this.pendingPlugin;
        this.pendingPlugin = null;

        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, intent);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
