package com.fenvero.aianzhuang;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.fenvero.aianzhuang";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "aianzhuang";
    public static final int VERSION_CODE = 19;
    public static final String VERSION_NAME = "1.0.6";
    public static final String BUILD_DATE = "2018-7-12 16:39:50";
    public static final String GIT_REVISION = "";
}
