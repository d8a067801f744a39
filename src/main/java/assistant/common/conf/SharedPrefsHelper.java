/*
 * Reads and writes typed values in Android SharedPreferences files, building each file name from a
 * caller-given name and an optional scope. Each scoped accessor takes the scope from the first
 * element of its trailing varargs via resolveScope, then resolvePrefName either keeps the name or
 * appends the current user suffix, which is itself read from the ShareConfig preferences file.
 * When no file name can be built, most reads return the caller's default (getJsonObject returns
 * null) and writes do nothing. init must run before any accessor reaches preferences, since every
 * lookup goes through the stored application context.
 */
package assistant.common.conf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SharedPrefsHelper {

    /**
     * Set only by init; until then getContext returns null and any preference lookup throws
     * NullPointerException.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext = null;
    /**
     * Scope values passed as the first trailing argument: SCOPE_COMMON uses the name as given,
     * SCOPE_SUFFIXED appends "_" plus the user suffix.
     */
    public static final int SCOPE_COMMON = 0;
    public static final int SCOPE_SUFFIXED = 1;

    /**
     * With SOURCE retention this marker is discarded at compile time and restricts nothing at run
     * time, so any int is accepted as a scope.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PrefScope {
    }

    /**
     * 一个简单的JSON序列化接口
     */
    public interface JsonSerializable {
        /**
         * putJson stores this result, turning a null or empty result into an empty string.
         */
        String toJSON();
        /**
         * getJsonObject calls this with the stored string, which is null when the key is absent,
         * so implementations must accept null.
         */
        void fromJSON(String jsonData);
    }

    /**
     * Any scope other than SCOPE_SUFFIXED leaves the name unchanged. For SCOPE_SUFFIXED with name
     * "settings" and stored suffix "42", the result is "settings_42"; with no stored suffix the
     * result is null, which callers treat like an empty name and skip the file.
     */
    private static String resolvePrefName(String name, @PrefScope int scope) {
        String prefName = name;
        if (scope == SCOPE_SUFFIXED) {
            String suffix = getUserSuffix();
            if (!TextUtils.isEmpty(suffix)) {
                prefName = name + "_" + suffix;
            } else {
                prefName = null;
            }
        }
        return prefName;
    }

    /**
     * Returns defVal both when the key is absent and when no file name resolves, so callers cannot
     * tell these cases apart.
     */
    public static boolean getBoolean2(String name, String key, boolean defVal, @PrefScope int... suffixMode) {
        final int mode = resolveScope(suffixMode);
        String prefName = resolvePrefName(name, mode);
        if (!TextUtils.isEmpty(prefName)) {
            SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            return sp.getBoolean(key, defVal);
        }
        return defVal;
    }

    private static Context getContext() {
        return appContext;
    }

    /**
     * Fills the caller's defVal in place from the stored JSON and returns that same instance, so
     * the passed default is modified and must be non-null; if no file name resolves, it returns
     * null instead of defVal.
     */
    public static <T extends JsonSerializable> T getJsonObject(String name, String key, T defVal, @PrefScope int... suffixMode) {
        final int mode = resolveScope(suffixMode);
        String prefName = resolvePrefName(name, mode);
        if (!TextUtils.isEmpty(prefName)) {
            SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            String data = sp.getString(key, null);
            T defaultObj = defVal;
            defaultObj.fromJSON(data);
            return defaultObj;
        }
        return null;
    }

    public static Integer getInteger(String name, String key, int defVal, @PrefScope int... suffixMode) {
        final int mode = resolveScope(suffixMode);
        String prefName = resolvePrefName(name, mode);
        if (!TextUtils.isEmpty(prefName)) {
            SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            return sp.getInt(key, defVal);
        }
        return defVal;
    }

    public static Long getLong2(String name, String key, long defVal, @PrefScope int... suffixMode) {
        final int mode = resolveScope(suffixMode);
        String prefName = resolvePrefName(name, mode);
        if (!TextUtils.isEmpty(prefName)) {
            SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            return sp.getLong(key, defVal);
        }
        return defVal;
    }

    /**
     * Re-read on every scoped call, so changing the stored suffix sends later calls to a different
     * file; an absent suffix yields "".
     */
    private static String getUserSuffix() {
        SharedPreferences sp = getContext().getSharedPreferences(ShareConfig.PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(ShareConfig.SuffixKeys.SUFFIX_KEY, "");
    }

    @NonNull
    public static String getString2(@NonNull String name, @NonNull String key) {
        return getStringMultiProcess(name, key, "");
    }

    /**
     * Ignores scope and opens the file with MODE_MULTI_PROCESS, which makes Android reload it when
     * another process changed it; it pairs with putStringMultiProcess.
     */
    public static String getStringMultiProcess(@NonNull String name, @NonNull String key, @Nullable String defVal) {
        if (!TextUtils.isEmpty(name)) {
            SharedPreferences sp = getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
            return sp.getString(key, defVal);
        }
        return defVal;
    }


    public static String getScopedString(@NonNull String name, @NonNull String key, @Nullable String defVal, @PrefScope int... suffixMode) {
        final int mode = resolveScope(suffixMode);
        String prefName = resolvePrefName(name, mode);
        if (!TextUtils.isEmpty(prefName)) {
            SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            return sp.getString(key, defVal);
        }
        return defVal;
    }

    public static String getScopedStringOrEmpty(@NonNull String name, @NonNull String key, @PrefScope int... suffixMode) {
        return getScopedString(name, key, "", suffixMode);
    }

    /**
     * Keeps the application context, not the one passed in, so an Activity given here is not held
     * by the static field.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }


    /**
     * Only the first element counts: get(name, key, 0) yields SCOPE_COMMON, and putInt(name, key,
     * 1, SCOPE_SUFFIXED, SCOPE_COMMON) uses SCOPE_SUFFIXED.
     */
    private static int resolveScope(@PrefScope int... suffixMode) {
        return suffixMode != null && suffixMode.length > 0 ? suffixMode[0] : SCOPE_COMMON;
    }

    public static void removeKey(String name, String key, @PrefScope int... suffixMode) {
        final int mode = resolveScope(suffixMode);
        String prefName = resolvePrefName(name, mode);
        if (!TextUtils.isEmpty(prefName)) {
            SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            // commit writes synchronously and reports success; only when it fails is the edit
            // queued again with apply, whose outcome is not reported. Every writer below repeats
            // this step.
            if (!editor.commit())
                editor.apply();
        }
    }

    public static void putBoolean(String name, String key, Boolean val, @PrefScope int... suffixMode) {
        final int mode = resolveScope(suffixMode);
        String prefName = resolvePrefName(name, mode);
        if (!TextUtils.isEmpty(prefName)) {
            SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, val);
            if (!editor.commit())
                editor.apply();
        }
    }

    public static void putJson(String name, String key, JsonSerializable val, @PrefScope int... suffixMode) {
        final int mode = resolveScope(suffixMode);
        String prefName = resolvePrefName(name, mode);
        if (!TextUtils.isEmpty(prefName)) {
            // Serialization happens only after the file name resolves, so an unresolvable name
            // means toJSON is never called.
            String jsonV = val.toJSON();
            SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, TextUtils.isEmpty(jsonV) ? "" : jsonV);
            if (!editor.commit())
                editor.apply();
        }
    }

    public static void putInt(String name, String key, int val, @PrefScope int... suffixMode) {
        final int mode = resolveScope(suffixMode);
        String prefName = resolvePrefName(name, mode);
        if (!TextUtils.isEmpty(prefName)) {
            SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, val);
            if (!editor.commit())
                editor.apply();
        }
    }

    public static void putLong(String name, String key, long val, @PrefScope int... suffixMode) {
        final int mode = resolveScope(suffixMode);
        String prefName = resolvePrefName(name, mode);
        if (!TextUtils.isEmpty(prefName)) {
            SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, val);
            if (!editor.commit())
                editor.apply();
        }
    }

    /**
     * The annotation silences the lint check on the MODE_MULTI_PROCESS flag; like its reader, this
     * writer ignores scope and skips only an empty name.
     */
    @SuppressLint("WrongConstant")
    public static void putStringMultiProcess(String name, String key, String val) {
        if (!TextUtils.isEmpty(name)) {
            SharedPreferences sp = getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, val);
            if (!editor.commit())
                editor.apply();
        }
    }

    /**
     * Writes to the file that getScopedString reads for the same name and scope; values written
     * under one scope are not visible under the other.
     */
    public static void putString(String name, String key, String val, @PrefScope int... suffixMode) {
        final int mode = resolveScope(suffixMode);
        String prefName = resolvePrefName(name, mode);
        if (!TextUtils.isEmpty(prefName)) {
            SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, val);
            if (!editor.commit())
                editor.apply();
        }
    }

    // The forms below are the names callers use for the accessors above.

    public static boolean getBoolean(String name, String key, boolean defVal, @PrefScope int... suffixMode) {
        // Each alias below forwards its arguments, including the varargs array, unchanged, so
        // scope handling matches the target method.
        return getBoolean2(name, key, defVal, suffixMode);
    }

    public static boolean getScopedBoolean(String name, String key, boolean defVal, @PrefScope int... suffixMode) {
        return getBoolean2(name, key, defVal, suffixMode);
    }

    public static int getInt(String name, String key, int defVal, @PrefScope int... suffixMode) {
        return getInteger(name, key, defVal, suffixMode);
    }

    public static int get(String name, String key, int defVal, @PrefScope int... suffixMode) {
        return getInteger(name, key, defVal, suffixMode);
    }

    public static long getLong(String name, String key, long defVal, @PrefScope int... suffixMode) {
        return getLong2(name, key, defVal, suffixMode);
    }

    public static String getString(String name, String key, @PrefScope int... suffixMode) {
        return getScopedStringOrEmpty(name, key, suffixMode);
    }

    public static String getString(String name, String key, String defVal, @PrefScope int... suffixMode) {
        return getScopedString(name, key, defVal, suffixMode);
    }

    public static String getStringOrDefault(String name, String key, String defVal, @PrefScope int... suffixMode) {
        return getScopedString(name, key, defVal, suffixMode);
    }

    public static String readString(String name, String key) {
        // Passes no scope, so it reads the unsuffixed file.
        return getScopedStringOrEmpty(name, key);
    }

    public static String readScopedString(String name, String key, @PrefScope int... suffixMode) {
        return getScopedStringOrEmpty(name, key, suffixMode);
    }

    public static String getStringWithFlags(String name, String key, @PrefScope int... suffixMode) {
        return getScopedStringOrEmpty(name, key, suffixMode);
    }

    public static void put(String name, String key, int val, @PrefScope int... suffixMode) {
        putInt(name, key, val, suffixMode);
    }

    public static void saveInt(String name, String key, int val, @PrefScope int... suffixMode) {
        putInt(name, key, val, suffixMode);
    }

    public static void putScopedBoolean(String name, String key, boolean val, @PrefScope int... suffixMode) {
        putBoolean(name, key, val, suffixMode);
    }

    public static void putScopedString(String name, String key, String val, @PrefScope int... suffixMode) {
        putString(name, key, val, suffixMode);
    }

    public static void remove(String name, String key, @PrefScope int... suffixMode) {
        removeKey(name, key, suffixMode);
    }
}
