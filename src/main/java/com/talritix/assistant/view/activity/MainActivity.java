/*
 * Hosts the main tabbed screen. A pager holds four fixed fragments keyed by tab type, so a page
 * index is always a tab type. The tab strip shows only the tabs that the user's roles and group
 * allow, and tabTypes maps each tab position to its page. User info is read first from a cached
 * copy and then through LoadUserInfoPresenter, and the tabs are rebuilt whenever roles are known.
 * Bus listeners, background tasks and launch intent routing start only after the first tabs are
 * built. Each resume starts an update check, a settings sync and a location check, while bus
 * events update badges, recreate the activity or rebuild the tabs.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.NonNull;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import api.core.AppUpdateApi;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.BrowserActivity;
import assistant.common.internet.h5cache.DownLoadIntentService;
import assistant.common.utility.AppUtils;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.view.UnReadView;
import assistant.common.view.time.TimeUtils;
import assistant.common.widget.dialog.CustomUpdateDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import talritix.update.UpdateCallback;
import talritix.update.UpdateDialog;
import talritix.update.UpdateManager;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.components.location.service.LocationService;
import com.talritix.assistant.components.location.utility.LocationTracker;
import com.talritix.assistant.components.settings.presenter.SettingPresenter;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.entity.event.EventGlobalInfoChange;
import com.talritix.assistant.model.entity.event.EventNewMsg;
import com.talritix.assistant.model.entity.event.EventRoleChange;
import com.talritix.assistant.model.entity.event.EventTotalUnReadMsg;
import com.talritix.assistant.model.entity.user.RxBusEventUpdateVersion;
import com.talritix.assistant.model.entity.user.UserInfo;
import com.talritix.assistant.presenter.car.OrderSearchPresenter;
import com.talritix.assistant.presenter.login.UserInfoPresenter;
import com.talritix.assistant.presenter.user.LoadUserInfoPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.SessionStore;
import com.talritix.assistant.view.widget.NoScrollViewPager;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.grant.PermissionCallback;
import com.talritix.library.utility.grant.PermissionRequester;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;
import com.google.android.material.tabs.TabLayout;
import com.hdgq.locationlib.LocationOpenApi;
import com.tencent.bugly.crashreport.CrashReport;

import events.EventRecreate;

import java.util.ArrayList;
import java.util.List;

import netpoint.NetPointCallbackHolder;

import org.json.JSONObject;

import com.talritix.assistant.R;

import contract.ShipperApiContract;

import app.routing.ShortcutHelper;

import api.web.UserInfoApi;

public class MainActivity extends BaseActivity implements RxBus.OnEventListener, UserInfoApi.UserInfoListener {

    /**
     * Tab types also serve as page indexes, because fragments are stored under these keys and the
     * adapter returns fragments.get(position).
     */
    public interface TabType{
        int TAB_HOME = 0;
        int TAB_MESSAGE =1;
        int TAB_CONTACT =2;
        int TAB_USER =3;
    }

    @BindView(R.id.vp_main)
    NoScrollViewPager vpMain;
    @BindView(R.id.tl_main)
    TabLayout tlMain;

    private com.talritix.assistant.components.crash.CrashReportReceiver crashReceiver;

    private final String tag = MainActivity.class.getSimpleName();

    /**
     * Passed to refreshGlobalInfo by syncSettings, and set to false at the end of each onResume.
     */
    private boolean isFirstRun = true;

    private UpdateChecker updateChecker;

    /**
     * Types of the tabs now shown, in tab order, so a tab's position is the index of its type
     * here. Example: roles ["4"] without a group give [1, 3], so the user page (index 3) is tab
     * position 1.
     */
    private final List<Integer> tabTypes = new ArrayList<>();
    /**
     * Holds exactly the keys in tabTypes. Types are added in ascending order and SparseIntArray
     * keeps its keys sorted, so indexOfKey(type) also gives the tab position; onEvent and
     * UpdateChecker rely on this.
     */
    private final SparseIntArray tabIcons = new SparseIntArray();
    /**
     * Holds all four pages keyed by tab type, whichever tabs are shown.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    private int pageOffset = 0;

    /**
     * Null means no user has been cached or loaded yet. This decides whether onUserInfoLoaded
     * counts as a first load and whether onUserInfoError shows a tip.
     */
    private UserInfo userInfo = null;
    /**
     * Kept so that a new account prompt is not stacked on one that is still showing.
     */
    private AppDialog whOpenDialog = null;

    /**
     * Runs once the first tabs exist: from onCreate when a cached user has roles, otherwise from
     * the first onUserInfoLoaded. Launch routing therefore runs against tabs that are already
     * built.
     */
    private void registerBusEvents(){
        RxBus.getDefault().register(this, EventTotalUnReadMsg.class);
        RxBus.getDefault().register(this, EventRecreate.class);
        RxBus.getDefault().register(this, EventGlobalInfoChange.class);
        RxBus.getDefault().register(this, EventNewMsg.class);
        RxBus.getDefault().register(this, EventRoleChange.class);

        // Shortcuts, group data fetches and the H5 manifest download go to runOnThread instead of
        // running inline.
        runOnThread(this::initBackgroundTasks);

        handleLaunchIntent();
    }

    /**
     * Routes a deep link or launch extra to another screen, and runs again from onNewIntent. URI
     * data is checked first, then the ads extras, then the int tag extra. Each routed branch
     * returns early, but the h5 branch does not, so the extras are still checked after it.
     */
    private void handleLaunchIntent() {

        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        Uri data = intent.getData();
        if (data != null) {

            if (TextUtils.equals(data.getHost(), "h5")) {
                if (!TextUtils.isEmpty(data.getQueryParameter("url"))) {
                    // Everything after the fixed prefix is kept, instead of reading
                    // getQueryParameter, so a target URL with its own query string stays whole.
                    String url = data.toString().replace("cmmmanager://h5?url=", "");
                    Log.d(tag, url);
                    Uri target = Uri.parse(url);
                    Uri apiHost = Uri.parse(AppUtils.getApiHost());
                    // The page opens only when its scheme and host match the API host. Any other
                    // target is dropped without a message.
                    if (TextUtils.equals(target.getScheme(), apiHost.getScheme()) && TextUtils.equals(target.getHost(), apiHost.getHost())) {
                        AssBrowserActivity.openBrowser(this, url);
                    }
                }
            } else {

                // A batch detail is built from query parameters. bType "1" opens the special line
                // detail; any other value, including a missing one, opens the delivery or pickup
                // detail.
                if (TextUtils.equals("driverBatchDetail", data.getLastPathSegment())) {

                    String bBasicId = data.getQueryParameter("bBasicId");
                    String bType = data.getQueryParameter("bType");
                    String bNum = data.getQueryParameter("bNum");

                    BatchInfo model = new BatchInfo();
                    model.bBasicId = bBasicId;
                    model.type = bType;
                    model.carBatch = bNum;

                    if (TextUtils.equals("1", bType)) {
                        DriverSpecialLineBatchDetailActivity.start(this, model);
                    } else {
                        DriverDeliveryOrPickBatchDetailActivity.start(this, model);
                    }

                    return;
                }

                if (TextUtils.equals("driverCancel", data.getLastPathSegment())) {
                    DriverCurrentTaskActivity.start(this);
                    return;
                }

                if (TextUtils.equals("netOrder", data.getLastPathSegment())) {
                    Router.getInstance().build("netorder/detail").withBundleKey("default_bundle_key")
                            .withString("netorder_id", data.getQueryParameter("number")).navigate();
                    return;
                }
            }

        }

        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            // Ads open only when the flag is set and the URL is not empty; otherwise routing goes
            // on to the tag extra.
            boolean isNeedAds = bundle.getBoolean("isNeedAds");

            String adsUrl = bundle.getString("adsUrl");
            if (isNeedAds && !TextUtils.isEmpty(adsUrl)) {
                BrowserActivity.openUrl(this, adsUrl);

                return;
            }

        }

        // A missing tag gives -1, which matches no case, so nothing opens. This local variable
        // hides the log tag field.
        int tag = intent.getIntExtra("tag", -1);
        switch (tag) {
            case 0:
                Router.getInstance()
                        .build("shipper/query")
                        .navigate();
                break;
            case 1:
                Router.getInstance()
                        .build("order/create")
                        .navigate();
                break;
            case 2:
                Router.getInstance().build("car/dispatch/add")
                        .withBundleKey("default_bundle_key")
                        .putInt("type", 0)
                        .putBoolean("isScanLoad", true)
                        .navigate();
                break;
            case 3:
                // Page 1 is TAB_MESSAGE, and the pager's page listener then selects its tab.
                vpMain.setCurrentItem(1, false);
                break;
        }

    }

    /**
     * Rebuilds only the tab strip, not the pages. Home appears when roles are empty or include
     * "1", "2" or "3"; message and user always appear; contact appears only for group users.
     * Example: roles ["4"] without a group give message and user. checkWHOpenStatus is true for
     * cached and loaded user info and false on role changes.
     */
    private void updateTabs(List<String> roles, boolean checkWHOpenStatus) {
        tlMain.removeAllTabs();
        tabTypes.clear();
        tabIcons.clear();
        if (roles == null || roles.size() == 0 || roles.contains("1") || roles.contains("2") || roles.contains("3")) {
            // 没有角色也可以查看工作台和菜单
            tabIcons.put(TabType.TAB_HOME, R.drawable.ic_tab_home);
            tabTypes.add(TabType.TAB_HOME);
        }
        tabIcons.put(TabType.TAB_MESSAGE, R.drawable.ic_tab_msg);
        tabTypes.add(TabType.TAB_MESSAGE);

        if (SessionStore.hasGroup()) {
            tabIcons.put(TabType.TAB_CONTACT, R.drawable.ic_tab_contact);
            tabTypes.add(TabType.TAB_CONTACT);
        }

        tabIcons.put(TabType.TAB_USER, R.drawable.ic_tab_user);
        tabTypes.add(TabType.TAB_USER);

        for (int tabType : tabTypes) {
            tlMain.addTab(createTabView(tabType));
        }
        // the rebuilt tabs keep the page shown (a shortcut may have opened another than home)
        TabLayout.Tab shown = tlMain.getTabAt(tabTypes.indexOf(vpMain.getCurrentItem()));
        // When the current page's type is no longer shown, indexOf gives -1, getTabAt returns
        // null, and the caller handles selection.
        if (shown != null) {
            shown.select();
        }

        vpMain.setVisibility(View.VISIBLE);

        // The account prompt appears only when the caller asked for it, the roles include "4", and
        // whOpenStatus equals the fixed status text.
        if (checkWHOpenStatus && userInfo != null && userInfo.role != null && userInfo.role.contains("4") && userInfo.userCenter != null && TextUtils.equals(userInfo.userCenter.whOpenStatus, "未开户")) {
            if (whOpenDialog == null || !whOpenDialog.isShowing()) {
                whOpenDialog = new AppDialog.DialogBuilder(this)
                        .setIcon(R.mipmap.ic_open_account)
                        .setMessage("您尚未开通网货账户，请先开户")
                        .setPositiveButton("马上开通", this::openWarehouseAccount)
                        .setNegativeButton("取消", null)
                        .create();
                whOpenDialog.show();
            }
        }
    }

    /**
     * Inflates one tab view. Both badges are sized in every tab, but only the message tab's
     * unread_msg and the user tab's unread_user are updated later.
     */
    private TabLayout.Tab createTabView(int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_main, null);
        view.findViewById(R.id.iv_tab_icon).setBackgroundResource(tabIcons.get(type));
        ((UnReadView) view.findViewById(R.id.unread_msg)).setBadgeSize(R.dimen.unread_badge_size);
        ((UnReadView) view.findViewById(R.id.unread_user)).setBadgeSize(R.dimen.unread_badge_size);
        TabLayout.Tab tab = tlMain.newTab().setCustomView(view);
        // onTabClick and onRoleChanged read this tag back as the tab type, which is also the page
        // index.
        view.setTag(type);
        view.setOnClickListener(this::onTabClick);
        return tab;
    }

    private void initBackgroundTasks() {
        // Dynamic shortcuts need API 25, the level that added ShortcutManager.
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutHelper.createDynamicShortcuts(this);
        }

        // The order search and the pda_settings fetch run only for group users, and both store
        // their results in SharedPrefsHelper.
        if (SessionStore.hasGroup()) {

            new OrderSearchPresenter(new NetPointCallbackHolder.NetPointView() {
                @Override
                public void onSuccess(ApiResponse data) {
                    SharedPrefsHelper.putString("152e071200d0435c", "5d5473e4533970e7", data.getData());
                }

                @Override
                public void onFailure(ApiResponse data) { }
            }).load();

            new SettingPresenter(this, new ShipperApiContract.View() {
                @Override
                public void onGetSettingSuccess(ApiResponse data) {

                    int S_type = 0;

                    try {
                        JSONObject jsonObject = new JSONObject(data.getData()).optJSONObject("support_op_type");
                        S_type = jsonObject.optInt("value");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // support_op_type.value is kept within 0 to 2. If the object is missing,
                    // optInt on null throws inside the try and 0 stays; a value such as 5 is reset
                    // to 0.
                    if (S_type < 0 || S_type > 2) {
                        S_type = 0;
                    }

                    SharedPrefsHelper.putInt("152e071200d0435c", "a642a0a2d0995863", S_type);

                }

                @Override
                public void onGetSettingError(ApiResponse data) { }
            }).getSetting("pda_settings");
        }

        // The H5 cache is cleared before static/h5/manifest.txt is downloaded again from the API
        // host.
        DownLoadIntentService.clearCache();
        DownLoadIntentService.startManifestDownload(this, AppUtils.getApiHost() + "static/h5/manifest.txt");

    }

    private void openWarehouseAccount(DialogInterface dialog, int which) {
        // Joins the API host and whOpenUrl with no separator added. The dialog that calls this is
        // built only while userInfo and userCenter are non-null.
        AssBrowserActivity.openBrowser(this, String.format("%s%s", AppUtils.getApiHost(), userInfo.userCenter.whOpenUrl));
    }

    private void onTabClick(View view) {
        // The tag holds the tab type, which equals the page index, so no position mapping is
        // needed here.
        int tab = (int) view.getTag();
        vpMain.setCurrentItem(tab, false);
    }

    /**
     * Rebuilds the tabs for new roles while trying to keep the same page. The old type must be
     * read before updateTabs removes the tabs, and if the new roles drop it, the first shown tab
     * is used. Example: on home, a change to roles ["4"] drops home, so page 1 (message) is
     * selected. Any exception, such as no selected tab, is swallowed.
     */
    private void onRoleChanged(Object object) {
        try {
            checkLocationService();

            // the tab type is stored as the tag of the tab's custom view
            int oldTabType = (int) tlMain.getTabAt(tlMain.getSelectedTabPosition()).getCustomView().getTag();

            EventRoleChange event = (EventRoleChange) object;
            userInfo = event.getUserInfo();

            updateTabs(userInfo.role, false);

            if (!tabTypes.contains(oldTabType)) {
                oldTabType = tabTypes.get(0);
            }

            tlMain.selectTab(tlMain.getTabAt(tabTypes.indexOf(oldTabType)));

            vpMain.setCurrentItem(oldTabType, false);
        } catch (Exception ignored) { }
    }

    /**
     * 设置更新
     * */
    private void syncSettings() {
        // Runs through runOnThread from onResume.
        GlobalInfoManager.getInstance().refreshGlobalInfo(isFirstRun);
    }

    /**
     * 检查应用更新
     * */
    private class UpdateChecker {

        private UserInfoPresenter updatePresenter;
        private CustomUpdateDialog updateDialog;

        /**
         * Registers UpdateManager's callbacks: parse errors go to analytics, the dialog is built
         * as a CustomUpdateDialog, and request() fetches update data through UserInfoPresenter.
         * The app name and icon come from AppUtils, which is given the local resource ids.
         */
        public UpdateChecker() {
            UpdateManager.controller.getInstance().init(new UpdateCallback() {
                @Override
                public void onParseError(@NonNull String error) {
                    AnalyticsUtils.reportError(MainActivity.this, "升级数据解析错误", "_" + error);
                }

                @Override
                public UpdateDialog createDialog(@NonNull Context context, @NonNull String content, @NonNull UpdateDialog.Listener updateListener) {
                    updateDialog = new CustomUpdateDialog(context)
                            .setDescription(content)
                            .setUpdateListener(updateListener);
                    return updateDialog;
                }

                @Override
                public void request() {
                    updatePresenter = new UserInfoPresenter(new AppUpdateApi.Listener() {
                        @Override
                        public void onFailure(ApiResponse data) {
                            Log.d(tag, "CheckUpdate:" + data.getData());
                            UpdateManager.controller.getInstance().reset();
                            UpdateManager.controller.getInstance().applyConfig(data.getData());

                            try {
                                String s = new JSONObject(data.getData()).optString("update_type");
                                SharedPrefsHelper.putString("152e071200d0435c", "a932af78fa989ded", s);

                                // indexOfKey gives the user tab's position, because the tabIcons
                                // keys match the shown tabs in order.
                                TabLayout.Tab tabUser = tlMain.getTabAt(tabIcons.indexOfKey(TabType.TAB_USER));
                                if (tabUser != null) {
                                    View view = tabUser.getCustomView();
                                    if (s.equals("N")) {//不需要升级
                                        RxBus.getDefault().postSticky(new RxBusEventUpdateVersion(false));
                                        if (view != null) {
                                            ((UnReadView) view.findViewById(R.id.unread_user)).setUnRead("0");
                                        }
                                    } else {
                                        // Any update_type other than "N", including the empty
                                        // string that optString returns when the key is missing,
                                        // posts true and shows a dot.
                                        RxBus.getDefault().postSticky(new RxBusEventUpdateVersion(true));
                                        if (view != null) {
                                            ((UnReadView) view.findViewById(R.id.unread_user)).showDot();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ApiResponse data) {
                            // On error only the manager is reset; the stored type and the badge
                            // stay as they were.
                            UpdateManager.controller.getInstance().reset();
                        }
                    });
                    updatePresenter.load();
                }
            }, MainActivity.this.getResources().getString(AppUtils.getAppName(R.string.app_name)), AppUtils.getAppIcon(R.mipmap.ic_launcher));
        }

        /**
         * Runs on every resume: cancels the manager's current run with cancel(0, null), then
         * starts a new check with false.
         */
        private void cancelUpdateCheck() {
            UpdateManager.controller.getInstance().cancel(0, null);
            UpdateManager.controller.getInstance().checkUpdate(MainActivity.this, false);
        }
    }

    /**
     * Each dialog is built once and reused, and checkLocationService shows it again only while it
     * is hidden.
     */
    private AppDialog gpsDialog = null;
    private AppDialog permissionDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_main);
        // BindViews
        ButterKnife.bind(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talritix.UPLOAD_ERROR_INFO");

        crashReceiver = new com.talritix.assistant.components.crash.CrashReportReceiver();
        registerReceiver(crashReceiver, intentFilter);

        com.talritix.assistant.components.crash.CrashHandler crashHandler = com.talritix.assistant.components.crash.CrashHandler.getInstance();
        crashHandler.init(AppUtils.getAppContext());

        // The broadcast is sent right after the receiver is registered, so this activity's own
        // receiver gets it on every creation.
        sendBroadcast(new Intent("com.talritix.UPLOAD_ERROR_INFO"));

        // Crash reports are tagged with ids read from preferences, or with empty strings when none
        // are stored.
        CrashReport.putUserData(this, "gid", SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", ""));
        CrashReport.putUserData(this, "uid", SharedPrefsHelper.getScopedString("152e071200d0435c", "c4f4f7f60079691e", ""));

        updateChecker = new UpdateChecker();

        // Filled once per instance, so all four pages exist even when some tabs are hidden.
        if (fragments.size() == 0) {
            fragments.put(TabType.TAB_HOME, new HeadFragment());
            fragments.put(TabType.TAB_MESSAGE, new MsgFragment());
            fragments.put(TabType.TAB_CONTACT, new ContactFragment());
            fragments.put(TabType.TAB_USER, new UserInfoFragment());
        }

        vpMain.setAdapter(new com.talritix.library.widget.BaseFragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        // A limit equal to the page count keeps every page alive while switching tabs.
        vpMain.setOffscreenPageLimit(fragments.size());
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pageOffset = 0;
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page back to its tab position. A hidden page gives -1 and a null tab,
                // so nothing is selected.
                TabLayout.Tab tab = tlMain.getTabAt(tabTypes.indexOf(position));
                if (tab != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // onUserInfoLoaded writes this cached payload, which lets the tabs appear before the
        // network answers.
        String userInfoData = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "fc33765649299659");
        if (!TextUtils.isEmpty(userInfoData)) {
            userInfo = UserInfo.objectFromData(userInfoData);
        }

        // With cached roles, the tabs are built, the first tab and its page are selected, and bus
        // and launch handling start now. Otherwise a progress dialog stays up until
        // onUserInfoLoaded or onUserInfoError dismisses it.
        if (userInfo != null && userInfo.role != null && !userInfo.role.isEmpty()) {
            updateTabs(userInfo.role, true);
            // getTabAt(0) is the first tab whatever its type, and tabTypes.get(0) is that tab's
            // page. Example: roles ["4"] put page 1 under tab 0.
            tlMain.selectTab(tlMain.getTabAt(TabType.TAB_HOME));
            vpMain.setCurrentItem(tabTypes.get(0), false);
            registerBusEvents();
        } else {
            userInfo = null;

            showProgressDialog("");
        }

        // Runs whether or not a cached user was found, and passes this activity as its
        // UserInfoListener.
        new LoadUserInfoPresenter(this).onUserInfoDone();

        LocationOpenApi.init(getApplication());
    }

    @Override
    protected void onDestroy() {
        // Undoes the RxBus and crash receiver registrations made during creation.
        RxBus.getDefault().unregister(this);
        unregisterReceiver(crashReceiver);
        super.onDestroy();
    }

    @Override
    public void onEvent(Object object) {
        if (object != null) {
            //消息Tab
            if (object instanceof EventTotalUnReadMsg) {
                EventTotalUnReadMsg event = (EventTotalUnReadMsg) object;
                // The message tab is added on every rebuild, so once tabs exist indexOfKey finds
                // its position.
                TabLayout.Tab tab = tlMain.getTabAt(tabIcons.indexOfKey(TabType.TAB_MESSAGE));
                if (tab != null) {
                    View view = tab.getCustomView();
                    if (view != null) {
                        ((UnReadView) view.findViewById(R.id.unread_msg)).setUnRead(event.mTotalUnRead);
                    }
                }
            } else if (object instanceof EventRecreate) {
                if (((EventRecreate) object).isRecreate()) {
                    recreate();
                }
            } else if (object instanceof EventRoleChange) {
                runOnUiThread(() -> onRoleChanged(object));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in handleLaunchIntent would still return the intent that
        // launched the activity.
        setIntent(intent);
        handleLaunchIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateChecker.cancelUpdateCheck();
        runOnThread(this::syncSettings);
        isFirstRun = false;

        // Location is checked again on every resume, but prompts show at most once per change of
        // day of month.
        checkLocationService();
        LocationTracker.getInstance().requestLocation(null);
    }

    @Override
    public void onUserInfoLoaded(ApiResponse data) {
        dismissProgressDialog();
        UserInfo ui = UserInfo.objectFromData(data.getData());
        SharedPrefsHelper.putString("152e071200d0435c", "fc33765649299659", data.getData());

        // Get PushService Started
        try {
            String pushAlias = null;
            // The alias is "app_" plus the stored id when one exists, otherwise "phone_" plus the
            // telephone. The same stored id tags crash reports as uid.
            String hasGroup = SharedPrefsHelper.getScopedString("152e071200d0435c", "c4f4f7f60079691e", "");
            if (!TextUtils.isEmpty(hasGroup)) {
                pushAlias = "app_" + hasGroup;
            } else {
                pushAlias = "phone_" + ui.telephone;
            }
            Log.d(tag, "Start PushService! " + pushAlias);


            // A failure here, such as a missing wsServer, is caught, so the tabs below are still
            // built.
            LocationService.startMqttConnection(this, ui.wsServer.domain, ui.wsServer.httpPort, pushAlias);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read before userInfo is replaced. A cached user from onCreate makes this false, so
        // registerBusEvents is not called twice.
        boolean firstLoad = userInfo == null;
        userInfo = ui;
        updateTabs(ui.role, true);

        if (firstLoad) {
            registerBusEvents();
            tlMain.selectTab(tlMain.getTabAt(TabType.TAB_HOME));
            vpMain.setCurrentItem(tabTypes.get(0), false);
        }
    }

    @Override
    public void onUserInfoError(ApiResponse data) {
        dismissProgressDialog();

        // With a cached user the tabs are already shown, so the error tip appears only when
        // nothing was loaded.
        if (userInfo == null) {
            showCompatTips(data.getErrMsg());
        }
    }

    /**
     * Asks for fine location and phone state together. If granted, the location service starts
     * with 1; if denied, the system location settings open.
     */
    private void requestLocationPermission(DialogInterface dialog, int which) {

        List<String> requestTypeLists = new ArrayList<>();
        requestTypeLists.add(Manifest.permission.ACCESS_FINE_LOCATION);
        requestTypeLists.add(Manifest.permission.READ_PHONE_STATE);

        PermissionRequester.getInstance()
                .request(this, requestTypeLists.toArray(new String[0]), new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        LocationService.startLocationService(MainActivity.this,1);
                    }

                    @Override
                    public void onDenied(String errMsg) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }

                });

    }

    private void openLocationSettings(DialogInterface dialog, int which) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Starts the location service with 1 when the stored flag is on, and with 0 otherwise. With
     * the flag on, prompts run only when today's day of month differs from the stored day: GPS off
     * shows the GPS dialog, and GPS on with either permission missing shows the permission dialog.
     * Example: stored 14 and today 15 prompts, then stores 15; a later call on the 15th skips the
     * prompts.
     */
    private synchronized void checkLocationService() {

        if (SharedPrefsHelper.getBoolean("152e071200d0435c", "812562776924e0ef", false, 1)) {

            if ((TimeUtils.getDayOfMonth(System.currentTimeMillis()) != SharedPrefsHelper.getInteger("152e071200d0435c", "690707be5648280c", 0))) {

                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    if (!PermissionRequester.getInstance().isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || !PermissionRequester.getInstance().isGranted(this, Manifest.permission.READ_PHONE_STATE)) {

                        if (permissionDialog ==  null) {
                            permissionDialog = new AppDialog.DialogBuilder(this).setTitle("提醒").setMessage("应用未给予定位权限，请开启该权限以及获取设备信息")
                                    .setPositiveButton("开启", this::requestLocationPermission)
                                    .setNegativeButton("取消", null)
                                    .create();
                        }

                        if (!permissionDialog.isShowing()) {
                            permissionDialog.show();
                        }

                    }


                } else {

                    if (gpsDialog == null) {
                        gpsDialog = new AppDialog.DialogBuilder(this).setTitle("提醒").setMessage("手机未开启GPS定位服务，请前往设置开启定位")
                                .setPositiveButton("去开启", this::openLocationSettings)
                                .setNegativeButton("取消", null)
                                .create();
                    }

                    if (!gpsDialog.isShowing()) {
                        gpsDialog.show();
                    }
                }

                // Stored after either branch, so a dismissed prompt does not return until the day
                // changes.
                SharedPrefsHelper.putInt("152e071200d0435c", "690707be5648280c", TimeUtils.getDayOfMonth(System.currentTimeMillis()));
            }

            // Written on every call while the flag is on, not only when prompting.
            SharedPrefsHelper.putInt("152e071200d0435c", "ass_location_upload_interval_time", LocationService.maxUploadIntervalSeconds);
            SharedPrefsHelper.putInt("152e071200d0435c", "4d07ae236e33c139", 60);

            LocationService.startLocationService(this,1);

        } else {
            LocationService.startLocationService(this,0);
        }
    }
}
