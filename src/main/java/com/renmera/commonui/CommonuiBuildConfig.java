/*
 * Fixed build settings for the commonui library. DEBUG is parsed from a string, so it reads true
 * at runtime rather than being inlined.
 */
package com.renmera.commonui;

public final class CommonuiBuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.renmera.commonui";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
