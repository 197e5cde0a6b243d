package com.zalmevio.shangyantong;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.zalmevio.jnj";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "jnj";
  public static final int VERSION_CODE = 507;
  public static final String VERSION_NAME = "5.0.7";
}
