// Stand-in for the Huawei push agent (not served): no push service here, so a token request gets no token.
package com.huawei.android.pushagent;

import android.content.Context;

public final class PushManager {
    private PushManager() {
    }

    public static void requestToken(Context context) {
    }
}
