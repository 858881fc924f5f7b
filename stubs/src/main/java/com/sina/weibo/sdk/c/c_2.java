// Stand-in for the Weibo sign-in SDK (com.sina.weibo.sdk, not served) under its obfuscated names.
// "c.c": the SDK's exception.
package com.sina.weibo.sdk.c;

public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }
}
