/*
 * Static helpers that keep the login session in SharedPrefsHelper entries, all under the same
 * first argument. saveLoginInfo copies the user, company and extension fields of a login response
 * into those entries and builds the account key from company and user id; clearSession blanks or
 * removes them again, clears cookies and local saved orders, and stops the location service.
 * hasGroup, hasToken and the account-key getters read the same entries; GlobalInfoManager gates
 * loading on hasGroup and OfflineOrderManager scopes its rows by getStoredAccountKey.
 */
package com.talritix.assistant.utility;

import android.text.TextUtils;
import android.util.Log;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.CookiesManager;
import assistant.common.utility.AppUtils;

import com.talritix.assistant.components.location.service.LocationService;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.library.utility.CipherUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionStore {

    private static final String TAG = "s0";

    /**
     * 是否有 group_id。
     *
     * @return 有或没有
     */
    public static boolean hasGroup() {
        // A missing entry reads as "0"; an empty value or "0" both mean no group, e.g. after
        // clearSession writes "".
        String groupId = SharedPrefsHelper.getStringOrDefault("152e071200d0435c", "fa2de97d8556e955", "0");
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        return !TextUtils.equals(groupId, "0");
    }

    /**
     * 获取本地唯一 ID。
     *
     * @return id
     */
    public static String getAccountKey() {
        // Returns "" when the entry is missing; getStoredAccountKey reads the same entry without
        // that default.
        return SharedPrefsHelper.getStringOrDefault("152e071200d0435c", "29119275ce27548b", "");
    }

    /**
     * 存储本地唯一 ID。
     */
    public static void saveAccountKey(String phoneNum) {
        // The stored key is "ass_" followed by CipherUtils.md5(phoneNum); saveLoginInfo later
        // overwrites this entry with the company and user form.
        String accountKey = String.format("ass_%s", CipherUtils.md5(phoneNum));
        SharedPrefsHelper.putString("152e071200d0435c", "29119275ce27548b", accountKey);
    }

    public static void saveAccountKeyForUser(String companyId, String userId) {
        // Company id and user id are joined with no separator, e.g. "12" and "345" give
        // "ass_12345".
        String accountKey = String.format("ass_%s%s", companyId, userId);
        SharedPrefsHelper.putString("152e071200d0435c", "29119275ce27548b", accountKey);
    }

    public static boolean hasToken() {
        // True for any non-empty stored token; clearSession writes "" to the same entry.
        return !TextUtils.isEmpty(SharedPrefsHelper.getString("152e071200d0435c", "3bdddb78b122c250"));
    }

    public static void saveLoginInfo(String body) {

        // An empty body changes nothing.
        if (TextUtils.isEmpty(body)) return;
        try {
            JSONObject bd = new JSONObject(body);

            JSONObject userInfo = bd.optJSONObject("user_info");
            // optString with a "" default writes empty strings for missing fields instead of
            // failing.
            SharedPrefsHelper.putString("152e071200d0435c", "c4f4f7f60079691e", userInfo.optString("id", ""));
            SharedPrefsHelper.putString("152e071200d0435c", "5359ddd2099fd5c2", userInfo.optString("company_id", ""));
            SharedPrefsHelper.putString("152e071200d0435c", "user_phone", userInfo.optString("telephone", ""));
            SharedPrefsHelper.putString("152e071200d0435c", "92851a07f5670c88", userInfo.optString("name", ""));
            SharedPrefsHelper.putString("152e071200d0435c", "11e0c1f93a8e7b11", userInfo.optString("name", ""));
            SharedPrefsHelper.putString("152e071200d0435c", "fa2de97d8556e955", userInfo.optString("group_id", ""));
            SharedPrefsHelper.putString("152e071200d0435c", "company_id_true", userInfo.optString("company_id", ""));
            SharedPrefsHelper.putString("152e071200d0435c", "department_id", userInfo.optString("department_id", ""));
            // optString without a default also yields "" for a missing key under org.json.
            SharedPrefsHelper.putString("152e071200d0435c", "3caef631e5d87a5b", userInfo.optString("user_account"));
            // The account key is rebuilt from this login, so offline rows saved under another user
            // stay out of OfflineOrderManager's queries.
            saveAccountKeyForUser(userInfo.optString("company_id", ""), userInfo.optString("id", ""));

            JSONObject companyInfo = bd.optJSONObject("company_info");
            // company_info 可能不存在
            if (companyInfo != null) {
                SharedPrefsHelper.putString("152e071200d0435c", "f9f64a2ee2d4ba99", companyInfo.optString("company_name", ""));
                SharedPrefsHelper.putString("152e071200d0435c", "df10702ab2796e62", companyInfo.optString("short_name", ""));
                SharedPrefsHelper.putString("152e071200d0435c", "86af5a714eb3b851", companyInfo.optString("telephone", ""));
                SharedPrefsHelper.putString("152e071200d0435c", "29aa2322438cc1d0", companyInfo.optString("type", ""));
            }

            JSONObject extInfo = bd.optJSONObject("ext_info");
            // Both permission flags default to 0 when ext_info lacks them.
            SharedPrefsHelper.putInt("152e071200d0435c", "ass_wallet_permission", extInfo.optInt("wallet", 0));
            SharedPrefsHelper.putInt("152e071200d0435c", "ass_platform_personal_permission", extInfo.optInt("emp_acc", 0));
            SharedPrefsHelper.putString("152e071200d0435c", "6c0609d48f5b304f", extInfo.optString("device_seq_num", ""));

            SharedPrefsHelper.putBoolean("152e071200d0435c", "4801c07b7593dc85", Boolean.TRUE, 1);
            SharedPrefsHelper.putBoolean("152e071200d0435c", "42bb422562ed815d", Boolean.TRUE, 1);

        } catch (JSONException e) {
            // A body that is not valid JSON logs the error and resets the session through
            // clearSession.
            Log.e(TAG, e.toString());
            clearSession();
        }
    }

    public static void clearSession() {
        // Strings are set to "", most ints to 0 or -1, and some entries removed; the account-key
        // entry is left as is, so getStoredAccountKey still returns the last user's key.
        SharedPrefsHelper.putString("152e071200d0435c", "c4f4f7f60079691e", "");
        SharedPrefsHelper.putString("152e071200d0435c", "5359ddd2099fd5c2", "");
        CookiesManager.getInstance().clearCookies();
        SharedPrefsHelper.putString("152e071200d0435c", "3bdddb78b122c250", "");
        SharedPrefsHelper.putString("152e071200d0435c", "7ea66ed886cd445d", "");
        SharedPrefsHelper.putString("152e071200d0435c", "user_phone", "");
        SharedPrefsHelper.putString("152e071200d0435c", "92851a07f5670c88", "");
        SharedPrefsHelper.putString("152e071200d0435c", "f9f64a2ee2d4ba99", "");
        SharedPrefsHelper.putString("152e071200d0435c", "df10702ab2796e62", "");
        SharedPrefsHelper.putString("152e071200d0435c", "fa2de97d8556e955", "");
        SharedPrefsHelper.putString("152e071200d0435c", "company_id_true", "");
        SharedPrefsHelper.putString("152e071200d0435c", "department_id", "");
        SharedPrefsHelper.putString("152e071200d0435c", "ass_switch_account_company_id", "");
        SharedPrefsHelper.putString("152e071200d0435c", "ass_switch_account_cur_company_name", "");
        SharedPrefsHelper.putString("152e071200d0435c", "7ea66ed886cd445d", "");
        SharedPrefsHelper.putInt("152e071200d0435c", "ass_wallet_permission", 0);
        SharedPrefsHelper.putInt("152e071200d0435c", "ass_platform_personal_permission", 0);
        SharedPrefsHelper.putString("152e071200d0435c", "5d5473e4533970e7", "");
        SharedPrefsHelper.putInt("152e071200d0435c", "fdde2d585ebeb2bc", 0);
        SharedPrefsHelper.putInt("152e071200d0435c", "61adf2f2c336a55c", 0);
        SharedPrefsHelper.putString("152e071200d0435c", "2489c41edf5a2e8a", "");
        SharedPrefsHelper.putString("152e071200d0435c", "ass_price_setting", "");
        SharedPrefsHelper.putBoolean("152e071200d0435c", "812562776924e0ef", Boolean.FALSE, 1);
        SharedPrefsHelper.putInt("152e071200d0435c", "690707be5648280c", 0);
        SharedPrefsHelper.putString("152e071200d0435c", "create_order_start_address", "");
        SharedPrefsHelper.putString("152e071200d0435c", "create_order_arr_address", "");
        SharedPrefsHelper.putStringMultiProcess("152e071200d0435c", "ass_phone_account_company_info", "");
        SharedPrefsHelper.putInt("152e071200d0435c", "a642a0a2d0995863", -1);
        SharedPrefsHelper.putInt("152e071200d0435c", "key_in_storage", -1);
        SharedPrefsHelper.putInt("152e071200d0435c", "key_scan_sign", -1);
        SharedPrefsHelper.putInt("152e071200d0435c", "key_unload", -1);
        SharedPrefsHelper.putInt("152e071200d0435c", "key_keep_wh_order", -1);
        SharedPrefsHelper.saveInt("152e071200d0435c", "key_load", -1);
        SharedPrefsHelper.remove("152e071200d0435c", "9df0963e1b2badb4");
        SharedPrefsHelper.remove("152e071200d0435c", "ad4463863117524c");
        SharedPrefsHelper.remove("152e071200d0435c", "9e8b1a39a41a00f3");
        SharedPrefsHelper.remove("152e071200d0435c", "e68e1f1c003c7bf1");
        SharedPrefsHelper.remove("152e071200d0435c", "1d72055d17bb4c0c");
        SharedPrefsHelper.remove("152e071200d0435c", "a622ab9011ff802a");
        SharedPrefsHelper.remove("152e071200d0435c", "488532f86d0ba448");
        SharedPrefsHelper.remove("152e071200d0435c", "dc8de121520eb7f1");
        SharedPrefsHelper.remove("152e071200d0435c", "e0b54137ee87b25f");

        LocalSaveOrder.clearAllData("2");
        LocalSaveOrder.clearAllData("4");
        SharedPrefsHelper.remove("152e071200d0435c", "fc33765649299659");

        LocationService.startLocationService(AppUtils.getAppContext(), LocationService.OP_STOP);

    }

    /**
     * Used as the uid of every OfflineOrderManager query and save.
     */
    public static String getStoredAccountKey() {
        return SharedPrefsHelper.getString("152e071200d0435c", "29119275ce27548b");
    }
}
