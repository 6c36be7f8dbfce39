package com.solravel;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.solravel";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.03";
  // The backend address; the system property "solravel.baseurl" points it elsewhere.
  public static final String BASEURL = System.getProperty("solravel.baseurl", "http://203.0.113.10:8080/");
  public static final int CONNECTIONTIMEOUT = 60;
  public static final int READTIMEOUT = 60;
  public static final int CACHETIME = 432000;
  public static final int LIMIT = 100;
}
