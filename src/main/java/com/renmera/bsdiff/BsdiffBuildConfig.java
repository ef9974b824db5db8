/*
 * Fixed build settings for the bsdiff module. DEBUG comes from parsing a string, so it is true but
 * is set at class load and not inlined as a constant.
 */
package com.renmera.bsdiff;

public final class BsdiffBuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.renmera.bsdiff";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final boolean LOG_DEBUG = false;
}
