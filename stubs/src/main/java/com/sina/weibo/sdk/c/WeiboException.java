// Stand-in for the Weibo sign-in SDK (com.sina.weibo.sdk, not served) under its obfuscated package names.
// WeiboException: the SDK's exception.
package com.sina.weibo.sdk.c;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
