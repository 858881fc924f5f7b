// Stand-in for the SenseID silent liveness (face) SDK (not served). Hears the liveness detector.
package com.sensetime.senseid.sdk.liveness.silent;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.type.FaceOcclusion;

import java.util.List;

public interface OnLivenessListener {
    void onInitialized();

    void onStatusUpdate(int faceState, FaceOcclusion occlusion, int faceDistanceState);

    void onError(ResultCode resultCode);

    void onDetectOver(ResultCode resultCode, byte[] protobufData, List imageList, Rect faceBoundingRect);
}
