// Stand-in for the QQ sign-in SDK (com.tencent.tauth, not served) under its obfuscated name "c" of
// another build. QQ is not installed here: there is never a valid session (b()), a sign-in starts
// nothing and its listener (any object) never hears an answer, so the user stays not signed in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class c_2 {
    private c_2() {
    }

    public static c_2 a(String appId, Context context) {
        return new c_2();
    }

    public boolean b() {
        return false;
    }

    public int a(Activity activity, String scope, Object listener) {
        return -1;
    }

    public void a(Activity activity) {
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
