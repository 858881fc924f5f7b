// Stand-in for the SenseID silent liveness (face) SDK (not served). Which parts of a face are covered (2 = covered).
package com.sensetime.senseid.sdk.liveness.silent.type;

public class FaceOcclusion {
    private int browOcclusionState;
    private int eyeOcclusionState;
    private int noseOcclusionState;
    private int mouthOcclusionState;

    public int getBrowOcclusionState() {
        return browOcclusionState;
    }

    public int getEyeOcclusionState() {
        return eyeOcclusionState;
    }

    public int getNoseOcclusionState() {
        return noseOcclusionState;
    }

    public int getMouthOcclusionState() {
        return mouthOcclusionState;
    }
}
