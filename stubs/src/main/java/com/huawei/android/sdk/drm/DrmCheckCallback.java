// Stand-in for the Huawei app-store DRM SDK (not served): hears whether the licence check passed.
package com.huawei.android.sdk.drm;

public interface DrmCheckCallback {
    void onCheckSuccess();

    void onCheckFailed();
}
