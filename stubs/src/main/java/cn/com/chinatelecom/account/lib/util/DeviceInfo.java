// Stand-in for the China Telecom account sign-in SDK (not served). Facts about the device.
package cn.com.chinatelecom.account.lib.util;

import android.os.Build;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
