// Stand-in for the telecom eID open SDK (not served). The SIM (OMA/UICC) eID layer. This machine has no SIM eID:
// no channel is found and every operation fails (RC_01) with a "not supported" message.
package cn.telvotec.mobile.opensdk.core.simeid;

import android.content.Context;

import org.simeid.sdk.defines.SIMeIDChannelSelectPolicy;

import cn.telvotec.mobile.opensdk.defines.SIMeIDInfo;
import cn.telvotec.mobile.opensdk.openapi.resp.StringResult;
import cn.telvotec.mobile.opensdk.openapi.resp.TeIDChannelList;

import java.util.ArrayList;

public final class SIMeIDManager {
    private static final String NOT_SUPPORTED = "SIM eID is not supported on this device";
    private static SIMeIDManager instance;

    private SIMeIDManager() {
    }

    public static synchronized SIMeIDManager getInstance(Context context) {
        if (instance == null) instance = new SIMeIDManager();
        return instance;
    }

    public long getChannels(SIMeIDChannelSelectPolicy policy, TeIDChannelList channelList) {
        if (channelList != null && channelList.channels == null) {
            channelList.channels = new ArrayList<>();
        }
        return SIMeIDResultCode.RC_01.getIndex();
    }

    public String getErrorMessage() {
        return NOT_SUPPORTED;
    }

    public long getInfo(SIMeIDInfo info) {
        return SIMeIDResultCode.RC_01.getIndex();
    }

    public long sign(byte[] apdu, StringResult result) {
        if (result != null) result.data = NOT_SUPPORTED;
        return SIMeIDResultCode.RC_01.getIndex();
    }
}
