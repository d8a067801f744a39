/*
 * Gson model of an advert list. Each Ad carries imgUrl, a second image URL in imgUrlNew, and
 * webUrl.
 */
package com.talritix.assistant.model.entity.settings;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class AdList implements Serializable {
    public ArrayList<AdList.Ad> adList;

    public static AdList objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, AdList.class);
    }

    public static class Ad implements Serializable {
        public String imgUrl;
        public String imgUrlNew;
        public String webUrl;
    }
}
