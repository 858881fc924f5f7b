package com.braranor.android.lib.common.network.http;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.net.NetHelper;

import org.apache.http.HttpHost;
import org.apache.http.params.HttpParams;

/**
 * The access point's proxy for the older HTTP client requests: on the operator's WAP access point
 * (cmwap) requests go through its gateway, as {@link HttpNet} does; on any other network, directly.
 */
public class APNManager {

    public static void setProxy(HttpParams params) {
        if (UmeSystem.context != null
                && "cmwap".equals(NetHelper.getapn(UmeSystem.context.getApplicationContext()))) {
            params.setParameter("http.route.default-proxy", new HttpHost("10.0.0.172", 80));
        }
    }
}
