/*
 * Keeps the app-wide data needed after login in one lazily created instance: a GlobalInfo object
 * fetched through TopSearchConfigPresenter, print settings loaded through PrintSettingPresenter,
 * and a UserInfo set from outside. Print settings follow one path: a successful load parses the
 * response data, hands the result to the LodopTemplatePresenter and stores its JSON locally, while
 * a failed load falls back to that stored JSON when nothing is cached yet. GlobalInfo is first
 * read from local storage on a background task at construction and on each refresh, then replaced
 * by API results. fetchSettings, refreshGlobalInfo and loadGlobalInfo return early unless
 * SessionStore.hasGroup() is true, and getGlobalInfo and getUserInfo return new empty objects
 * instead of null.
 */
package com.talritix.assistant.utility;

import android.text.TextUtils;
import android.util.Log;

import app.print.PrintSettings;
import app.print2.PrintSettingApi;
import app.print2.PrintTemplateApi;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.components.print.presenter.LodopTemplatePresenter;
import com.talritix.assistant.components.print.presenter.PrintSettingPresenter;
import com.talritix.assistant.model.entity.common.GlobalInfo;
import com.talritix.assistant.model.entity.user.UserInfo;
import com.talritix.assistant.model.entity.waybill.CoSetting;
import com.talritix.assistant.presenter.common.TopSearchConfigPresenter;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.library.utility.JsonUtil;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.talritix.library.utility.event.AsyncTask2;

import java.util.ArrayList;

/**
 * 管理登录之后需要的全局信息
 */
public class GlobalInfoManager {

    /**
     * 全局信息回调
     */
    public interface GlobalInfoCallback {

        /**
         * 获取全局信息成功
         *
         * @param globalInfo 全局信息
         */
        void onSuccess(GlobalInfo globalInfo);

        /**
         * 获取全局信息失败
         */
        void onFailure();
    }

    /**
     * 缓存的设置项回调
     */
    public interface CachedSettingsCallback {

        /**
         * 业务从 API 或 SharedPreference 中读取数据成功。
         *
         * @param settings 所获得的配置项
         */
        void onSuccess(PrintSettings settings);

        /**
         * 从 API 和 SharedPreference 中读取数据失败
         */
        void onFailure();
    }

    /**
     * Holder idiom: the JVM builds instance when this class is first used, which is the first
     * getInstance call, and class initialisation runs only once even across threads.
     */
    private static class SingletonHolder {
        private static final GlobalInfoManager instance = new GlobalInfoManager();
    }

    public static GlobalInfoManager getInstance() {
        return GlobalInfoManager.SingletonHolder.instance;
    }

    /* DATA MEMBER */

    private GlobalInfo globalInfo;
    /**
     * Null until a settings load succeeds, a failed load finds stored JSON, or setCachedSettings
     * is called; several methods treat null as "not loaded yet".
     */
    private PrintSettings cachedSettings;

    private TopSearchConfigPresenter globalInfoPresenter;
    private PrintSettingApi.PrintSettingListener settingsPresenter;
    /**
     * Receives each PrintSettings object that becomes cached through a load.
     */
    private PrintTemplateApi.PrintTemplateCallbacks settingsStore;

    private UserInfo userInfo;
    /* DATA MEMBER */

    private GlobalInfoManager() {
        globalInfo = new GlobalInfo();
        cachedSettings = null;

        globalInfoPresenter = new TopSearchConfigPresenter();
        // settingsStore is assigned only after this listener is built; the listener reads it only
        // when a load() result arrives, and load() is only called from methods of the finished
        // instance.
        settingsPresenter = new PrintSettingPresenter(new PrintSettingApi.PrinterModeListener() {
            @Override public void onPrinterModeError(ApiResponse res) {
                // A failed load falls back to the stored JSON only when nothing is cached, so a
                // value already in memory wins over the stored copy.
                if (cachedSettings == null) {
                    String strFromStash = SharedPrefsHelper.getString("152e071200d0435c", "fc11557af0989b68");
                    if (!TextUtils.isEmpty(strFromStash)) {
                        Log.d("GlobalInfo", "Read from Stash");
                        cachedSettings = new PrintSettings();
                        cachedSettings.fromJSON(strFromStash);

                        settingsStore.onTemplateData(cachedSettings);
                    }
                }
            }

            @Override public void onPrinterModeSuccess(ApiResponse res) {
                cachedSettings = new PrintSettings();
                cachedSettings.fromJSON(res.getData());
                settingsStore.onTemplateData(cachedSettings);
                // Storing the JSON lets a later failed load, here or in loadCachedSettings,
                // rebuild the settings without the API.
                SharedPrefsHelper.putString("152e071200d0435c", "fc11557af0989b68", cachedSettings.toJSON());
            }
        });
        settingsStore = new LodopTemplatePresenter();

        readStashedGlobalInfo();
    }

