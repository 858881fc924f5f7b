// Stand-in for the telecom eID open SDK (not served). Opening and closing of eID channels. There is no eSE
// or SIM eID here: no channel is available and every request for one fails with a message.
package cn.telvotec.mobile.opensdk.core.channel;

import org.simeid.sdk.defines.SIMeIDChannelSelectPolicy;

import cn.telvotec.mobile.opensdk.core.simeid.SIMeIDManager;
import cn.telvotec.mobile.opensdk.openapi.resp.StringResult;

public final class ChannelUtils {
    private ChannelUtils() {
    }

    public static boolean isAvailable() {
        return false;
    }

    public static boolean requestChannel(SIMeIDChannelSelectPolicy policy, SIMeIDManager manager, StringResult result) {
        if (result != null) result.data = "channel " + policy + " is not available on this device";
        return false;
    }

    public static void release(SIMeIDManager manager) {
    }
}
