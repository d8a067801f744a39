/*
 * Holds per-field option lists, each option pairing a stored key with a display text and a short
 * name, and maps keys or positions back to text. The key lookups go through find, which compares
 * String.valueOf(key) with each option's key, so an Integer 3 matches the option keyed "3". None
 * of the public lookups returns null: a missing key, list or match yields "".
 */
package com.talritix.assistant.model.entity.contact;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The option lists of the contact forms: for each field, the keys the server stores and the names shown. */
public class ContactEnum implements Serializable {
    /**
     * Any of these lists fits the options parameter of the lookups below. One left null makes
     * every lookup return "".
     */
    public ArrayList<KeyDisplayModel> bankName;
    public ArrayList<KeyDisplayModel> blood;
    public ArrayList<KeyDisplayModel> companyId;
    public ArrayList<KeyDisplayModel> demissionType;
    public ArrayList<KeyDisplayModel> departmentId;
    public ArrayList<KeyDisplayModel> directSup;
    public ArrayList<KeyDisplayModel> education;
    public ArrayList<KeyDisplayModel> gender;
    public ArrayList<KeyDisplayModel> level;
    public ArrayList<KeyDisplayModel> licenseType;
    public ArrayList<KeyDisplayModel> maritalStatus;
    public ArrayList<KeyDisplayModel> masterPid;
    public ArrayList<KeyDisplayModel> payMode;
    public ArrayList<KeyDisplayModel> paymentMode;
    public ArrayList<KeyDisplayModel> politicalType;
    public ArrayList<KeyDisplayModel> positionId;
    public ArrayList<KeyDisplayModel> roleIds;
    public ArrayList<KeyDisplayModel> salesmen;
    public ArrayList<KeyDisplayModel> salesmenType;
    public ArrayList<KeyDisplayModel> sex;
    public ArrayList<KeyDisplayModel> state;
    public ArrayList<KeyDisplayModel> taxType;
    public ArrayList<KeyDisplayModel> transType;
    public ArrayList<KeyDisplayModel> type;
    public ArrayList<KeyDisplayModel> useCorpType;
    public ArrayList<KeyDisplayModel> userType;
    public ArrayList<KeyDisplayModel> workingState;

    /** The shown name of the option whose key is {@code key}, or "" when none matches. */
    public static String getDisplayByKey(Object key, List<KeyDisplayModel> options) {
        KeyDisplayModel option = find(key, options);
        if (option == null) {
            return "";
        }
        // Prefers display and uses shortName only when display is null or empty, so an option with
        // display "" and shortName "B" gives "B".
        return TextUtils.isEmpty(option.display) ? nonNull(option.shortName) : option.display;
    }

    /** The short name of the option whose key is {@code key}, or "" when none matches. */
    public static String getNameByKey(Object key, List<KeyDisplayModel> options) {
        KeyDisplayModel option = find(key, options);
        if (option == null) {
            return "";
        }
        // The reverse preference of getDisplayByKey: shortName first, with display as the
        // fallback.
        return TextUtils.isEmpty(option.shortName) ? nonNull(option.display) : option.shortName;
    }

    /** The shown name of the option at index {@code position} (a number or its text), or "". */
    public static String getDisplayByPosition(Object position, List<KeyDisplayModel> options) {
        if (position == null || options == null) {
            return "";
        }
        int index;
        try {
            // Accepts an Integer, or text with surrounding spaces such as " 2 ". Text like "2.0"
            // or "abc" ends in the catch.
            index = Integer.parseInt(String.valueOf(position).trim());
        } catch (NumberFormatException e) {
            return "";
        }
        // Out-of-range indexes return "" instead of throwing, for example index 3 of three
        // options. There is no shortName fallback here.
        return index >= 0 && index < options.size() ? nonNull(options.get(index).display) : "";
    }

    /** The shown names of several keys (a list, or text split at commas), joined with commas. */
    public static String getDisplaysByKeys(Object keys, List<KeyDisplayModel> options) {
        List<String> keyList = new ArrayList<>();
        // Collection elements are converted untrimmed, while other input is split at commas and
        // each part trimmed, so "1, 2" gives keys "1" and "2".
        if (keys instanceof Collection) {
            for (Object key : (Collection<?>) keys) {
                keyList.add(String.valueOf(key));
            }
        } else if (keys != null) {
            for (String key : String.valueOf(keys).split(",")) {
                keyList.add(key.trim());
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String key : keyList) {
            String display = getDisplayByKey(key, options);
            // Unmatched or empty results are skipped. With 1 mapped to A and 2 mapped to B, keys
            // "1,9,2" give "A,B" with no empty slot.
            if (!TextUtils.isEmpty(display)) {
                builder.append(builder.length() > 0 ? "," : "").append(display);
            }
        }
        return builder.toString();
    }

    /**
     * Returns the first option whose key equals the text, so later duplicates are never reached. A
     * null option key matches nothing.
     */
    private static KeyDisplayModel find(Object key, List<KeyDisplayModel> options) {
        if (key == null || options == null) {
            return null;
        }
        String text = String.valueOf(key);
        for (KeyDisplayModel option : options) {
            if (TextUtils.equals(option.key, text)) {
                return option;
            }
        }
        return null;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    public static class KeyDisplayModel implements Serializable {
        public String display;
        public String key;
        public String shortName;
    }
}
