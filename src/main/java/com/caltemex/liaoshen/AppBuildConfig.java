package com.caltemex.liaoshen;

/**
 * Release build constants, where VERSION_CODE 30616 pairs with VERSION_NAME 3.6.16.
 */
public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.caltemex.liaoshen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 30616;
  public static final String VERSION_NAME = "3.6.16";
}
