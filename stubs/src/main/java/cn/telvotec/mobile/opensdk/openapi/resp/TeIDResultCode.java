// Stand-in for the telecom eID open SDK (not served). Result codes of the sign engine and their meanings.
package cn.telvotec.mobile.opensdk.openapi.resp;

public enum TeIDResultCode {
    RC_00(0, "success"),
    RC_01(1, "invalid parameter"),
    RC_02(2, "not supported on this device"),
    RC_03(3, "signing failed"),
    RC_04(4, "cancelled by the user"),
    RC_05(5, "no channel chosen"),
    RC_06(6, "invalid sign command"),
    RC_07(7, "channel not available"),
    RC_08(8, "eID creation failed");

    private final long index;
    private final String meaning;

    TeIDResultCode(long index, String meaning) {
        this.index = index;
        this.meaning = meaning;
    }

    public long getIndex() {
        return index;
    }

    public String getMeaning() {
        return meaning;
    }

    public static TeIDResultCode getEnum(long index) {
        for (TeIDResultCode code : values()) {
            if (code.index == index) return code;
        }
        return null;
    }
}
