/*
 * Holds fixed build constants for a library module: its package name, a release build type, an
 * empty flavor, debug off, and a version code and name.
 */
package app.security.build;

public final class BuildInfo {

    public static final String packageName = "com.huawei.secure.android.common.encrypt";
    /**
     * Deprecated alias holding the same value as packageName.
     */
    @Deprecated
    public static final String legacyPackageName = "com.huawei.secure.android.common.encrypt";
    public static final String buildType = "release";

    public static final String flavor = "";

    public static final boolean debug = false;

    public static final int versionCode = 10105306;
    public static final String versionName = "1.1.5.306";
}
