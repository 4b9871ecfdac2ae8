/*
 * Resolves the server root from system properties, preferring the key suffixed with the current
 * httpConfig number, and turns dotted keys into paths under that root.
 */
package com.solnevia.libs;

/**
 * 接口地址
 * <p>
 * 服务器地址是一个设置：系统属性 {@code mia.server} (例如 http://127.0.0.1:8080/)，
 * 可按环境覆盖为 {@code mia.server.<config>}。
 */
public class ServiceHelper {

    public static final String SERVER = "mia.server";

    private static int httpConfig = 1;

    public static int getHttpConfig() {
        return httpConfig;
    }

    public static void setHttpConfig(int config) {
        httpConfig = config;
    }

    /**
     * 当前环境的服务器根地址，以 "/" 结尾；没有设置时为空
     */
    public static String buildHttpKey() {
        // With httpConfig 2, mia.server.2 is used if set, then mia.server, then the empty string.
        String server = System.getProperty(SERVER + "." + httpConfig, System.getProperty(SERVER, ""));
        if (server.isEmpty() || server.endsWith("/")) {
            return server;
        }
        return server + "/";
    }

    /**
     * "api.account.login" -> 根地址 + "api/account/login"
     */
    public static String buildUrl(String key) {
        String base = buildHttpKey();
        if (base.isEmpty()) {
            return "";
        }
        return base + key.replace('.', '/');
    }
}