    /**
     * Runs through AsyncTaskRunner, so globalInfo is replaced some time after this method returns;
     * a parse exception is printed and leaves the current object in place.
     */
    private void readStashedGlobalInfo() {
        AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
            @Override public Object doInBackground(Object param) {
                try {
                    String globalInfoStr = SharedPrefsHelper.getString("152e071200d0435c", "604a7e209a275e83", 1);
                    globalInfo = GlobalInfo.fromJson(globalInfoStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override public void onPostExecute(Object params, Object param) {
            }
        });
    }

    /**
     * Only requests print settings; the result arrives through the listener built in the
     * constructor.
     */
    public void fetchSettings() {
        if (!SessionStore.hasGroup()) {
            return;
        }

        settingsPresenter.load();
    }

    public void refreshGlobalInfo(boolean forceApi) {
        // group_id 不能为空
        if (!SessionStore.hasGroup()) {
            return;
        }

        // Settings are requested here only when none are cached, and requested again after the API
        // fetch below.
        if (cachedSettings == null) {
            settingsPresenter.load();
        }

        readStashedGlobalInfo();

        if (!forceApi) {
            // Without forceApi the API is skipped while the stored timestamp is under ten minutes
            // old, e.g. stored 1,000,000 ms and now 1,300,000 ms: 1,300,000 - 600,000 = 700,000 <
            // 1,000,000, so it returns; the "0" default means no stored time and never skips.
            long lastUpdateTime = NumberUtil.parseLong(
                SharedPrefsHelper.getStringOrDefault("152e071200d0435c", "a7334049a42ff2fe", "0", 1));
            long oneTenMinutes = 10 * 60 * 1000;

            if (System.currentTimeMillis() - oneTenMinutes < lastUpdateTime) {
                return;
            }
        }

        // A failure keeps the current globalInfo; a success replaces it without notifying anyone.
        globalInfoPresenter.fetchGlobalInfo(new GlobalInfoCallback() {
            @Override
            public void onSuccess(GlobalInfo globalInfo) {
                GlobalInfoManager.this.globalInfo = globalInfo;
            }

            @Override
            public void onFailure() {
                // no-op
            }
        });
        settingsPresenter.load();
    }

    /**
     * With no group this returns without calling callback at all, so callers cannot count on
     * hearing back.
     */
    public void loadGlobalInfo(boolean forceApi, final GlobalInfoCallback callback) {
        // group_id 不能为空
        if (!SessionStore.hasGroup()) {
            return;
        }

        // Without forceApi a present globalInfo answers synchronously, before this method returns.
        if (!forceApi && globalInfo != null) {
            if (callback != null) {
                callback.onSuccess(globalInfo);
            }

            return;
        }

        globalInfoPresenter.fetchGlobalInfo(new GlobalInfoCallback() {
            @Override
            public void onSuccess(final GlobalInfo globalInfo) {
                // The assignment runs in doInBackground and the callback in onPostExecute, so
                // callback runs after globalInfo has been replaced.
                AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
                    @Override
                    public Object doInBackground(Object arg) {
                        GlobalInfoManager.this.globalInfo = globalInfo;
                        return null;
                    }

                    @Override
                    public void onPostExecute(Object param, Object result) {
                        if (callback != null) {
                            callback.onSuccess(globalInfo);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                // An empty background task routes failure through onPostExecute as well, so both
                // outcomes reach callback the same way.
                AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
                    @Override
                    public Object doInBackground(Object arg) {
                        return null;
                    }

                    @Override
                    public void onPostExecute(Object param, Object result) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
        // Print settings are requested on every API path, whatever the global info result.
        settingsPresenter.load();
    }

    public CoSetting.CoSettingBean getCoSettingBean() {
        // Parses the setting JSON string of getGlobalInfo into a CoSettingBean with the shared
        // Gson instance.
        return GsonHolder.getGson().fromJson(getSetting(), CoSetting.CoSettingBean.class);
    }

    public String getDeliveryScanFieldSettings() {
        return getGlobalInfo().deliveryScanFieldSettings;
    }

    /**
     * A missing approvalPerm collection counts as no permission.
     */
    public boolean hasAbnormalApproval() {
        if (getGlobalInfo().approvalPerm != null) {
            return getGlobalInfo().approvalPerm.contains("abnormalApproval");
        } else {
            return false;
        }

    }

    public UserInfo.FenceInfo getFenceInfo() {
        return userInfo != null ? userInfo.fenceInfo : new UserInfo.FenceInfo();
    }

    /**
     * The fresh object is not stored, so while globalInfo is null each call returns a new empty
     * one.
     */
    public GlobalInfo getGlobalInfo() {
        return globalInfo == null ? new GlobalInfo() : globalInfo;
    }

    public boolean isJumpAuth() {
        return getGlobalInfo().switchInfo.jumpAuth;
    }

    public boolean isJump() {
        return getGlobalInfo().switchInfo.isJump;
    }

    /**
     * Linear search of orderTp by key; returns the first match's value, or an empty string when
     * the list is missing or no key matches.
     */
    public String getOrderTypeValue(String key) {
        if (getGlobalInfo().orderTp != null) {
            for (KeyValue keyValue : getGlobalInfo().orderTp) {
                if (TextUtils.equals(keyValue.key, key)) {
                    return keyValue.value;
                }
            }
        }
        return "";
    }

    public String getOrderTpName(String key) {
        return getOrderTypeValue(key);
    }

    /** The stored settings JSON, which holds the order types ("order_tp"). */
    public String getOrderTpSetting() {
        return getSetting();
    }

    /** A feature with an H5 page (scanPay) is on when the page's address is set. */
    public boolean isFeatureEnabled(String feature) {
        // Only the name "scanPay" can give true, and only when mH5UriSet holds a non-empty scanPay
        // value.
        GlobalInfo info = getGlobalInfo();
        return "scanPay".equals(feature) && info.mH5UriSet != null && !TextUtils.isEmpty(info.mH5UriSet.scanPay);
    }

    public void fetchGlobalInfo(boolean forceApi, GlobalInfoCallback callback) {
        loadGlobalInfo(forceApi, callback);
    }

    public PrintSettings getPrintSettings() {
        return getCachedSettings();
    }

    public ArrayList<String> getPermissions() {
        return getGlobalInfo().permission;
    }

    /**
     * May return null; loadCachedSettings is the path that tries the API and the stored copy.
     */
    public PrintSettings getCachedSettings() {
        return cachedSettings;
    }

    /**
     * A cached value answers synchronously; otherwise a one-off presenter loads the settings, and
     * unlike the constructor's listener this one ends each result in one callback: success from
     * the API, success from the cache or stored JSON, or failure when neither exists.
     */
    public void loadCachedSettings(final CachedSettingsCallback callback) {
        if (cachedSettings != null) {
            callback.onSuccess(cachedSettings);
        } else {
            new PrintSettingPresenter(new PrintSettingApi.PrinterModeListener() {
                @Override public void onPrinterModeError(ApiResponse res) {
                    if (cachedSettings == null) {
                        String strFromStash = SharedPrefsHelper.getString("152e071200d0435c", "fc11557af0989b68");
                        if (!TextUtils.isEmpty(strFromStash)) {
                            Log.d("GlobalInfo", "Read from Stash");
                            cachedSettings = new PrintSettings();
                            cachedSettings.fromJSON(strFromStash);

                            settingsStore.onTemplateData(cachedSettings);
                            callback.onSuccess(cachedSettings);
                        } else {
                            callback.onFailure();
                        }
                    } else {
                        callback.onSuccess(cachedSettings);
                    }
                }

                @Override public void onPrinterModeSuccess(ApiResponse res) {
                    cachedSettings = new PrintSettings();
                    cachedSettings.fromJSON(res.getData());
                    settingsStore.onTemplateData(cachedSettings);
                    SharedPrefsHelper.putString("152e071200d0435c", "fc11557af0989b68", cachedSettings.toJSON());
                    callback.onSuccess(cachedSettings);
                }
            }).load();
        }
    }

    public String getSetting() {
        return getGlobalInfo().setting;
    }

    public String getSettingString(String key) {
        return JsonUtil.parseObject(getSetting()).optString(key);
    }

    public String getSignScanFieldSettings() {
        return getGlobalInfo().signScanFieldSettings;
    }

    public String getUnloadScanFieldSettings() {
        return getGlobalInfo().unloadScanFieldSettings;
    }

    public UserInfo getUserInfo() {
        return userInfo == null ? new UserInfo() : userInfo;
    }

    public boolean hasPermission(String permName) {
        return getGlobalInfo().permission.contains(permName);
    }

    /**
     * Null is ignored; a non-null value is cached and its JSON stored so later failed loads can
     * fall back to it, but it is not passed to settingsStore.
     */
    public void setCachedSettings(PrintSettings settings) {
        if (settings != null) {
            cachedSettings = settings;
            SharedPrefsHelper.putString("152e071200d0435c", "fc11557af0989b68", settings.toJSON());
        }
    }

    public void setDeliveryScanFieldSettings(String deliveryScanFieldSettings) {
        getGlobalInfo().deliveryScanFieldSettings = deliveryScanFieldSettings;
    }

    public void setSignScanFieldSettings(String signScanFieldSettings) {
        getGlobalInfo().signScanFieldSettings = signScanFieldSettings;
    }

    public void setUnloadScanFieldSettings(String unloadScanFieldSettings) {
        getGlobalInfo().unloadScanFieldSettings = unloadScanFieldSettings;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
