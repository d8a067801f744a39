/*
 * Parses the search settings answer into an exact-search block and a multi-dim search block, each
 * with a checked flag.
 */
package com.talritix.assistant.model.entity.settings;

import assistant.common.utility.gson.GsonHolder;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** The search settings as getSetting answers them, under the keys the settings screen saves (app_exact_search …). */
public class AppSearchSetting implements Serializable {
    /**
     * SerializedName maps the snake_case keys onto camelCase fields. Renaming the key here would
     * make Gson leave the field null.
     */
    @SerializedName("app_exact_search")
    public AppExactSearchBean appExactSearch;
    @SerializedName("multi_dim_search")
    public MultiDimSearchBean multiDimSearch;

    public static AppSearchSetting objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, AppSearchSetting.class);
    }

    public static class AppExactSearchBean implements Serializable {
        public boolean checked;
        /**
         * Only the exact-search block carries switch_set. It reads as false when the answer leaves
         * it out.
         */
        @SerializedName("switch_set")
        public boolean switchSet;
    }

    public static class MultiDimSearchBean implements Serializable {
        public boolean checked;
    }
}
