// Stand-in for the telecom eID sign SDK (not served): result codes (RC_00 success, RC_01 failure,
// RC_05 cancelled by the user).
package cn.telvotec.mobile.api;

public enum TeID_ResultCode {
    RC_00(0), RC_01(1), RC_05(5);

    private final int index;

    TeID_ResultCode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
