// Stand-in for the Huawei app-store DRM (licence) SDK (not served). The store's licence service
// cannot be reached here, so no licence can be shown: every check fails. Nothing lets a check pass.
package com.huawei.android.sdk.drm;

import android.app.Activity;

public final class Drm {
    private Drm() {
    }

    public static void check(Activity activity, String packageName, String appId, String publicKey,
            DrmCheckCallback callback) {
        if (callback != null) callback.onCheckFailed();
    }
}
