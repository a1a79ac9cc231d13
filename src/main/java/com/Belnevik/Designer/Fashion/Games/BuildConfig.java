package com.Belnevik.Designer.Fashion.Games;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.Fashion.Shoe.Maker.Games";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "comFashionShoeMakerGames";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
