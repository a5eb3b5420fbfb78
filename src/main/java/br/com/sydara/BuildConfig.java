package br.com.sydara;

public final class BuildConfig {
    public static final String APPLICATION_ID = "br.com.sydara";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 114;
    public static final String VERSION_NAME = "0.8.13";
}
