package com.talritix.assistant.components.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import app.model2.Catalog;
import app.model2.ChoicePair;
import app.model2.Config;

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
import com.talritix.rxbus.RxBus;

/**
 * The app's in-app browser for server pages (H5 functions, user centre, mall, scan pay, e-sign):
 * every flag on, so the page reaches the native plugins through the "AppJSBridge" interface.
 */
@RoutePath(path = "web/browser", alternate = {"user/mall", "order/scan/pay", "order/sign/esign"})
public class AssBrowserActivity extends BaseWebActivity implements RxBus.OnEventListener {

    private Catalog menu;
    private boolean navigationOpts = true;

    public static void openBrowser(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("url", url);
        Intent intent = new Intent(context, AssBrowserActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // what the page's plugins ask of this screen arrives on RxBus
        RxBus.getDefault().register(this, Config.class, ChoicePair.class, Catalog.class);
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof Config && "setting".equals(((Config) event).source)) {
            setRefreshEnable(((Config) event).getVisible());
        } else if (event instanceof ChoicePair) {
            ChoicePair bar = (ChoicePair) event;
            if (getSupportActionBar() != null) {
                if (bar.enabled) {
                    getSupportActionBar().show();
                } else {
                    getSupportActionBar().hide();
                }
            }
            navigationOpts = bar.checked;
            invalidateOptionsMenu();
        } else if (event instanceof Catalog) {
            menu = (Catalog) event;
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu options) {
        if (menu == null || !navigationOpts) {
            return super.onCreateOptionsMenu(options);
        }
        for (int i = 0; i < menu.items.size(); i++) {
            options.add(Menu.NONE, i, i, menu.items.get(i).description).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // a menu entry set by the page answers its callback with the entry's key
        if (menu != null && item.getItemId() >= 0 && item.getItemId() < menu.items.size()) {
            callJavaScript(menu.subtitle, null, "'" + menu.items.get(item.getItemId()).imageUrl + "'");
            return true;
        }
        return super.onOptionsItemSelected(item);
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
