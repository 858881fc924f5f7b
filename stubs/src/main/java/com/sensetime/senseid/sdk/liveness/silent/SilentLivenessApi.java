// Stand-in for the SenseID silent liveness (face) SDK (not served). There is no face detection engine on this
// machine: init answers the listener's onError(ERROR_NOT_SUPPORTED) and frames are ignored, so no
// detection ever succeeds.
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

public final class SilentLivenessApi {
    private static long detectTimeoutMs;

    private SilentLivenessApi() {
    }

    public static void init(Context context, String licensePath, String modelPath, OnLivenessListener listener) {
        if (listener != null) listener.onError(ResultCode.ERROR_NOT_SUPPORTED);
    }

    public static void setDetectTimeout(int timeoutMs) {
        detectTimeoutMs = timeoutMs;
    }

    public static void inputData(byte[] frame, PixelFormat format, Object previewSize, Rect region,
            boolean frontCamera, int orientation) {
    }

    public static void cancel() {
    }
}
