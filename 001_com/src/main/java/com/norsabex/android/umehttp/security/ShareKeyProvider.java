package com.norsabex.android.umehttp.security;

/**
 * The app keys of the share platforms (QQ, Weibo, WeChat) for the two builds. The keys belong to
 * the platforms' developer accounts and are not part of the sources: every key reads as empty,
 * and the share stand-in works without them.
 */
public class ShareKeyProvider {
    private static final String NONE = "";

    public static String getQqId() {
        return NONE;
    }

    public static String getWeiboId() {
        return NONE;
    }

    public static String getWeiboSecret() {
        return NONE;
    }

    public static String getWechatId() {
        return NONE;
    }

    public static String getWechatSecret() {
        return NONE;
    }

    public static String getHuaweiQqId() {
        return NONE;
    }

    public static String getHuaweiWeiboId() {
        return NONE;
    }

    public static String getHuaweiWeiboSecret() {
        return NONE;
    }

    public static String getHuaweiWechatId() {
        return NONE;
    }

    public static String getHuaweiWechatSecret() {
        return NONE;
    }
}
