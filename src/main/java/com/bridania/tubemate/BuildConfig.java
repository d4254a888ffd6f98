package com.bridania.tubemate;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.tubemate";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "24.0.4";
  public static final int VERSION_CODE = 29;
}
