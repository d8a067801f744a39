/*
 * Builds request URLs as base address + "/client.php" + action path + "?" + query. The query is
 * the param map joined as key=value pairs, with values passed through URLTools.encode. The base is
 * the API host setting when that is set, otherwise the fixed protocol, host and port.
 */
package com.talritix.manager.internet;

import android.text.TextUtils;

import assistant.common.utility.AppUtils;
import com.evledor.library.utility.URLTools;

import java.util.Map;

public class ServiceURL {
    protected final static String mProtocol = "https";
    protected final static String mHost     = "service.example";
    protected final static String mPort     = "180";
    private final static String mBasePath   = "/client.php";

    public static String getURL(String action, Map<String, String> params)
    {
        return base() + mBasePath + action + query(getParams(params));
    }

    public static String getURL(String action, String host, Map<String, String> params)
    {
        return convert(mProtocol, host, mPort, mBasePath, action, getParams(params));
    }

    public static String getImageURL(String action, Map<String, String> params)
    {
        return base() + mBasePath + action + query(getParams(params));
    }

    /** The app's host setting (AppUtils.getApiHost: the stored host or the build's offline host), else the fixed host. */
    private static String base()
    {
        String host = AppUtils.getApiHost();
        if (TextUtils.isEmpty(host))
        {
            return mProtocol + "://" + mHost + ":" + mPort;
        }
        // A single trailing slash is dropped so that joining with "/client.php" does not produce
        // "//".
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    private static String query(String query)
    {
        // An empty query adds no "?" at all.
        return query.length() > 0 ? "?" + query : "";
    }

    private static String convert(String protocol, String host, String port, String basePath, String path, String query)
    {
        return protocol + "://" + host + ":" + port + basePath + path + (query.length() > 0 ? "?" + query : "");
    }

    private static String getParams(Map<String, String> params)
    {
        String url = "";
        // Keys are written as they are and only values are encoded. Order follows the map's
        // iteration order, which is unspecified for the HashMap NetTask passes.
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            url += entry.getKey() + "=" + URLTools.encode(entry.getValue()) + "&";
        }

        // Removes the final "&", so two entries give "k1=v1&k2=v2" rather than "k1=v1&k2=v2&".
        if (!url.isEmpty())
        {
            url = url.substring(0, url.length() - 1);
        }

        return url;
    }
}
