/*
 * Fixed release build values: debugging off, plus the application id and build type.
 */
package generated;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.talritix.spiderman";
    public static final String BUILD_TYPE = "release";
}
