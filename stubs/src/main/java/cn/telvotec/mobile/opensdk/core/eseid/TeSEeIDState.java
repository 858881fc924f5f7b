// Stand-in for the telecom eID open SDK (not served). States of the secure-element eID.
package cn.telvotec.mobile.opensdk.core.eseid;

public enum TeSEeIDState {
    TEID_SUCCESS(0), TEID_EID_AND_EID_DIGID(1), TEID_USER_CANNCELED(2), TEID_NOT_SUPPORTED(3);

    private final long value;

    TeSEeIDState(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
