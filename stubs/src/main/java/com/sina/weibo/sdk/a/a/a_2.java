// Stand-in for the Weibo sign-in SDK (com.sina.weibo.sdk, not served) under its obfuscated names.
// "a.a.a": the sign-in handler. Weibo cannot be reached here: a sign-in fails at once (the
// listener's a(exception)), so the user stays not signed in; activity results carry nothing.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.b_2;
import com.sina.weibo.sdk.a.c_2;

public class a_2 {
    public a_2(Activity activity, b_2 authInfo) {
    }

    public a_2(Activity activity, com.sina.weibo.sdk.a.a_2 authInfo) {
    }

    public void a(c_2 listener) {
        if (listener != null) {
            listener.a(new com.sina.weibo.sdk.c.c_2("Weibo sign-in is not available"));
        }
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }
}
