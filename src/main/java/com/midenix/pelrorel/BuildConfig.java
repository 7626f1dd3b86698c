package com.midenix.pelrorel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.changtai.qmjyb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Qmjyb_200465";
  public static final String COMPANY_NAME = "Example Tech Ltd.";
  public static final int VERSION_CODE = 113;
  public static final String VERSION_NAME = "3.0.5";
  public static final String URL_HOST = "https://api.appserver.example";
  public static final String URL_IM_HOST = "http://push.appserver.example:9095";
  public static final String PUBLISH_TIME = "2019052320";
  public static final String FLAVOR_brand = "Qmjyb";
  public static final String QQ_ID = "";
  public static final String QQ_SECRET = "";
  public static final String FLAVOR_channel = "_200465";
}
