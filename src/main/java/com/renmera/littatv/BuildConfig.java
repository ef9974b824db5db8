package com.renmera.littatv;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renmera.littatv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dalsaria";
  public static final int VERSION_CODE = 110;
  public static final String VERSION_NAME = "1.4.4";
  public static final String DALSARIA_APP_KEY = "YOUR_DALSARIA_APP_KEY";
  public static final String DALSARIA_PAY_KEY = "YOUR_DALSARIA_PAY_KEY";
}
