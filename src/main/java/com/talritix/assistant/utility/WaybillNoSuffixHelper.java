/*
 * Splits a waybill number on "-" and decides whether its last part is a numeric suffix to strip or
 * extract, comparing the part before it with the current organization id from scoped preferences.
 * Both public methods share this rule through hasNumericSuffix, and the lazily created singleton
 * holds no state.
 */
package com.talritix.assistant.utility;

import android.text.TextUtils;

import assistant.common.conf.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WaybillNoSuffixHelper {

    private static WaybillNoSuffixHelper instance = null;

    private WaybillNoSuffixHelper() {
    }

    public static WaybillNoSuffixHelper getInstance() {
        if (instance == null) {
            synchronized (WaybillNoSuffixHelper.class) {
                if (instance == null) {
                    instance = new WaybillNoSuffixHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 去掉我方运单号数字后缀
     * @param original 原始运单号
     * @return 我方运单号
     */
    public String stripSuffix(String original) {
        // Null or empty input gives an empty string; otherwise the last part is dropped and the
        // rest rejoined with "-".
        if (!TextUtils.isEmpty(original)) {
            String[] splitNo = original.split("-");
            if (hasNumericSuffix(splitNo)){
                List<String> stringList = new ArrayList<String>(Arrays.asList(splitNo));
                stringList.remove(stringList.size()-1);
                return TextUtils.join("-", stringList);
            } else {
                return original;
            }
        } else {
            return "";
        }

    }

    /**
     * 提取我方运单号数字后缀
     * @param original 原始运单号
     * @return 我方运单号数字后缀
     */
    public String extractSuffix(String original) {
        if (!TextUtils.isEmpty(original) && original.contains("-")) {
            String[] splitNo = original.split("-");
            if (hasNumericSuffix(splitNo)) {
                return splitNo[splitNo.length-1];
            }
        }

        return "";
    }

    /**
     * 判断是否有效的我方运单号数字后缀
     * @param splitNo 按 "-" 拆分后的运单号
     * @return true表示应该视为后缀，false表示不应该视为后缀
     */
    private boolean hasNumericSuffix(String[] splitNo) {
        // Example with current org id "88": in "W1-99-3" the part "99" is digits and differs, so
        // "3" is a suffix and stripSuffix returns "W1-99"; in "W1-88_5-3" the part before "_" is
        // "88", equal, so it is also a suffix; "W1-88-3" or "W1-AB-3" gives no suffix.
        if (splitNo != null && splitNo.length > 1 && TextUtils.isDigitsOnly(splitNo[splitNo.length-1])) {
            String otherOrgId = splitNo[splitNo.length-2];
            if (otherOrgId != null) {
                String currentOrgId = SharedPrefsHelper.getScopedString(
                    "152e071200d0435c",
                    "fa2de97d8556e955", "");
                if (TextUtils.isDigitsOnly(otherOrgId)) {
                    return !TextUtils.equals(currentOrgId, otherOrgId);
                } else if (otherOrgId.contains("_")) {
                    return TextUtils.equals(otherOrgId.split("_")[0], currentOrgId);
                }
            }
        }
        return false;
    }
}
