package app.share.model;

/**
 * 开放平台 AppKey。
 */
public class ShareKeys {
    // AppKey
    public static String APP_KEY = "YOUR_APP_KEY";

}
