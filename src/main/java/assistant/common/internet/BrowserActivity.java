/*
 * Opens BrowserActivity, a BaseWebActivity, by packing title, url, flag and type into a Bundle
 * placed under the intent extra "default_bundle_key". openUrl and openUrlWithTitle both go through
 * startBrowser with flag 115 and type 1000, and openUrl passes an empty title. openTitledUrl
 * builds the same bundle itself but with type 1001. Each method calls context.startActivity
 * directly with no extra intent flags.
 */
package assistant.common.internet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class BrowserActivity extends BaseWebActivity {

    public static void openUrl(Context context, String link) {
        startBrowser(context, "", link, 115);
    }

    public static void openUrlWithTitle(Context context, String title, String link) {
        startBrowser(context, title, link, 115);
    }

    public static void startBrowser(Context context, String title, String link, int flag) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", link);
        bundle.putInt("flag", flag);
        bundle.putInt("type", 1000);
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    public static void openTitledUrl(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putInt("flag", 115);
        bundle.putInt("type", 1001);
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }
}
