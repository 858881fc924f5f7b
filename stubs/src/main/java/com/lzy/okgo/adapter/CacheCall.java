// Stand-in for OkGo (com.lzy.okgo, not served on Maven Central): an HTTP request builder that hands the
// requests on to okhttp3 (served) and calls back on the main thread.
// CacheCall: runs a request through okhttp, honouring its cache mode, converting the body with the
// request's converter (or the callback) and posting each step of the callback to the main thread.
package com.lzy.okgo.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

public class CacheCall<T> implements Call<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request<T, ? extends Request> request;
    private volatile boolean canceled;
    private boolean executed;
    private okhttp3.Call rawCall;

    public CacheCall(Request<T, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public Response<T> execute() throws Exception {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        rawCall = request.getRawCall();
        Converter<T> converter = request.getConverter();
        try {
            okhttp3.Response response = rawCall.execute();
            byte[] bytes = readAndCache(response);
            T body = converter.convertResponse(rebuild(response, bytes));
            return Response.success(false, body, rawCall, response);
        } catch (Throwable e) {
            return Response.error(false, rawCall, null, e);
        }
    }

    @Override
    public void execute(final Callback<T> callback) {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        final Converter<T> converter = request.getConverter() != null ? request.getConverter() : callback;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
            }
        });
        CacheMode mode = request.getCacheMode();
        final CacheManager.Entry cached = mode == CacheMode.NO_CACHE || mode == CacheMode.DEFAULT
                ? null : cachedEntry();
        rawCall = request.getRawCall();
        if (cached != null && (mode == CacheMode.IF_NONE_CACHE_REQUEST || mode == CacheMode.FIRST_CACHE_THEN_REQUEST)) {
            boolean delivered = deliverCache(cached, converter, callback);
            if (mode == CacheMode.IF_NONE_CACHE_REQUEST && delivered) {
                finish(callback);
                return;
            }
        }
        rawCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                failed(call, null, e, cached, converter, callback);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    failed(call, response, new IOException("HTTP " + response.code() + " " + response.message()),
                            cached, converter, callback);
                    return;
                }
                try {
                    byte[] bytes = readAndCache(response);
                    T body = converter.convertResponse(rebuild(response, bytes));
                    final Response<T> success = Response.success(false, body, call, response);
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(success);
                        }
                    });
                    finish(callback);
                } catch (Throwable e) {
                    failed(call, response, e, null, converter, callback);
                }
            }
        });
    }

    private void failed(okhttp3.Call call, okhttp3.Response response, Throwable e, CacheManager.Entry cached,
                        Converter<T> converter, final Callback<T> callback) {
        if (canceled) {
            return;
        }
        if (cached != null && request.getCacheMode() == CacheMode.REQUEST_FAILED_READ_CACHE
                && deliverCache(cached, converter, callback)) {
            finish(callback);
            return;
        }
        final Response<T> error = Response.error(false, call, response, e);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
        finish(callback);
    }

    private CacheManager.Entry cachedEntry() {
        String key = request.getCacheKey();
        CacheManager.Entry entry = CacheManager.getInstance().get(key);
        if (entry == null || entry.isExpired(request.getCacheTime())) {
            return null;
        }
        return entry;
    }

    private boolean deliverCache(CacheManager.Entry entry, Converter<T> converter, final Callback<T> callback) {
        try {
            okhttp3.Response.Builder builder = new okhttp3.Response.Builder()
                    .request(rawCall.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(entry.code)
                    .message("cache");
            for (int i = 0; i + 1 < entry.headers.size(); i += 2) {
                builder.addHeader(entry.headers.get(i), entry.headers.get(i + 1));
            }
            String contentType = null;
            for (int i = 0; i + 1 < entry.headers.size(); i += 2) {
                if ("Content-Type".equalsIgnoreCase(entry.headers.get(i))) {
                    contentType = entry.headers.get(i + 1);
                }
            }
            okhttp3.Response response = builder.body(ResponseBody.create(
                    contentType == null ? null : MediaType.parse(contentType), entry.body)).build();
            T body = converter.convertResponse(response);
            final Response<T> fromCache = Response.success(true, body, rawCall, response);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheSuccess(fromCache);
                }
            });
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private byte[] readAndCache(okhttp3.Response response) throws IOException {
        ResponseBody body = response.body();
        byte[] bytes = body == null ? new byte[0] : body.bytes();
        CacheMode mode = request.getCacheMode();
        if (mode != CacheMode.NO_CACHE && mode != CacheMode.DEFAULT && request.getCacheKey() != null) {
            List<String> headers = new ArrayList<>();
            for (int i = 0; i < response.headers().size(); i++) {
                headers.add(response.headers().name(i));
                headers.add(response.headers().value(i));
            }
            CacheManager.getInstance().put(new CacheManager.Entry(request.getCacheKey(),
                    System.currentTimeMillis(), response.code(), headers, bytes));
        }
        return bytes;
    }

    private static okhttp3.Response rebuild(okhttp3.Response response, byte[] bytes) {
        ResponseBody body = response.body();
        MediaType type = body == null ? null : body.contentType();
        return response.newBuilder().body(ResponseBody.create(type, bytes)).build();
    }

    private void finish(final Callback<T> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        if (rawCall != null) {
            rawCall.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled || (rawCall != null && rawCall.isCanceled());
    }

    @Override
    public Call<T> clone() {
        return new CacheCall<>(request);
    }

    @Override
    public Request getRequest() {
        return request;
    }
}
