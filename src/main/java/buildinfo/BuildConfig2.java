/*
 * Compile-time constants for a release build with debugging off: application id, build type,
 * flavor, and version code and name.
 */
package buildinfo;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String APP_ID = "com.example.chart";
    @Deprecated
    public static final String LEGACY_APP_ID = APP_ID;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 121;
    public static final String VERSION_NAME = "1.2.1";
}
