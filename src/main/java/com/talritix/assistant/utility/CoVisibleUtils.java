/*
 * Validates form values against a CoVisibleBean's required flag, and also offers small lookups on
 * function lists, JSON strings and edit fields. Each validator returns errorCase when the bean is
 * present, required, and the value fails its test. Otherwise it returns "", so callers treat an
 * empty string as valid.
 */
package com.talritix.assistant.utility;

import android.text.TextUtils;
import android.widget.EditText;

import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.model.entity.waybill.CoVisibleBean;
import com.talritix.library.utility.NumberUtils;
import com.google.gson.JsonElement;

import java.util.ArrayList;

public class CoVisibleUtils {

    public static String getRequiredNumberError(CoVisibleBean coVisibleBean, String value, String errorCase) {
        // A null bean gives no error, the same as a field that is not required.
        if (coVisibleBean == null) {
            return "";
        }

        if (coVisibleBean.required) {
            if (TextUtils.isEmpty(value)) {
                return errorCase;
            }

            // A required number must also be non-zero: "0" or "0.0" parse to 0 and fail.
            if (NumberUtils.parseFloatOrZero(value).floatValue() == 0) {
                return errorCase;
            }
        }

        return "";
    }

    public static String getRequiredIntError(CoVisibleBean coVisibleBean, String value, String errorCase) {
        if (coVisibleBean == null) {
            return "";
        }

        if (coVisibleBean.required) {
            if (TextUtils.isEmpty(value)) {
                return errorCase;
            }

            // The same test with an integer parse, so "0" fails here too.
            if (NumberUtils.parseIntOrZero(value) == 0) {
                return errorCase;
            }
        }

        return "";
    }

    public static String getRequiredEmptyError(CoVisibleBean coVisibleBean, String value, String errorCase) {
        if (coVisibleBean == null) {
            return "";
        }

        if (coVisibleBean.required) {
            if (TextUtils.isEmpty(value)) {
                return errorCase;
            }

        }

        return "";
    }

    /**
     * A linear scan that returns the index of the first item whose key equals key, or -1;
     * TextUtils.equals lets a null key match a null item key.
     */
    public static int indexOfFunctionKey(String key, ArrayList<FunctionItem> functions) {
        int result = -1;

        for (int i = 0; i < functions.size(); i++) {
            FunctionItem item = functions.get(i);
            if (TextUtils.equals(key, item.getKey())) {
                result = i;
                break;
            }
        }

        return result;
    }

    public static boolean isRequired(CoVisibleBean coVisibleBean) {
        if (coVisibleBean == null) {
            return false;
        }

        return coVisibleBean.required;
    }

    public static boolean isJsonObject(String string) {
        return isJsonObject2(string);
    }

    /**
     * Any parse failure gives false, including a null parse result that makes isJsonObject throw.
     * "{\"a\":1}" gives true, while "[1]" or "5" parse but are not objects.
     */
    public static boolean isJsonObject2(String string) {
        boolean result = false;
        try {
            JsonElement object = GsonHolder.getGson().fromJson(string, JsonElement.class);
            result = object.isJsonObject();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 使输入框可获取焦点并请求焦点
     *
     * @param editText
     */
    public static void focusEditText(EditText editText) {
        // Both focus flags are set first because requestFocus does nothing for a view that is not
        // focusable in the current mode.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

    }
}
