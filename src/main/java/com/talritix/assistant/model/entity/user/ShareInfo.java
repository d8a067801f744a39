/*
 * Holds a share title, description and URL, parsed from JSON with the shared Gson instance.
 */
package com.talritix.assistant.model.entity.user;

import assistant.common.utility.gson.GsonHolder;

public class ShareInfo {

    public String title;

    public String description;

    public String url;

    public static ShareInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, ShareInfo.class);
    }
}
