package com.talritix.assistant.components.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import app.route.RoutePath;

import assistant.common.internet.BaseWebActivity;

import com.talritix.assistant.components.web.plugins.BscFeeInfoPlugin;
import com.talritix.assistant.components.web.plugins.ImagePlugin;
import com.talritix.assistant.components.web.plugins.JumpPagePlugin;
import com.talritix.assistant.components.web.plugins.LocationStatusPlugin;
import com.talritix.assistant.components.web.plugins.SelectPlugin;
import com.talritix.assistant.components.web.plugins.SettingPlugin;
import com.talritix.assistant.components.web.plugins.SharePlugin;
import com.talritix.assistant.components.web.plugins.StoragePlugin;
import com.talritix.assistant.components.web.plugins.SystemPlugin;
import com.talritix.assistant.components.web.plugins.TimePlugin;
import com.talritix.assistant.components.web.plugins.UploadImgPlugin;
import com.talritix.assistant.components.web.plugins.VoicePlugin;

/**
 * The app's in-app browser for server pages (H5 functions, user centre, mall, scan pay, e-sign):
 * every flag on, so the page reaches the native plugins through the "AppJSBridge" interface.
 */
@RoutePath(path = "web/browser", alternate = {"user/mall", "order/scan/pay", "order/sign/esign"})
public class AssBrowserActivity extends BaseWebActivity {

    public static void openBrowser(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("url", url);
        Intent intent = new Intent(context, AssBrowserActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onWebViewReady(WebView wv) {
        jsBridge.registerPlugin(new JumpPagePlugin(pluginManager));
        jsBridge.registerPlugin(new ImagePlugin(pluginManager));
        jsBridge.registerPlugin(new SharePlugin(pluginManager));
        jsBridge.registerPlugin(new SettingPlugin(pluginManager));
        jsBridge.registerPlugin(new StoragePlugin(pluginManager));
        jsBridge.registerPlugin(new SystemPlugin(pluginManager));
        jsBridge.registerPlugin(new TimePlugin(pluginManager));
        jsBridge.registerPlugin(new SelectPlugin(pluginManager));
        jsBridge.registerPlugin(new VoicePlugin(pluginManager));
        jsBridge.registerPlugin(new LocationStatusPlugin(pluginManager));
        jsBridge.registerPlugin(new UploadImgPlugin(pluginManager));
        jsBridge.registerPlugin(new BscFeeInfoPlugin(pluginManager));
    }
}
