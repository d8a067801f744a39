package com.talritix.manager;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import app.main.ActiveAndroidApp;
import app.routing.RouteRegistry;
import app.startup.ThirdPartySdkInitializer;
import assistant.common.conf.SharedPrefsHelper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.talritix.android.mrouter.Router;
import com.talritix.assistant.utility.SessionStore;
import com.talritix.manager.view.WelcomeActivity;

/**
 * The application: initialises the stores, ActiveAndroid, the router and its routes, and, once the
 * user has agreed to the privacy guide, the third-party SDKs. It also keeps the login state that
 * the screens of both app versions read.
 */
public class AppApplication extends ActiveAndroidApp {

    private static AppApplication instance;

    private SharedPreferences prefs;

    private RequestQueue requestQueue;

    private Activity currentActivity;

    private int startedActivities;

    private boolean lifeCycleRegistered;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = getSharedPreferences("app_application", Context.MODE_PRIVATE);
        SharedPrefsHelper.init(this);
        Router.init(this);
        RouteRegistry.registerAll();
        initActivityLifeCycle();
        // The SDKs start only after the privacy consent of the guide.
        if (ThirdPartySdkInitializer.SdkInitHelper.isSdkInitialized()) {
            ThirdPartySdkInitializer.SdkInitHelper.initSdks();
        }
    }

    /**
     * Keeps the activity on top and whether any activity is started, for getCurrentActivity and
     * isAppOnForeground. Registered once.
     */
    public void initActivityLifeCycle() {
        if (lifeCycleRegistered) return;
        lifeCycleRegistered = true;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) currentActivity = null;
            }
        });
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isAppOnForeground() {
        return startedActivities > 0;
    }

    /** The guide was finished with the user's consent: remember it and start the SDKs. */
    public void setGuided() {
        prefs.edit().putBoolean("guided", true).putBoolean("first_open", false).apply();
        ThirdPartySdkInitializer.SdkInitHelper.initSdks();
    }

    public boolean isSetGuided() {
        return prefs.getBoolean("guided", false);
    }

    /** The manager screens' guide was seen: later starts of their WelcomeActivity try the stored login. */
    public void setOpened() {
        prefs.edit().putBoolean("first_open", false).apply();
    }

    public boolean isFirstOpen() {
        return prefs.getBoolean("first_open", true);
    }

    /** Logged in to the backend: the login stored its session. */
    public boolean isLogin() {
        return SessionStore.hasToken();
    }

    /**
     * The session ended (errno -1, logout, account bound): sends the user back to the login
     * screen through the splash, in a new task.
     */
    public static void reLogin() {
        if (instance == null) return;
        instance.startActivity(getStartIntent());
    }

    public static Intent getStartIntent() {
        Intent intent = new Intent(instance, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static PendingIntent getPendingIntent() {
        return PendingIntent.getActivity(instance, 0, getStartIntent(), PendingIntent.FLAG_IMMUTABLE);
    }

    public Integer getAppIcon() {
        return R.mipmap.ic_launcher;
    }

    public Integer getAppName() {
        return R.string.app_name;
    }

    /** The user refused the privacy guide: the app closes. */
    public void shutdown() {
        if (currentActivity != null) currentActivity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }

    public String getAppVersionCode() {
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    /** The other version's login: an account and password are stored. */
    public boolean checkLogin() {
        return !TextUtils.isEmpty(getUserName()) && !TextUtils.isEmpty(getPassword());
    }

    public void Logout() {
        prefs.edit().remove("user_name").remove("password").remove("session").remove("uid").apply();
    }

    private String get(String key) {
        return prefs.getString(key, "");
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getUserName() { return get("user_name"); }

    public void setUserName(String value) { put("user_name", value); }

    public String getPassword() { return get("password"); }

    public void setPassword(String value) { put("password", value); }

    public String getSession() { return get("session"); }

    public void setSession(String value) { put("session", value); }

    public String getUid() { return get("uid"); }

    public void setUid(String value) { put("uid", value); }

    public String getUName() { return get("uname"); }

    public void setUName(String value) { put("uname", value); }

    public String getUPhone() { return get("uphone"); }

    public void setUPhone(String value) { put("uphone", value); }

    public String getClientId() { return get("client_id"); }

    public void setClientId(String value) { put("client_id", value); }

    public String getScanType() { return get("scan_type"); }

    public void setScanType(String value) { put("scan_type", value); }

    public String getPrintWaybillClause() { return get("print_waybill_clause"); }

    public void setPrintWaybillClause(String value) { put("print_waybill_clause", value); }

    public String getPrintWaybillSize() { return get("print_waybill_size"); }

    public void setPrintWaybillSize(String value) { put("print_waybill_size", value); }

    /** "1" from the server marks a super user, who may recharge. */
    public boolean getIsSuperman() { return TextUtils.equals(get("is_superman"), "1"); }

    public void setIsSuperman(String value) { put("is_superman", value); }

    public boolean getPermissionSMSService() { return prefs.getBoolean("permission_sms_service", false); }

    public void setPermissionSMSService(boolean value) { prefs.edit().putBoolean("permission_sms_service", value).apply(); }
}
