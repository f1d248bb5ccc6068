package com.zenmeza.period;

/**
 * Build constants of the app, written by hand: the Maven build has no Android Gradle plugin to
 * generate them.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenmeza.period";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 75;
  public static final String VERSION_NAME = "3.3.1";
}
