/*
 * Reads a version check response into an action code plus text fields for the latest version's
 * name, code, download address, OS update flag and description.
 */
package com.talritix.manager.model.entity;

import android.util.Log;

import com.talritix.manager.model.entity.base.MMModel;

import org.json.JSONObject;

public class MMVersionCheck extends MMModel {
    /**
     * The action is the only numeric field. optInt gives 0 when "action" is missing or not
     * numeric, and it parses numeric text, so "2" becomes 2.
     */
    private int actionType;
    /**
     * The string fields have no initial value, so their getters return null until fromJson runs,
     * unlike the other entities, which start at "".
     */
    private String downloadURL;
    private String latestVersionCode;
    private String latestVersionName;
    private String osNeedUpdate;
    private String latestVersionDesc;

    public void fromJson(JSONObject jsonObj) {
        // The opt methods do not throw on missing or mistyped keys. The catch handles a null
        // jsonObj, which fails on the first read and leaves every field unchanged.
        try {
            this.actionType = jsonObj.optInt("action");
            this.latestVersionName = jsonObj.optString("latest_version_name");
            this.latestVersionCode = jsonObj.optString("latest_version_code");
            this.downloadURL = jsonObj.optString("download_url");
            this.osNeedUpdate = jsonObj.optString("os_need_update");
            this.latestVersionDesc = jsonObj.optString("latest_version_desc");
        } catch (Exception e) {
            Log.e("MMVersionCheck", "Json parse error, MMVersionCheck info incorrect.");
        }

    }

    public int getActionType() {
        return this.actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getLatestVersionName() {
        return this.latestVersionName;
    }

    public void setLatestVersionName(String latestVersionName) {
        this.latestVersionName = latestVersionName;
    }

    public String getLatestVersionCode() {
        return this.latestVersionCode;
    }

    public void setLatestVersionCode(String latestVersionCode) {
        this.latestVersionCode = latestVersionCode;
    }

    public String getDownloadURL() {
        return this.downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getOsNeedUpdate() {
        return this.osNeedUpdate;
    }

    public void setOsNeedUpdate(String osNeedUpdate) {
        this.osNeedUpdate = osNeedUpdate;
    }

    public String getLatestVersionDesc() {
        return latestVersionDesc;
    }

    public void setLatestVersionDesc(String latestVersionDesc) {
        this.latestVersionDesc = latestVersionDesc;
    }
}
