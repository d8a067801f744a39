/*
 * Key/name pair parsed from JSON by the shared Gson instance. toString returns the name, so any
 * code that renders the pair as text shows only the name.
 */
package com.talritix.assistant.model.entity.common;

import assistant.common.utility.gson.GsonHolder;

public class KeyName extends BaseSugModel {
    public String key;
    public String name;

    public KeyName(String key, String name){
        this.key = key;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static KeyName obtainFromJson(String json){
        return GsonHolder.getGson().fromJson(json, KeyName.class);
    }
}
