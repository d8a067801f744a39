/*
 * Keeps registered plugins keyed by name and routes each bridge call to one of them, replying
 * through a JsCallback bound to the same WebView. Errors go back to the page as code 1 for an
 * unknown service, 2 when execute returns false, and 3 when it throws.
 */
package assistant.common.internet.webplugin.engine;

import android.util.Log;
import android.webkit.WebView;

import java.util.HashMap;

public class WebPluginManager {
    private static final String TAG = "WebPluginManager";

    private WebView webView;

    private HashMap<String, WebPlugin> plugins = new HashMap<>();

    public WebPluginManager(WebView webView) {
        this.webView = webView;
    }

    private WebPlugin findPlugin(String service) {
        return plugins.get(service);
    }


    public void registerPlugin(WebPlugin plugin) {
        if (plugin != null) {
            // The key is getName at the time of registration, so the name must be set first; a
            // later plugin with the same name replaces the earlier one.
            plugins.put(plugin.getName(), plugin);
        }
    }

    void dispatch(String service, String action, String callbackId, String rawArgs) {
        WebPlugin plugin = findPlugin(service);
        JsCallback callback = new JsCallback(callbackId, webView);
        if (plugin == null) {
            callback.error(1, "invalid service");
            return;
        }

        try {
            boolean validAction = plugin.execute(action, rawArgs, callback);
            if (!validAction) {
                Log.e(TAG, action + " is invalid action for " + plugin.getName());
                callback.error(2, "invalid action");
            }
        } catch (Exception e) {
            callback.error(3, "exec error");
            Log.e(TAG, action + " for " + plugin.getName() + "exec failed");
            e.printStackTrace();
        }

    }

}
