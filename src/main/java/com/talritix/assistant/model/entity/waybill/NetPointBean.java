/*
 * Parses an org_info array with the Gson from GsonHolder, and each OrgInfoBean serves as a
 * CommonSugActivity.SugItem. The title is shortName when non-empty, else name; the content is
 * always name. Matching uses id, not the key field, and toString repeats the title.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;

import com.talritix.assistant.view.activity.CommonSugActivity;

import assistant.common.utility.gson.GsonHolder;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class NetPointBean implements Serializable {
    @SerializedName("org_info")
    public ArrayList<NetPointBean.OrgInfoBean> orgInfo;

    public static NetPointBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, NetPointBean.class);
    }

    public static class OrgInfoBean implements CommonSugActivity.SugItem {
        public String companyCode;
        public String id;
        public String key;
        public String name;
        public String shortName;

        @Override
        public String getTitle() {
            // TextUtils.isEmpty treats null and "" alike, so shortName null or "" returns name,
            // which may itself be null.
            return TextUtils.isEmpty(shortName) ? name : shortName;
        }

        @Override
        public String getContent() {
            return name;
        }

        @Override
        public boolean equalTo(String key) {
            // TextUtils.equals is null-safe, so an item with a null id matches a null key.
            return TextUtils.equals(id, key);
        }

        /** The title, so that lists which show items by toString (SearchSelectDialog) show the org's name. */
        @Override
        public String toString() {
            return getTitle();
        }

        public OrgInfoBean() {
        }

        /**
         * Parses one organisation object, not the org_info wrapper.
         */
        public static OrgInfoBean objectFromData(String str) {
            return GsonHolder.getGson().fromJson(str, OrgInfoBean.class);
        }
    }
}
