/*
 * Models server-configured ads for the start page and the main page, and decides whether an ad may
 * be shown now. canDisplay combines three checks: the ad's display flag, an optional inclusive
 * date window, and a minimum gap since the last showing. The last showing time is stored in shared
 * preferences under an MD5 of the caller's identifier. updateLastDisplayTime writes that time, so
 * callers should call it after showing an ad, or the interval check will keep passing.
 */
package com.talritix.assistant.model.entity.common;

import android.text.TextUtils;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.library.utility.CipherUtils;
import com.talritix.library.utility.DateUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 服务端配置的广告信息（包括启动页、主页）
 */
public class AssistantAd {

    public static class AdInfo implements Serializable {

        @SerializedName("image")
        public String image;
        @SerializedName("start_time")
        public String startTime;
        @SerializedName("end_time")
        public String endTime;
        @SerializedName("interval") // 最小展示间隔
        public long interval;
        @SerializedName("url")
        public String url;
        @SerializedName("display")
        public boolean needDisplay;
        @SerializedName("product_name")
        public String productName = "";
    }

    @SerializedName("start_page")
    public AdInfo startPageAd;
    @SerializedName("ad_info")
    public AdInfo mainPageAd;

    public static AssistantAd objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, AssistantAd.class);
    }

    // 是否达到最小展示间隔，未达到间隔则不启动广告
    public boolean canDisplay(AdInfo adInfo, String identifier) {
        // Stays false unless display is enabled and every applicable check passes.
        boolean ret = false;

        if (adInfo.needDisplay) { // 判断是否需要展示广告
            // Defaults to 0 when the identifier was never shown before, so the elapsed time is the
            // whole current epoch time and any realistic interval is exceeded.
            long lastTime = SharedPrefsHelper.getLong("152e071200d0435c", CipherUtils.md5(identifier), 0L, 1);
            // The elapsed time is in milliseconds, so adInfo.interval is compared as milliseconds.
            // For example, with an interval of 3600000 and a last showing 30 minutes ago, 1800000
            // is not greater, and the method returns false.
            long interval = System.currentTimeMillis() - lastTime;

            // 广告未过期
            if (!TextUtils.isEmpty(adInfo.startTime) && !TextUtils.isEmpty(adInfo.endTime)) {
                // Both dates parse as whole days with no time of day. The window check runs only
                // when both strings are non-empty.
                Date startTime = DateUtils.parseDate("yyyy-MM-dd", adInfo.startTime);
                Date endTime = DateUtils.parseDate("yyyy-MM-dd", adInfo.endTime);
                // Both bounds are inclusive. Dates carry no time of day, so the end bound is the
                // start of the day after the end date.
                Calendar endCal = Calendar.getInstance();
                endCal.setTime(endTime);
                endCal.add(Calendar.DAY_OF_MONTH, 1);
                if (System.currentTimeMillis() >= startTime.getTime() && System.currentTimeMillis() < endCal.getTimeInMillis()) {
                    if (interval > adInfo.interval) { // 超过展示间隔才展示广告
                        ret = true;
                    }
                }
            } else {
                // With either date missing, only the display flag and the interval decide the
                // result.
                if (interval > adInfo.interval) { // 超过展示间隔才展示广告
                    ret = true;
                }
            }
        }

        return ret;
    }

    public void updateLastDisplayTime(String identifier) {
        // Must use the same identifier and hashing as canDisplay, or that check reads a different
        // key and never sees this time.
        SharedPrefsHelper.putLong("152e071200d0435c", CipherUtils.md5(identifier), System.currentTimeMillis(), 1);
    }
}
