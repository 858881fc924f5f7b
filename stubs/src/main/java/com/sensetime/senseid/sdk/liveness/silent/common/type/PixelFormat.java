// Stand-in for the SenseID silent liveness (face) SDK (not served). Camera frame pixel formats.
package com.sensetime.senseid.sdk.liveness.silent.common.type;

public enum PixelFormat {
    NV21
}
