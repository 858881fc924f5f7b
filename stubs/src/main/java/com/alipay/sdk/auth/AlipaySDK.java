// Stand-in for the Alipay auth SDK (not served). Alipay cannot be reached here: a sign-in opens
// nothing and brings no answer, so the user stays not signed in.
package com.alipay.sdk.auth;

import android.app.Activity;

public final class AlipaySDK {
    private AlipaySDK() {
    }

    public static void auth(Activity activity, APAuthInfo info) {
    }
}
