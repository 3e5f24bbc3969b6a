package com.evronor.tupVision;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.evronor.tupVisionCh";
  public static final String BUILD_TYPE = "ChnLive";
  public static final int VERSION_CODE = 113;
  public static final String VERSION_NAME = "1.1.3";
  // Fields from build type: ChnLive
  public static final boolean LOG_DEBUG = false;
}
