/*
 * Reads build settings and host application state through reflection, and builds the values sent
 * to the server from them. Most build settings come from one lazily created BuildConfig instance
 * held in buildConfig, read by field name in getBuildConfigValue. The host application's methods
 * are looked up by class and method name on each call. Each reflective call catches every
 * exception, prints it and returns a default (false, null, an empty string or the caller's value).
 * getApiHost, getUserAgent, getDeviceId and buildAppInfoParams combine these values with device
 * fields and stored preferences.
 */
package assistant.common.utility;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.JSONBuilder;

import com.talritix.assistant.BuildConfig;
import com.talritix.library.utility.CipherUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * 应用信息与运行环境相关的工具方法, 通过反射访问宿主 application
 */
public class AppUtils {

    // 外网api
    private static final String baseUrl = "https://t800.example/";

    // application的 BuildConfig
    private static volatile Object buildConfig;

    /**
     * getApplicationInfo throws NameNotFoundException for a package the system does not know. The
     * flags also match packages uninstalled with their data kept, so those count as installed. A
     * null or empty name gives false without a lookup.
     */
    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                getApplication().getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            } else {
                getApplication().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Invokes the host's isAppOnForeground on the application instance; a missing class or method,
     * or a failed call, gives false.
     */
    public static boolean isAppOnForeground() {
        boolean result = false;
        try {
            Class<?> clz = Class.forName("com.talritix.manager.AppApplication");
            Method method = clz.getMethod("isAppOnForeground");
            result = (Boolean) method.invoke(getApplication(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isDebug() {
        return (Boolean) getBuildConfigValue("DEBUG");
    }

    /**
     * Asks the host application the same way, with false as the default.
     */
    public static boolean isLogin() {
        boolean result = false;
        try {
            Class<?> clz = Class.forName("com.talritix.manager.AppApplication");
            Method method = clz.getMethod("isLogin");
            result = (Boolean) method.invoke(getApplication(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Below API 21 only the Wi-Fi and mobile networks are checked. From API 21 every network is
     * scanned and the first connected one gives true. A missing context or manager gives false.
     */
    public static boolean isNetworkConnected() {
        if (Build.VERSION.SDK_INT < 21) {
            if (getAppContext() == null) {
                return false;
            }
            ConnectivityManager manager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean wifiConnected = wifiInfo != null && wifiInfo.isConnected();
            boolean mobileConnected = mobileInfo != null && mobileInfo.isConnected();
            return wifiConnected || mobileConnected;
        }
        if (getAppContext() == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        Network[] allNetworks = manager.getAllNetworks();
        for (Network network : allNetworks) {
            if (manager.getNetworkInfo(network).isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * All three must hold: not DEBUG, BUILD_TYPE "release" and FLAVOR "online". TextUtils.equals
     * takes null, so a missing field simply fails its check.
     */
    public static boolean isOnlineRelease() {
        return !isDebug()
                && TextUtils.equals((String) getBuildConfigValue("BUILD_TYPE"), "release")
                && TextUtils.equals((String) getBuildConfigValue("FLAVOR"), "online");
    }

    /**
     * A missing flavor reads as the string "null" here, so it gives false.
     */
    public static boolean isCustomFlavor() {
        return TextUtils.equals(getFlavor(), "benma");
    }

    /** Whether the build shows the About entry (build setting isShowAbout; false when absent). */
    public static boolean isShowAbout() {
        return Boolean.TRUE.equals(getBuildConfigValue("isShowAbout"));
    }

    /** Whether the build hides WeChat/DingTalk sharing (build setting isThirdPartyShareDisabled; false when absent). */
    public static boolean isThirdPartyShareDisabled() {
        return Boolean.TRUE.equals(getBuildConfigValue("isThirdPartyShareDisabled"));
    }

    public static boolean isTestSwitchOn() {
        return (Boolean) getBuildConfigValue("IS_TEST_SWITCH");
    }

    /**
     * Any flavor other than the three listed counts as a test one. "dev" gives true, and a missing
     * flavor ("null") also gives true.
     */
    public static boolean isTestEnvironment() {
        return !TextUtils.equals(getFlavor(), "online")
                && !TextUtils.equals(getFlavor(), "cmm")
                && !TextUtils.equals(getFlavor(), "offline");
    }

    /**
     * The target is null, so reLogin must be static on the host class; a failure is only printed.
     */
    public static void reLogin() {
        try {
            Class<?> clz = Class.forName("com.talritix.manager.AppApplication");
            Method method = clz.getMethod("reLogin");
            method.invoke(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kills this process by its own pid; System.exit follows for the case where the kill has not
     * yet ended the process.
     */
    public static void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * The report goes to the CrashHandler singleton obtained through its getInstance, which keeps it for the upload.
     */
    public static void reportDebugInfo(String name, String content) {
        // The method is looked up before the instance is fetched; both come from the same class.
        try {
            Class<?> clz = Class.forName("com.talritix.assistant.components.crash.CrashHandler");
            Method method = clz.getMethod("recordError", String.class, String.class);
            Object handler = Class.forName("com.talritix.assistant.components.crash.CrashHandler")
                    .getMethod("getInstance")
                    .invoke(null, null);
            method.invoke(handler, name, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getBaiduApiKey() {
        return (String) getBuildConfigValue("BAI_DU_API_KEY");
    }

    public static String getBaiduAppId() {
        return (String) getBuildConfigValue("BAI_DU_APP_ID");
    }

    public static String getBaiduSecretKey() {
        return (String) getBuildConfigValue("BAI_DU_SECRET_KEY");
    }

    /**
     * Rule: an online release always uses the fixed base URL and ignores the stored override. Any
     * other build uses the override when it is non-empty, and otherwise the ASS_HOST_OFFLINE
     * field. If reading that field fails, the result is an empty string.
     */
    public static String getApiHost() {
        String result = "";
        int[] scoped = new int[0];

        // 允许手动替换前缀
        String manHost = SharedPrefsHelper.getScopedString("152e071200d0435c", "577f56c469e87f2c", "", scoped);

        /**
         * 上线版本, 使用外网
         */
        if (isOnlineRelease()) {
            result = baseUrl;
        } else {
            if (TextUtils.isEmpty(manHost)) {
                try {
                    com.talritix.assistant.BuildConfig config = BuildConfig.class.newInstance();
                    manHost = (String) BuildConfig.class.getField("ASS_HOST_OFFLINE").get(config);
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }
            }
            result = manHost;
        }
        return result;
    }

    /**
     * Reads the module's own BuildConfig, not the cached host instance, and gives an empty string
     * on failure.
     */
    public static String getAssGid() {
        try {
            Object config = com.talritix.assistant.BuildConfig.class.newInstance();
            String host = (String)com.talritix.assistant.BuildConfig.class.getField("ASS_GID").get(config);
            return host;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The instance is created on first use. If creation fails the field stays null, so the next
     * call tries again. Callers that race may each create an instance, and the last write stays. A
     * missing field or a failed creation returns null.
     */
    public static Object getBuildConfigValue(String fieldName) {
        if (buildConfig == null) {
            try {
                buildConfig = com.talritix.manager.BuildConfig.class.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (buildConfig != null) {
            try {
                return com.talritix.manager.BuildConfig.class.getField(fieldName).get(buildConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * String.valueOf turns a missing value into "null", so callers never get null here.
     */
    public static String getFlavor() {
        return String.valueOf(getBuildConfigValue("FLAVOR"));
    }

    /**
     * The value returned is a resource id; the caller's default comes back when the host call
     * fails.
     */
    public static int getAppIcon(int defaultRes) {
        try {
            Class<?> clz = Class.forName("com.talritix.manager.AppApplication");
            Method method = clz.getMethod("getAppIcon");
            defaultRes = (Integer) method.invoke(getApplication(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultRes;
    }

    /**
     * Same as getAppIcon, for the name resource.
     */
    public static int getAppName(int defaultRes) {
        try {
            Class<?> clz = Class.forName("com.talritix.manager.AppApplication");
            Method method = clz.getMethod("getAppName");
            defaultRes = (Integer) method.invoke(getApplication(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultRes;
    }

    /**
     * The value comes back as a string, and is "null" when the field is missing.
     */
    public static String getVersionCode() {
        return String.valueOf(getBuildConfigValue("VERSION_CODE"));
    }

    public static String getVersionName() {
        return String.valueOf(getBuildConfigValue("VERSION_NAME"));
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * getInstance is called statically; on any failure the result is null.
     */
    public static Application getApplication() {
        Application application = null;
        try {
            Class<?> clz = Class.forName("com.talritix.manager.AppApplication");
            Method method = clz.getMethod("getInstance");
            application = (Application) method.invoke(null, null);
            return application;
        } catch (Exception e) {
            e.printStackTrace();
            return application;
        }
    }

    /**
     * Background services (location tracking) may run once the user has agreed to the SDK terms,
     * the flag the SDK start-up stores.
     */
    public static boolean isServiceAllowed() {
        // Only the stored value "1" counts; a missing key reads as "" and gives false.
        return TextUtils.equals(SharedPrefsHelper.getScopedString("settings", "third_party_sdk_init_flag", ""), "1");
    }

    public static void writeLog(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    /**
     * Null when the host application could not be reached.
     */
    public static Context getAppContext() {
        Context context = getApplication();
        return context == null ? null : context.getApplicationContext();
    }

    public static String getBuildType() {
        return String.valueOf(getBuildConfigValue("BUILD_TYPE"));
    }

    /**
     * Asks the host application instance, and gives null on failure.
     */
    public static Activity getCurrentActivity() {
        Activity activity = null;
        try {
            Class<?> clz = Class.forName("com.talritix.manager.AppApplication");
            Method method = clz.getMethod("getCurrentActivity");
            activity = (Activity) method.invoke(getApplication() , null);
            return  activity;
        } catch (Exception e) {
            e.printStackTrace();
            return activity;
        }
    }

    /**
     * Built once and cached in preferences, so later calls return the same id. The input joins SDK
     * level, version code, brand, model and the current millis plus a random 0–999 with
     * underscores, for example 30_120_Brand_Model_1234567. It is then hashed with CipherUtils.md5.
     */
    public static String getDeviceId() {
        String cacheId = SharedPrefsHelper.getScopedStringOrEmpty("5a9a7db3ada23d03", "df88d786d8d60716");
        if (TextUtils.isEmpty(cacheId)) {
            Random random = new Random();
            String buildInfo = String.format(Locale.getDefault(), "%d_%s_%s_%s_%d", Build.VERSION.SDK_INT, getVersionCode(), Build.BRAND, Build.MODEL, System.currentTimeMillis() + random.nextInt(1000));
            cacheId = CipherUtils.md5(buildInfo);
            SharedPrefsHelper.putString("5a9a7db3ada23d03", "df88d786d8d60716", cacheId);
        }
        return cacheId;
    }

    public static String getDingDingApi() {
        return (String) getBuildConfigValue("DING_DING_API");
    }

    public static String getDrEnterCode() {
        return (String) getBuildConfigValue("DR_TRANSPORT_SDK_ENTERCODE");
    }

    public static String getDrEnvironment() {
        return (String) getBuildConfigValue("DR_TRANSPORT_SDK_ENVIRONMENT");
    }

    public static String getDrSecurity() {
        return (String) getBuildConfigValue("DR_TRANSPORT_SDK_SECURITY");
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Static host method; null on failure.
     */
    public static PendingIntent getPendingIntent() {
        PendingIntent intent = null;
        try {
            Class<?> clz = Class.forName("com.talritix.manager.AppApplication");
            Method method = clz.getMethod("getPendingIntent");
            intent = (PendingIntent) method.invoke(null , null);
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            return intent;
        }
    }

    /**
     * Only the first argument is used; none, null or empty gives "assistant". The map always holds
     * a single key, app_info, whose value is the JSON text. The first call may store a new device
     * id.
     */
    public static HashMap<String, String> buildAppInfoParams(String... keyParam) {
        HashMap<String, String> params = new HashMap<>();

        String paramKey = "";
        if (null != keyParam && keyParam.length > 0) {
            paramKey = keyParam[0];
        }

        if (TextUtils.isEmpty(paramKey)) {
            paramKey = "assistant";
        }

        JSONBuilder builder = new JSONBuilder();
        builder.putString("from", "mobile")
                .putString("app_version_name", AppUtils.getVersionName())
                .putString("app_version_code", AppUtils.getVersionCode())
                .putString("os_version", String.valueOf(Build.VERSION.SDK_INT))
                .putString("os_type", "android")
                .putString("app_name", paramKey)
                .putString("phone_model", Build.MODEL)
                .putString("phone_brand", Build.BRAND)
                .putString("app_type", AppUtils.getFlavor())
                .putString("build_type", AppUtils.getBuildType())
                .putString("device_id", AppUtils.getDeviceId());

        params.put("app_info" , builder.build());

        return params;
    }

    /**
     * Static host method; null on failure.
     */
    public static Intent getStartIntent() {
        Intent intent = null;
        try {
            Class<?> clz = Class.forName("com.talritix.manager.AppApplication");
            Method method = clz.getMethod("getStartIntent");
            intent = (Intent) method.invoke(null , null);
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            return intent;
        }
    }

    /**
     * A non-test build sends balancer "assistant" with gid 0. A test flavor "dev" sends
     * "assistant_dev" with ASS_GID, and an empty ASS_GID falls back to gid=0. The string carries
     * the version name, then brand, model, SDK level, balancer and gid in parentheses.
     */
    public static String getUserAgent() {
        String gidStr = "0";
        String balancer = "assistant";
        if (AppUtils.isTestEnvironment()) {
            // 测试环境
            balancer = "assistant_" + AppUtils.getFlavor();
            gidStr = getAssGid();
        }
        return String.format("FleetApp/%s (%s %s; Android; OS %s; %s; gid=%s)",
                AppUtils.getVersionName(),
                Build.BRAND,
                Build.MODEL,
                Build.VERSION.SDK_INT,
                balancer,
                TextUtils.isEmpty(gidStr) ? "0" : gidStr);
    }

    /**
     * PayController uses this key to create and register the WeChat API.
     */
    public static String getWxApiKey() {
        return (String)getBuildConfigValue("WX_API");
    }
}
