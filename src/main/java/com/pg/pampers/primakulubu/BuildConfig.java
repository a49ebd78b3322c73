package com.pg.pampers.primakulubu;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.pg.pampers.primakulubu";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 100138;
  public static final String VERSION_NAME = "3.1.4";
}
