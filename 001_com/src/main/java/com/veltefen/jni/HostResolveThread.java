/*
 * Part of the ID-card reading SDK (not served; its other classes stand in stubs/): resolves the
 * reading server's host name off the main thread and stores its address in EIDReadCardJNI. A name
 * that does not resolve leaves the address empty, so a read started later reports -13010.
 */
package com.veltefen.jni;

import com.veltefen.idocr.util.DeviceUtil;
import com.veltefen.idocr.util.LogUtil;

import java.net.UnknownHostException;

class HostResolveThread extends Thread {
    private final EIDReadCardJNI reader;
    private final String host;

    HostResolveThread(EIDReadCardJNI reader, String host) {
        this.reader = reader;
        this.host = host;
    }

    @Override
    public void run() {
        try {
            reader.serverAddress = DeviceUtil.resolveHost(host);
            LogUtil.log("     mip    " + reader.serverAddress);
        } catch (UnknownHostException e) {
            LogUtil.log("  host not resolved: " + host);
        }
    }
}
