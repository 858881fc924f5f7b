package com.norsabex.android.msky.lib_im.netty;

/**
 * Server host and port, overridable through JVM system properties, and the bundled trust-store
 * asset name.
 */
public class NettyConfig {

    static final String host = System.getProperty("host", "im.messaging.example");
    public static final int port = Integer.parseInt(System.getProperty("port", "6168"));
    public static String keystoreFile = "androidclient.bks";
}
