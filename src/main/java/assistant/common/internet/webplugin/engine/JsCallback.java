/*
 * Sends results back to the page by calling a JavaScript function, named by the callback id, in
 * the WebView. error and succeedWith wrap a code and message in a PluginResult, with code 0 for
 * success, and pass its string through invoke and send to evaluate. Nothing is sent when the
 * callback id is null or empty. Each argument is URL-encoded and quoted before the script is
 * built.
 */
package assistant.common.internet.webplugin.engine;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.library.utility.event.AsyncTaskRunner;

import java.net.URLEncoder;

public class JsCallback {
    private WebView webView;
    private String callbackId;

    public JsCallback(String callbackId, WebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void error(int errCode, String errMsg) {
        Log.d("JSApi", "error callback: " + callbackId + " result: " + errMsg);
        PluginResult result = new PluginResult(errCode, errMsg);
        invoke(result.toString());
    }

    public void send(ValueCallback<String> valueCallback, String... args) {
        // The callback id becomes the function name in the script, so an empty id could not form a
        // call.
        if (!TextUtils.isEmpty(callbackId)) {
            evaluate(callbackId, valueCallback, args);
        }
    }

    public void invoke(String... args) {
        send(null, args);
    }

    public void succeed() {
        succeedWith("");
    }

    public void succeedWith(String result) {
        Log.d("JSApi", "success callback: " + callbackId + " result: " + result);
        PluginResult errResult = new PluginResult(0, result);
        invoke(errResult.toString());
    }

    private void evaluate(
            final String functionName, final ValueCallback<String> valueCallback,
            final String... args) {
        // The background step does nothing, and the script runs from onPostExecute, the runner's
        // completion hook.
        AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
            @Override
            public Object doInBackground(Object input) {
                return null;
            }

            @Override
            public void onPostExecute(Object result, Object exception) {
                // evaluateJavascript is available from KitKat and can hand a value to
                // valueCallback; older versions fall back to a javascript: URL, where
                // valueCallback is never called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(buildScript(functionName, args), valueCallback);
                } else {
                    webView.loadUrl("javascript:" + buildScript(functionName, args));
                }
            }
        });
    }

    /**
     * For functionName cb and args ok and a b, this builds cb("ok","a+b") because URLEncoder turns
     * a space into a plus; null or empty args give cb().
     */
    private String buildScript(final String functionName, final String[] args) {
        StringBuilder builder = new StringBuilder();
        builder.append(functionName).append("(");
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                builder.append("\"");
                builder.append(URLEncoder.encode(args[i]));
                if (i != args.length - 1) {
                    builder.append("\",");
                } else {
                    builder.append("\"");
                }
            }
        }
        builder.append(")");
        return builder.toString();
    }
}
