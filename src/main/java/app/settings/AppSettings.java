/*
 * Holds a settings store name and the key strings used with it.
 */
package app.settings;

public class AppSettings {

    static public final String SETTINGS_NAME = "settings";

    public interface AppSettingKeys {
        String BACKGROUND_TIME_KEY = "app_go_background_time";
        String VERSION_CODE_KEY = "version_code";
        String VIEW_GUIDE_KEY = "view_guide";
        String THIRD_PARTY_SDK_INIT_FLAG_KEY = "third_party_sdk_init_flag";
    }
}
