/*
 * Lists what a web plugin may ask of the screen that hosts it: launching activities, including
 * ones whose result returns to the plugin, running page scripts, finishing, and reaching the
 * activity and a shared executor.
 */
package assistant.common.internet.webplugin.engine;

import android.app.Activity;
import android.content.Intent;
import android.webkit.ValueCallback;

import java.util.concurrent.ExecutorService;

public interface PluginHost {

    void setActivePlugin(WebPlugin plugin);

    void finish();

    void startActivity(Intent intent);

    void startPluginForResult(WebPlugin plugin, Intent intent, int requestCode);

    void callScript(String functionName, ValueCallback<String> valueCallback, String... args);

    Activity getActivity();

    ExecutorService getExecutor();
}
