package com.renmera.log;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LOG_RELEASE_VERSION = "0.4.0";
  public static final String SDK_PROTOCOL_VERSION = "0.3.0";
  public static final String APPLICATION_ID = "com.renmera.log";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
