/*
 * Holds string constants for locating stored preferences: a preferences file name and keys, one of
 * which SharedPrefsHelper reads to build per-user file names.
 */
package assistant.common.conf;

@Deprecated
public interface ShareConfig {

    String PREFS_FILE_NAME = "152e071200d0435c";
    String SHARE_INFO = "share_info";
    String SHARE_KEY = "5a9a7db3ada23d03";

    interface ShareKeys {

        String SHARE_KEY_A = "823a7df6f6a96445";
        String SHARE_KEY_B = "df356194c6e855a2";
        String SHARE_KEY_C = "08bc6ad9e9ae371f";


    }

    interface SuffixKeys {
        /**
         * Key in the PREFS_FILE_NAME file whose value becomes the suffix appended to names for
         * SCOPE_SUFFIXED.
         */
        String SUFFIX_KEY = "29c9d03a061b50fb";
        String PREF_KEY_B = "571a55868fe5bee9";
    }

    interface ShareTypeKeys {
        String SHARE_TYPE = "share_type";
        String SHARE_EXTRA = "share_extra";
    }
}
