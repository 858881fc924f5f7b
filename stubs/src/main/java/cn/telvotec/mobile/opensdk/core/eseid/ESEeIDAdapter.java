// Stand-in for the telecom eID open SDK (not served). The phone's secure-element (eSE) eID. This machine has
// no secure element: the state is "not supported" and every operation fails with that state.
package cn.telvotec.mobile.opensdk.core.eseid;

import android.content.Context;

public class ESEeIDAdapter {
    private static final String NOT_SUPPORTED = "eSE eID is not supported on this device";

    public ESEeIDAdapter(Context context) {
    }

    public long getState() {
        return TeSEeIDState.TEID_NOT_SUPPORTED.getValue();
    }

    public String getErrorMessage() {
        return NOT_SUPPORTED;
    }

    public long createEID() {
        return TeSEeIDState.TEID_NOT_SUPPORTED.getValue();
    }

    public long getEIDInfo(ESEeIDInfo info) {
        return TeSEeIDState.TEID_NOT_SUPPORTED.getValue();
    }

    public long sign(String apdu, ESEeIDSignResult result) {
        return TeSEeIDState.TEID_NOT_SUPPORTED.getValue();
    }
}
