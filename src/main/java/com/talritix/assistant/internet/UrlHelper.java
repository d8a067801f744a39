/*
 * Builds full service URLs by appending a tail to a base URL from the global info singleton,
 * adding no separator between them.
 */
package com.talritix.assistant.internet;

import com.talritix.assistant.utility.GlobalInfoManager;

public class UrlHelper {

    public static String financeUrl(String tail) {
        return GlobalInfoManager.getInstance().getGlobalInfo().financeURL + tail;
    }

    public static String cmm4cloudUrl(String tail) {
        return GlobalInfoManager.getInstance().getGlobalInfo().cmm4cloudURL + tail;
    }

}
