// Stand-in for the Weibo sign-in SDK (com.sina.weibo.sdk, not served) under its obfuscated names.
// "a.c": hears a sign-in: a(values) done, a(exception) failed, a() cancelled.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c_2 {
    void a(Bundle values);

    void a(com.sina.weibo.sdk.c.c_2 exception);

    void a();
}
