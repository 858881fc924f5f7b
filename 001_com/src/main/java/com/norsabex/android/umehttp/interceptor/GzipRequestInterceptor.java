/*
 * Can replace a request body with a gzip-compressed stream and add a Content-Encoding header,
 * depending on values read from MMKV and on the URL. Requests that do not qualify pass through
 * unchanged.
 */
package com.norsabex.android.umehttp.interceptor;

import android.text.TextUtils;

import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.lib_xlog.XlogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Requests without a body, or that already carry a Content-Encoding header, pass through
        // as they are, so a body is never compressed twice.
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }
        String url = originalRequest.url().toString();
        // Compression also needs a non-empty zipBlackList whose text does not contain the stored
        // UmeAppVersion, together with the URL prefix tests. The contains check is a substring
        // test, so a list holding 3.10.0 counts as containing version 3.1.
        if (!TextUtils.isEmpty(MMKVWrapper.getMultiInstance().getString("zipBlackList", "")) &&
                !MMKVWrapper.getMultiInstance().getString("zipBlackList", "").contains(MMKVWrapper.getMultiInstance().getString("UmeAppVersion"))
                && url.startsWith("http://event.example") && url.startsWith("https://event.example")) {
            // header() replaces any earlier value, and the original method is kept, so only the
            // body and this header change.
            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), gzip(originalRequest.body()))
                    .build();
            XlogUtil.debug("GzipRequestInterceptor", "Gzip compress: " + url);
            return chain.proceed(compressedRequest);
        } else {
            XlogUtil.debug("GzipRequestInterceptor", "No gzip compress: " + url);
            return chain.proceed(originalRequest);
        }
    }

    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // With a length of -1, OkHttp sends the body using chunked transfer encoding
                // instead of a Content-Length header.
                return -1; // We don't know the compressed length in advance!
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing finishes the deflate stream and writes the gzip trailer; without it the
                // server would receive a truncated stream.
                gzipSink.close();
            }
        };
    }

}
