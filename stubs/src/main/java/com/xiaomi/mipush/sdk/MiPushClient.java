// Stand-in for the Xiaomi push SDK (not served). No Xiaomi push service is here: registering
// registers nothing and no message or command result is ever delivered.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
