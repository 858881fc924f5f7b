// Stand-in for the QQ sign-in SDK's Tencent class (com.tencent.tauth, not served). QQ is not installed
// here: there is never a valid session, a sign-in starts nothing and its listener (any object) never
// hears an answer, so the user stays not signed in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, Object listener) {
        return -1;
    }

    public void logout(Activity activity) {
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
