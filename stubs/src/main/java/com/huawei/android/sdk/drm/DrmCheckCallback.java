package com.huawei.android.sdk.drm;

public class DrmCheckCallback {
}
