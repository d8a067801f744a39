/*
 * Shared string constants naming modules and packages; both internet entries hold the identical
 * value.
 */
package app.constants;

public class ModuleNames {

    public static String commonInternetModule = "assistant.common.internet";
    public static String commonInternetPackage = "assistant.common.internet";

    public static String rxSchedulers = "rx.schedulers";
    public static String rxAndroidSchedulers = "rx.android.schedulers";
}
