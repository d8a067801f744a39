package com.talritix.manager.internet;

import com.evledor.library.utility.URLTools;

import java.util.Map;

public class ServiceURL {
    protected final static String mProtocol = "https";
    protected final static String mHost     = "service.example";
    protected final static String mPort     = "180";
    private final static String mBasePath   = "/client.php";

    public static String getURL(String action, Map<String, String> params)
    {
        return convert(mProtocol, mHost, mPort, mBasePath, action, getParams(params));
    }

    public static String getURL(String action, String host, Map<String, String> params)
    {
        return convert(mProtocol, host, mPort, mBasePath, action, getParams(params));
    }

    public static String getImageURL(String action, Map<String, String> params)
    {
        return convert(mProtocol, mHost, mPort, mBasePath, action, getParams(params));
    }

    private static String convert(String protocol, String host, String port, String basePath, String path, String query)
    {
        return protocol + "://" + host + ":" + port + basePath + path + (query.length() > 0 ? "?" + query : "");
    }

    /**
     * params must not be null. Keys are not encoded, but values go through URLTools.encode. Order
     * follows map iteration, and two entries yield "k1=v1&k2=v2" once the trailing '&' is cut.
     */
    private static String getParams(Map<String, String> params)
    {
        String url = "";
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            url += entry.getKey() + "=" + URLTools.encode(entry.getValue()) + "&";
        }

        if (!url.isEmpty())
        {
            url = url.substring(0, url.length() - 1);
        }

        return url;
    }
}
