// Stand-in for the QQ sign-in SDK (com.tencent.tauth, not served) under its obfuscated name "d". QQ is
// not installed here: there is never a valid session, a sign-in starts nothing and its listener (any
// object) never hears an answer, so the user stays not signed in.
// a(appId, context) makes one; a() session valid?; a(activity, scope, listener) sign in;
// a(activity) sign out; a(requestCode, resultCode, data) hands on an activity result.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class d {
    private d() {
    }

    public static d a(String appId, Context context) {
        return new d();
    }

    public boolean a() {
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
