/*
 * Keeps the app's persisted settings and login fields in one SharedPreferences file named by
 * SPTagName, and reports device and package details. Each accessor reopens that file with
 * MODE_MULTI_PROCESS and either reads one key with a fixed default or writes one key through
 * apply. With apply, the in-memory copy changes at once and the disk write happens later. Login
 * state is the combination of session, user and uid: hasUserLogin checks all three and logout
 * blanks two of them. The device and version getters read Build, TelephonyManager and
 * PackageManager directly and store nothing.
 */
package com.talritix.manager.conf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

public class AppInfoHelper {
    /**
     * Key names inside the settings file; renaming one makes values already stored under the old
     * name unreadable through these accessors.
     */
    public final static String KeyIPList = "ip_list";
    /**
     * Read by hasUserLogin; no method in this class writes this key.
     */
    public final static String KeySession = "session";
    public final static String KeyUid = "uid";
    public final static String KeyUser = "user";
    public final static String KeyClientId = "client_id";
    private static String TAG = "CMM/" + AppInfoHelper.class.getSimpleName();
    public final static String KeyDefaultPrinter = "default_printer";
    public final static String KeyDefaultPrinterAddress = "default_printer_address";
    public final static String KeyPid = "pid";
    public final static String KeyIsSuperman = "is_superman";
    public final static String KeySendLocation = "send_location";
    private final static String ValueSendLocationRefuse = "No";


    /**
     * Name of the preferences file that every accessor in this class opens.
     */
    public final static String SPTagName = "settings";
    public final static String VersionName = "version_name";
    public final static String First_Open = "first";
    public final static String Version_Code = "version_code";
    public final static String ADDFOLLOWTIME = "add_follow_time";
    public final static String CONTACTSACCOUNT = "contacts_account";


    /**
     * Returns the stored text, or an empty string when nothing has been written; the flag is kept
     * as a string, not a boolean.
     */
    public static String getIsSuperman(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        return sp.getString(KeyIsSuperman, "");
    }

