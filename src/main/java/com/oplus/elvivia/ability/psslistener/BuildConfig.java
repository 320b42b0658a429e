package com.oplus.elvivia.ability.psslistener;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.oplus.elvivia.ability.psslistener";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ballPallDomesticAall";
  public static final String FLAVOR_brand = "ball";
  public static final String FLAVOR_product = "pall";
  public static final String FLAVOR_region = "domestic";
  public static final String FLAVOR_apilevel = "aall";
}
