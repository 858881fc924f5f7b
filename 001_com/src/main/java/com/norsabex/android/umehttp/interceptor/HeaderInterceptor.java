/*
 * Copies fields from the request's tag string into the rpid, rpver and rcuuid headers, and sets
 * rcver from UmeHttp.getBaseUrl().
 */
package com.norsabex.android.umehttp.interceptor;

import android.text.TextUtils;

import com.norsabex.android.umehttp.UmeHttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String rpid = null;
        String rpver = null;
        String cUuid = null;

        Request request = chain.request();
        try {
            // The tag is split on &: for 5&x&42&ab, rpver is 5, rpid is 42 and cUuid is ab, with
            // the second part skipped. A tag with fewer than four parts, or a failing tag lookup,
            // lands in the catch, which sends the request on without any of these headers.
            String tag = request.tag().toString();
            if (!TextUtils.isEmpty(tag)) {
                String[] arrays = tag.split("&");
                rpver = arrays[0];
                rpid = arrays[2];
                cUuid = arrays[3];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return chain.proceed(request);
        }
        // An empty tag leaves all three values null; they become empty strings so the headers are
        // still sent.
        if (rpid == null) {
            rpid = "";
        }
        if (rpver == null) {
            rpver = "";
        }
        if (cUuid == null) {
            cUuid = "";
        }
        Request.Builder builder = request.newBuilder()
                .header("rcver", UmeHttp.getInstance().getBaseUrl())
                .header("rpid", rpid)
                .header("rpver", rpver)
                .header("rcuuid", cUuid);

        return chain.proceed(builder.build());
    }
}
