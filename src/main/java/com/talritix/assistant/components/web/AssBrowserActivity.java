/*
 * Hosts web pages in BaseWebActivity, registering twelve native plugins on the JS bridge once the
 * WebView is ready. Plugin requests come back as RxBus events, which onEvent turns into screen
 * actions: pull-to-refresh, a QR scan, order navigation, the share sheet, action bar visibility
 * and an options menu. Results reach the page through callJavaScript, using the callback names
 * those events carried. The menu is rebuilt from companySwitch, menu and navigationOpts each time
 * an event invalidates it.
 */
package com.talritix.assistant.components.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import app.model2.Article;
import app.model2.Catalog;
import app.model2.ChoicePair;
import app.model2.Config;
import app.model2.FlagState;

import app.route.RoutePath;

import assistant.common.internet.BaseWebActivity;
import assistant.common.utility.AppUtils;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;
import com.talritix.assistant.components.scan.ScanWaybillActivity;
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
import com.talritix.assistant.model.entity.waybill.JumpOrderDetailInfo;
import com.talritix.assistant.view.activity.SwitchAccountActivity;
import com.talritix.assistant.view.widget.share.ShareDialogFragment;
import com.talritix.assistant.view.widget.share.ShareHelper;
import com.talritix.assistant.view.widget.share.ShareListener;
import com.talritix.library.widget.IconToast;
import com.talritix.rxbus.RxBus;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dingtalk.DingTalkShareManager;

import org.json.JSONObject;

/**
 * The app's in-app browser for server pages (H5 functions, user centre, mall, scan pay, e-sign):
 * every flag on, so the page reaches the native plugins through the "AppJSBridge" interface.
 */
@RoutePath(path = "web/browser", alternate = {"user/mall", "order/scan/pay", "order/sign/esign"})
public class AssBrowserActivity extends BaseWebActivity implements RxBus.OnEventListener {

    // Matched in onActivityResult to tell the QR scan result apart from other results.
    private static final int SCAN_REQUEST_CODE = 1101;
    // Kept apart from page menu items, whose ids are their list indexes starting at 0.
    // onOptionsItemSelected checks this id first.
    private static final int COMPANY_ITEM_ID = 1000;
    private boolean companySwitch;
    private Catalog menu;
    // Name of the page callback for the pending scan, taken from the Config event's label and used
    // when the scanner returns.
    private String scanCallback;
    // Starts true so the options menu can be shown before the page sends a ChoicePair. A
    // ChoicePair with checked false suppresses the extra items.
    private boolean navigationOpts = true;

    // The title is empty and the url is packed in a Bundle under "default_bundle_key", the same
    // key the order-detail route is built with.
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
        RxBus.getDefault().register(this, Config.class, ChoicePair.class, Catalog.class, Article.class, JumpOrderDetailInfo.class, FlagState.class);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate, so the bus stops delivering events to this screen
        // once it is destroyed.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(Object event) {
        // the page that calls is the one in front (a page can open another browser above it)
        if (AppUtils.getCurrentActivity() != this) {
            return;
        }
        // The "setting" source is tested before the scan name, so a Config matching both only
        // toggles refresh.
        if (event instanceof Config && "setting".equals(((Config) event).source)) {
            setRefreshEnable(((Config) event).getVisible());
        } else if (event instanceof Config && "scan_qr_code".equals(((Config) event).name)) {
            // the scanner answers with the code, which goes to the page's callback (carried in label)
            scanCallback = ((Config) event).label;
            startActivityForResult(new Intent(this, ScanWaybillActivity.class).putExtra("tag", "scan_qr_code"), SCAN_REQUEST_CODE);
        } else if (event instanceof JumpOrderDetailInfo) {
            // Opens order detail through the router, passing only the event's order_id.
            Router.getInstance().build("order/detail").withBundleKey("default_bundle_key").withString("order_id", ((JumpOrderDetailInfo) event).order_id).navigate();
        } else if (event instanceof Article) {
            share((Article) event);
        } else if (event instanceof ChoicePair) {
            ChoicePair bar = (ChoicePair) event;
            // The action bar is shown or hidden only when one exists, but navigationOpts and the
            // menu refresh apply either way.
            if (getSupportActionBar() != null) {
                if (bar.enabled) {
                    getSupportActionBar().show();
                } else {
                    getSupportActionBar().hide();
                }
            }
            navigationOpts = bar.checked;
            invalidateOptionsMenu();
        } else if (event instanceof FlagState) {
            companySwitch = ((FlagState) event).enabled;
            invalidateOptionsMenu();
        } else if (event instanceof Catalog) {
            menu = (Catalog) event;
            invalidateOptionsMenu();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // JSONObject.quote turns the scanned text into a JavaScript string literal with
            // escapes, so a code like ab"1 reaches the callback as "ab\"1" rather than breaking
            // the call.
            callJavaScript(scanCallback, null, JSONObject.quote(data.getStringExtra("content")));
        }
    }

    /** The page's link in the share sheet, as the profile shares the app's link. */
    private void share(final Article article) {
        // A fresh WeChat API object is created and registered on each share, and the listener's
        // WeChat callbacks capture it.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, AppUtils.getWxApiKey());
        wxApi.registerApp(AppUtils.getWxApiKey());
        ShareDialogFragment.newInstance("", "取消", false).show(getFragmentManager(), new ShareListener() {
            @Override
            public void onShareFriend() {
                // The second argument is 0 here and 1 in onShareCircle, which are the only
                // difference between the two WeChat targets.
                ShareHelper.getInstance().shareWebpageToWx(wxApi, 0, article.title, article.description, null, article.url);
            }

            @Override
            public void onShareCircle() {
                ShareHelper.getInstance().shareWebpageToWx(wxApi, 1, article.title, article.description, null, article.url);
            }

            @Override
            public void onCopyLink() {
                boolean isSuccess = ShareHelper.getInstance().copyToClipboard(article.url);
                // The toast text and icon argument follow the clipboard result.
                IconToast.create(AppUtils.getAppContext(), isSuccess ? "复制成功" : "复制失败", 0, isSuccess ? 0 : 2).show();
            }

            @Override
            public void onShareDingDing() {
                ShareHelper.getInstance().shareToDingTalk(DingTalkShareManager.getInstance().createApi(AssBrowserActivity.this), AssBrowserActivity.this,
                        article.title, article.description, BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_logo), article.url);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu options) {
        // Falls back to the default menu when the page turned navigation options off, or when
        // there is neither a page menu nor a company switch.
        if (!navigationOpts || (menu == null && !companySwitch)) {
            return super.onCreateOptionsMenu(options);
        }
        if (companySwitch) {
            // the company switch is the home's 切换账号 screen
            options.add(Menu.NONE, COMPANY_ITEM_ID, 0, "切换公司").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        // Each page item's id and order are its index in menu.items, which onOptionsItemSelected
        // uses to find it again.
        for (int i = 0; menu != null && i < menu.items.size(); i++) {
            options.add(Menu.NONE, i, i, menu.items.get(i).description).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == COMPANY_ITEM_ID) {
            startActivity(new Intent(this, SwitchAccountActivity.class));
            return true;
        }
        // a menu entry set by the page answers its callback with the entry's key
        if (menu != null && item.getItemId() >= 0 && item.getItemId() < menu.items.size()) {
            // The callback name is menu.subtitle and the value is the item's imageUrl, wrapped in
            // single quotes as a JavaScript string.
            callJavaScript(menu.subtitle, null, "'" + menu.items.get(item.getItemId()).imageUrl + "'");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onWebViewReady(WebView wv) {
        // Every plugin gets the same pluginManager.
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
