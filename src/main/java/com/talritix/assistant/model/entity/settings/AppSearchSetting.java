package com.talritix.assistant.model.entity.settings;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class AppSearchSetting implements Serializable {
    public AppExactSearchBean appExactSearch;
    public MultiDimSearchBean multiDimSearch;

    public static AppSearchSetting objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, AppSearchSetting.class);
    }

    public static class AppExactSearchBean implements Serializable {
        public boolean checked;
        public boolean switchSet;
    }

    public static class MultiDimSearchBean implements Serializable {
        public boolean checked;
    }
}
