package com.sensetime.senseid.sdk.liveness.silent.type;

public class FaceOcclusion {
}
