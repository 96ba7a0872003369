/*
 * Fixed build identity: debug switch, package, channel, platform, and version code and name. As
 * compile-time constants they are inlined into callers, which must be recompiled after any change.
 */
package app.elsator;

public final class AppConfig {

    /**
     * 版本是否为debug
     */
    public static final boolean IS_DEBUG = false;
    /**
     * 应用包名
     */
    public static final String PACKAGE_NAME = "com.aiqin.o2ofranchise";
    /**
     * 打包渠道
     */
    public static final String BUILD_CHANNEL = "release";
    /**
     * 平台
     */
    public static final String PLATFORM = "android";
    /**
     * 版本号
     */
    public static final int VERSION_CODE = 100050;
    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "1.0.5";
}
