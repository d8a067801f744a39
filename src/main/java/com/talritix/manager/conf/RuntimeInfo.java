/*
 * Holds a shared string map of device, app and user fields, filled from AppInfoHelper when the
 * single instance is first built. getData hands out a copy taken under the class lock, so callers
 * can change the copy without affecting the shared map. setData updates the map under the same
 * lock. For uid, pid, user, client_id and version_name, it also persists the change through
 * AppInfoHelper, so those fields outlive the process.
 */
package com.talritix.manager.conf;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class RuntimeInfo {
    /**
     * Static and filled by the constructor, which runs once; keys not set there, such as pid,
     * exist only after setData adds them.
     */
    private static Map<String, String> mData = new HashMap<>();
    private static volatile RuntimeInfo runtimeInfo = null;

    private RuntimeInfo(Context context) {

        mData.put("uid", AppInfoHelper.getUid(context));
        mData.put("clog_id", "");
        mData.put("slog_id", "");
        mData.put("app_version_code", AppInfoHelper.getAppVersionCode(context));
        mData.put("os_version", String.valueOf(AppInfoHelper.getOSVersionCode()));
        mData.put("os_type", AppInfoHelper.getOSName());
        mData.put("ip", "");
        mData.put("device_id", AppInfoHelper.getDeviceId(context));
        mData.put("device_type", AppInfoHelper.getPhoneBranch());
        mData.put("net_type", "");
        mData.put("location_enable", "0");
        mData.put("client_id", AppInfoHelper.getClientId(context));
        mData.put("product_name", AppInfoHelper.getProductName());
        mData.put("app_name", AppInfoHelper.getAppVersionName(context));
        mData.put("app_type", AppInfoHelper.getAppBranchName());
        mData.put("domain", AppInfoHelper.getDomainName());
        mData.put("user", AppInfoHelper.getUser(context));
        mData.put("from", "mobile");

    }

    public Map<String, String> getData() {
        Map<String, String> tmp = new HashMap<>();
        synchronized (RuntimeInfo.class) {
            tmp.putAll(mData);
            return tmp;
        }
    }

    /**
     * For version_name, the map receives Value but the preferences receive the installed version
     * name read from the package. Keys outside the switch are kept in memory only.
     */
    public void setData(Context context, String Key, String Value) {
        synchronized (RuntimeInfo.class) {  // get/set互斥

            mData.put(Key, Value);
            Log.e("write", Key + "<>" + Value);

            switch (Key) {
                case "uid":
                    AppInfoHelper.setUid(context, Value);
                    break;
                case "pid":
                    AppInfoHelper.setPid(context, Value);
                    break;
                case "user":
                    AppInfoHelper.setUser(context, Value);
                    break;
                case "client_id":
                    AppInfoHelper.setClientId(context, Value);
                    break;
                case "version_name":
                    AppInfoHelper.setAppVersionNameFromSP(context);
                    break;
            }

        }
    }


    /**
     * The context is used only on the first call; later calls return the same instance and ignore
     * the argument.
     */
    public static RuntimeInfo getRuntimeInfo(Context context) {
        if (runtimeInfo == null) {
            synchronized (RuntimeInfo.class) {
                if (runtimeInfo == null) {
                    runtimeInfo = new RuntimeInfo(context);
                }
            }
        }
        return runtimeInfo;
    }

}
