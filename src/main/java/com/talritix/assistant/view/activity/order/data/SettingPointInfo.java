package com.talritix.assistant.view.activity.order.data;

import android.text.TextUtils;

import com.talritix.assistant.view.activity.CommonSugActivity;

/** A network point offered in the settings' point suggestions: its short name, full name and id. */
public class SettingPointInfo implements CommonSugActivity.SugItem {
    public String id;
    public String name;
    public String shortName;

    @Override
    public String getTitle() {
        return TextUtils.isEmpty(shortName) ? name : shortName;
    }

    @Override
    public String getContent() {
        return name;
    }

    @Override
    public boolean equalTo(String key) {
        return TextUtils.equals(id, key);
    }
}
