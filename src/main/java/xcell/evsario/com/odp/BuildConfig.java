package xcell.evsario.com.odp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tj.tcell.odp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tcell";
  public static final int VERSION_CODE = 19052011;
  public static final String VERSION_NAME = "2.6.3.19052011";
}
