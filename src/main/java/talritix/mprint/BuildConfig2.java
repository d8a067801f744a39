/*
 * Build constants for the release build of application id talritix.mprint, version name 5.3.6 with
 * version code 536, debugging off and no flavor.
 */
package talritix.mprint;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "talritix.mprint";
  @Deprecated
  public static final String PACKAGE_NAME = "talritix.mprint";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 536;
  public static final String VERSION_NAME = "5.3.6";
}
