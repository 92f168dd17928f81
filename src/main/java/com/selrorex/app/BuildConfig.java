package com.selrorex.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.sampleapp.mobileapp.optic";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "no_billing";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.4.1";
  public static final String APPLICATION_NAME = "sample_app_nb";
  public static final boolean PREMIUM_ACCOUNT_ENABLED = false;
}
