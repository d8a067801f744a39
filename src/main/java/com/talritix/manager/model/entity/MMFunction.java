/*
 * Reads a fee as text and an unread count as a number from JSON, with the count defaulting to 0
 * when the key is absent.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMFunction implements Serializable {
    public String mTodayFee;
    public int mUnreadCount;

    public MMFunction() {
    }

    /**
     * A null object leaves both fields unchanged.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        mTodayFee = obj.optString("m_today_fee");
        mUnreadCount = obj.optInt("m_unread_count");
    }

    public String getmTodayFee() {
        return mTodayFee;
    }

    public int getmUnreadCount() {
        return mUnreadCount;
    }
}
