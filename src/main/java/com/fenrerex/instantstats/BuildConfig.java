package com.fenrerex.instantstats;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fenrerex.instantstats";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china";
  public static final int VERSION_CODE = 146;
  public static final String VERSION_NAME = "1.4.6.1-cp-SNAPSHOT";
  public static final String SDK_VERSION = "2.1";
}
