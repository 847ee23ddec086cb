package com.eltaria.flash.phone.callerscreen.color.led.flashlight;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean Test = false;
  public static final String APPLICATION_ID = "com.happy.dailyshow.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
