// Stand-in for the telecom eID open SDK (not served). Result codes of the SIM eID layer.
package cn.telvotec.mobile.opensdk.core.simeid;

public enum SIMeIDResultCode {
    RC_00(0), RC_01(1);

    private final long index;

    SIMeIDResultCode(long index) {
        this.index = index;
    }

    public long getIndex() {
        return index;
    }
}
