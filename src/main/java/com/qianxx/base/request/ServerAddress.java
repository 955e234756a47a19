/*
 * Rewrites URLs that start with the built-in CODE_HOST to a configurable base, taken from set() or
 * the taxi.server system property, and derives the push host and port from that base.
 */
package com.qianxx.base.request;

/**
 * 服务器地址设置：替换代码中写的主机 https://203.0.113.10，并给出推送通道的地址
 */
public final class ServerAddress {
    private static final String CODE_HOST = "https://203.0.113.10";
    private static String baseUrl;

    private ServerAddress() {
    }

    public static synchronized void set(String url) {
        baseUrl = url;
    }

    private static synchronized String get() {
        if (baseUrl == null) {
            String p = System.getProperty("taxi.server");
            if (p != null && p.length() > 0) baseUrl = p;
        }
        // One trailing slash is removed so base + rest does not double it.
        if (baseUrl != null && baseUrl.endsWith("/")) baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        return baseUrl;
    }

    public static String resolve(String url) {
        String base = get();
        if (base == null || url == null || !url.startsWith(CODE_HOST)) return url;
        String rest = url.substring(CODE_HOST.length());
        // Replaces only a whole host: the remainder must be empty or start with / or ?. So
        // CODE_HOST + "/api" becomes base + "/api", while a longer host or a :port suffix is left
        // unchanged.
        if (rest.length() > 0 && rest.charAt(0) != '/' && rest.charAt(0) != '?') return url;
        return base + rest;
    }

    public static String getPushHost() {
        String base = get();
        return base == null ? "203.0.113.10" : java.net.URI.create(base).getHost();
    }

    public static int getPushPort() {
        String base = get();
        if (base == null) return 8081;
        int port = java.net.URI.create(base).getPort();
        // The push port is the base port plus one: port 8080 gives 8081, and no explicit port
        // gives 81.
        return (port < 0 ? 80 : port) + 1;
    }
}