    /**
     * apply updates the in-memory preferences immediately and writes to disk in the background, so
     * a read right after this call already sees the new value.
     */
    public static void setIsSuperman(Context context, String isSuperman) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(KeyIsSuperman, isSuperman);
        ed.apply();
    }

    /**
     * Returns the saved printer name, or an empty string if none has been saved.
     */
    public static String getDefaultPrinter(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        return sp.getString(KeyDefaultPrinter, "");
    }

    public static void setDefaultPrinter(Context context, String defaultPrinter) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(KeyDefaultPrinter, defaultPrinter);
        ed.apply();
    }


    /**
     * Stored under its own key, separate from the printer name, so the two can disagree if only
     * one of the setters is called.
     */
    public static String getDefaultPrinterAddress(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        return sp.getString(KeyDefaultPrinterAddress, "");
    }

    public static void setDefaultPrinterAddress(Context context, String defaultPrinterAddress) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(KeyDefaultPrinterAddress, defaultPrinterAddress);
        ed.apply();
    }

    /**
     * Empty until setClientId runs; RuntimeInfo copies this value into its map when it is first
     * built.
     */
    public static String getClientId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        return sp.getString(KeyClientId, "");
    }

    public static void setClientId(Context context, String clientId) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(KeyClientId, clientId);
        ed.apply();
    }

    public static String getUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        return sp.getString(KeyUser, "");
    }

    public static void setUser(Context context, String user) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(KeyUser, user);
        ed.apply();
    }

    /**
     * Splits the stored comma-separated text. With nothing stored, the result is a one-element
     * array holding an empty string, not an empty array. Trailing empty entries are dropped, so
     * "a,b," gives ["a", "b"].
     */
    public static String[] getIPList(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        return sp.getString(KeyIPList, "").split(",");
    }

    /**
     * Expects the entries already joined with commas; the string is stored unchanged.
     */
    public static void setIPList(Context context, String IPList) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(KeyIPList, IPList);
        ed.apply();
    }

    /**
     * Empty when logged out, since logout writes an empty string under this key.
     */
    public static String getUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        return sp.getString(KeyUid, "");
    }

    public static void setUid(Context context, String uid) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(KeyUid, uid);
        ed.apply();
    }

    public static String getPid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        return sp.getString(KeyPid, "");
    }

    public static void setPid(Context context, String uid) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(KeyPid, uid);
        ed.apply();
    }


    /**
     * Stored as a long; returns 0 until seFollowTime has written a value.
     */
    public static long getFollowTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        return sp.getLong(ADDFOLLOWTIME, 0);
    }

    /**
     * Writes the long as given; no unit or range is checked.
     */
    public static void seFollowTime(Context context, long followTime) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putLong(ADDFOLLOWTIME, followTime);
        ed.apply();
    }

    /**
     * Returns 0 when nothing has been stored.
     */
    public static int getContactsAccount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        return sp.getInt(CONTACTSACCOUNT, 0);
    }

    public static void setContactsAccount(Context context, int followTime) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt(CONTACTSACCOUNT, followTime);
        ed.apply();
    }


    /**
     * Reports a login only when session, user and uid are all non-empty; any one of them empty
     * makes the result false. Example: after logout, uid and user are empty, so this returns false
     * even if a session string is still stored. Each value is written to the error log before the
     * check.
     */
    public static boolean hasUserLogin(Context context) {
        boolean hasLogin = true;
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        Log.e(TAG, "session empty = " + sp.getString(KeySession, "").equals(""));
        Log.e(TAG, "user = " + sp.getString(KeyUser, ""));
        Log.e(TAG, "uid = " + sp.getString(KeyUid, ""));
        if (sp.getString(KeySession, "").equals("") ||
                sp.getString(KeyUser, "").equals("") ||
                sp.getString(KeyUid, "").equals("")
                )
            hasLogin = false;
        return hasLogin;
    }


    /**
     * Keys for one-time guide flags. Each setter only ever writes true and each getter defaults to
     * false, so nothing in this class turns a flag back off.
     */
    public final static String WAYBILL_GUIDE = "waybill_guide";
    public final static String ADD_PARAMA = "add_parama";
    public final static String PRINT_WAYBILL = "print_waybill";
    public final static String CAR_SCAN = "car_scan";


    public static void setWaybillGuide(Context context) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        editor = settings.edit();
        editor.putBoolean(WAYBILL_GUIDE, true);
        editor.apply();

    }

    /**
     * The boxed result is never null here, because getBoolean supplies the false default.
     */
    public static Boolean getWaybillGuide(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(WAYBILL_GUIDE, false);
    }

    public static void setAddParamaGuide(Context context) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        editor = settings.edit();
        editor.putBoolean(ADD_PARAMA, true);
        editor.apply();
    }

    public static Boolean getAddParamaGuide(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(ADD_PARAMA, false);
    }

    public static void setPrintGuide(Context context) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        editor = settings.edit();
        editor.putBoolean(PRINT_WAYBILL, true);
        editor.apply();
    }

    public static Boolean getPrintGuide(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(PRINT_WAYBILL, false);
    }

    public static void setCarScanGuide(Context context) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        editor = settings.edit();
        editor.putBoolean(CAR_SCAN, true);
        editor.apply();
    }

    public static Boolean getCarScanGuide(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(CAR_SCAN, false);
    }


    /**
     * Blanks uid, user and the send-location value. The session, client id, pid, printer and guide
     * entries are left as they were.
     */
    public static void logout(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(KeyUid, "");
        ed.putString(KeyUser, "");
        ed.putString(KeySendLocation, "");
        ed.apply();
    }


    /**
     * Fixed string that reads no settings; RuntimeInfo copies it, along with the product and
     * domain names, into its map.
     */
    public static String getAppBranchName() {
        return "thirdparty";
    }

    public static String getOSName() {
        return "Android";
    }


    /**
     * Platform API level as an int, for example 28 on an Android 9 device.
     */
    public static int getOSVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns the device manufacturer from Build, not the model.
     */
    public static String getPhoneBranch() {
        return Build.MANUFACTURER;
    }

    /**
     * Joins the telephony device id and the SIM serial with an underscore, and a missing SIM
     * serial becomes an empty string. For example, id 123 with no SIM yields "123_". A null device
     * id appears as the text "null" through string concatenation. These telephony calls need the
     * phone-state permission.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceIdAndImsi = telephonyManager.getDeviceId() + "_"
                + (telephonyManager.getSimSerialNumber() == null ? "" : telephonyManager.getSimSerialNumber());

        return deviceIdAndImsi;

    }

    public static String getDomainName() {
        return "talritix.com";
    }

    public static String getProductName() {
        return "manager";
    }

    /**
     * Reads the installed package's integer version code and returns it as text. If the package
     * lookup fails, the error is logged and an empty string is returned.
     */
    public static String getAppVersionCode(Context context) {

        PackageManager packageManager = context.getPackageManager();
        String versionCode = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(packInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getAppVersionCode", e.toString());
        }
        return versionCode;
    }

    /**
     * Returns the name last saved by setAppVersionNameFromSP, or an empty string before the first
     * save.
     */
    public static String getAppVersionNameFromSP(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        return sp.getString(VersionName, "");
    }

    /**
     * Saves the currently installed version name, not a value from the caller, so the stored name
     * changes only when this runs again after an update.
     */
    public static void setAppVersionNameFromSP(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPTagName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(VersionName, getAppVersionName(context));
        ed.apply();
    }

    /**
     * Same package lookup as getAppVersionCode, but returns the version name, with an empty string
     * on lookup failure.
     */
    public static String getAppVersionName(Context context) {

        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getAppVersionName", e.toString());
        }
        return versionName;
    }

}
