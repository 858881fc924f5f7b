package com.sensetime.senseid.sdk.liveness.silent.common.type;

public class PixelFormat {
}
