/*
 * Sets a Content-Serialize request header to pb when RequestEncoder.isVersionAtLeast5 accepts the
 * request's tag string, and to an empty string otherwise. UrlConfig.isPbResponse checks the same
 * header name on responses.
 */
package com.norsabex.android.umehttp.interceptor;

import com.norsabex.android.umehttp.RequestEncoder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SerializeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        String rsp_ser_mode = "";
        if (request != null && request.tag() != null) {
            String tag = request.tag().toString();
            if (RequestEncoder.isVersionAtLeast5(tag)) {
                rsp_ser_mode = "pb";
            }

        }
        // header() replaces any existing value, so the header is present even when it is empty
        // because no tag was set.
        Request.Builder builder = request.newBuilder()
                .header("Content-Serialize", rsp_ser_mode);

        return chain.proceed(builder.build());

    }
}
