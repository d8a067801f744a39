/*
 * Build constants for a release build of the router library: debugging off, no product flavor,
 * version name 1.1.1 and version code 111.
 */
package com.talritix.android.mrouter;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talritix.android.mrouter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 111;
  public static final String VERSION_NAME = "1.1.1";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.talritix.android.mrouter";
}
