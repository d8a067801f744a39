/*
 * Maps server error codes and the client's network failure tags to user-facing Chinese messages.
 */
package com.talritix.manager.utility;

public class NetErrorCodeConvert {
    public static String convert(String errorNo) {
        String result = "";

        // errorNo must be non-null, because a switch on a String dereferences it.
        switch (errorNo) {
            case "101":
                result = "用户名或密码错误,请重新输入！";
                break;
            case "102":
                result = "用户首次登录";
                break;
            case "103":
                result = "用户已冻结";
                break;
            case "104":
                result = "用户权限不足";
                break;
            case "201":
                result = "用户未登录";
                break;
            case "301":
                result = "参数错误";
                break;
            case "401":
                result = "结果错误";
                break;
            case "NETWORK_ERROR":
                result = "网络不给力，请稍后再试";
                break;
            case "REQUEST_ERROR":
                result = "网络通讯异常，请稍后再试(-1)";
                break;
            case "RESPONSE_ERROR":
                result = "网络通讯异常，请稍后再试(-2)";
                break;
            // Unknown codes pass through unchanged, so the caller still has text to show; for
            // example "999" yields "999".
            default:
                result = errorNo;
                break;
        }

        return result;
    }
}
