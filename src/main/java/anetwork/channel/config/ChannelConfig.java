/*
 * String names of channel configuration parameters, the "1" values that switch cookies and scheme
 * replacement on, and three environment names. Every field is a compile-time constant, so callers
 * inline it and need recompiling after a change.
 */
package anetwork.channel.config;

public class ChannelConfig {

    public static final String APP_KEY_PARAM = "APPKEY";
    public static final String ENVIRONMENT_PARAM = "ENVIRONMENT";
    public static final String AUTH_CODE_PARAM = "AuthCode";
    public static final String ENABLE_COOKIE_PARAM = "EnableCookie";
    public static final String ENABLE_SCHEME_REPLACE_PARAM = "EnableSchemeReplace";
    public static final String ENABLE_HTTP_DNS_PARAM = "EnableHttpDns";

    public static final String COOKIE_ENABLED_VALUE = "1";
    public static final String SCHEME_REPLACE_ENABLED_VALUE = "1";

    public static final String ENV_ONLINE = "Online";
    public static final String ENV_PRE = "Pre";
    public static final String ENV_TEST = "Test";
}
