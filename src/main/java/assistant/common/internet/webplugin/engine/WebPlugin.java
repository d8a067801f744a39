/*
 * Base for plugins that the manager finds by name and calls through execute with an action, raw
 * arguments and a JsCallback; subclasses return true for actions they handle.
 */
package assistant.common.internet.webplugin.engine;

import android.content.Intent;

public abstract class WebPlugin {
    protected String name;
    protected PluginHost host;

    public WebPlugin(PluginHost host) {
        this.host = host;
    }

    public boolean execute(String action, String rawArgs, JsCallback callback) {
        return false;
    }

    public String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // no-op
    }

    /**
     * Does nothing when there is no host or the host has no activity, so the caller gets no error
     * and no result.
     */
    public void launch(Intent intent, int requestCode) {
        if (host != null && host.getActivity() != null) {
            host.startPluginForResult(this, intent, requestCode);
        }
    }
}
