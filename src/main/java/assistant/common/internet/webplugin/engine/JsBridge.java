/*
 * Receives calls that page JavaScript makes through this interface method, logs each call, and
 * passes the service, action, callback id and raw argument string unchanged to
 * WebPluginManager.dispatch for routing.
 */
package assistant.common.internet.webplugin.engine;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JsBridge {

    private final WebPluginManager pluginManager;

    public JsBridge(WebPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    @JavascriptInterface
    public void exec(String service, String action, String callbackId, String jsArgs) {
        Log.d("JSApi", String.format("service: %s, action: %s, callback: %s, params: %s",
                service, action, callbackId, jsArgs));
        pluginManager.dispatch(service, action, callbackId, jsArgs);
    }
}
