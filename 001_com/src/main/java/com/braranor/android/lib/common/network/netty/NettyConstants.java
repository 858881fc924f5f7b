/*
 * Holds the IM connection and image resource settings. HOST and PORT come from the "host" and
 * "port" system properties when these are set, and otherwise from the defaults; a non-numeric port
 * fails class initialization.
 */
package com.braranor.android.lib.common.network.netty;

public class NettyConstants {
    public static final int PORT = Integer.parseInt(System.getProperty("port", "6168"));
    static final String HOST = System.getProperty("host", "im.chatservice.example"); // release im

    public static String keyPath = "androidclient.bks";
    public static final String TAG = "NettyLog";

    public static final String IMAGE_URL = "http://files.chatservice.example/res/1.0/image/";
    public static final String IMAGE_UPLOAD_URL = "http://files.chatservice.example/res/1.0/image/upload";
}
