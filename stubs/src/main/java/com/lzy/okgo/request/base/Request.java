// Stand-in for OkGo (com.lzy.okgo, not served on Maven Central): an HTTP request builder that hands the
// requests on to okhttp3 (served) and calls back on the main thread.
// Request: the common part of a request: URL, tag, headers, query parameters, cache settings, converter;
// execute() runs it through the OkGo client.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.AdapterParam;
import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> implements Serializable {

    protected String url;
    protected String baseUrl;
    protected transient OkHttpClient client;
    protected transient Object tag;
    protected int retryCount;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected String cacheKey;
    protected long cacheTime = -1;
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final LinkedHashMap<String, List<java.io.File>> fileParams = new LinkedHashMap<>();
    protected transient Converter<T> converter;
    protected transient Callback<T> callback;
    protected transient okhttp3.Request mRequest;

    public Request(String url) {
        this.url = url;
        this.baseUrl = url;
        OkGo go = OkGo.getInstance();
        headers.putAll(go.getCommonHeaders());
        for (Map.Entry<String, String> entry : go.getCommonParams().entrySet()) {
            params(entry.getKey(), entry.getValue());
        }
        this.retryCount = go.getRetryCount();
        this.cacheMode = go.getCacheMode();
        this.cacheTime = go.getCacheTime();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime < -1 ? -1 : cacheTime;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    public R params(String key, String value) {
        List<String> values = params.get(key);
        if (values == null) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    /** A file sent as a part of a multipart body (requests with a body). */
    public R params(String key, java.io.File file) {
        List<java.io.File> files = fileParams.get(key);
        if (files == null) {
            files = new ArrayList<>();
            fileParams.put(key, files);
        }
        files.add(file);
        return (R) this;
    }

    public R params(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params(entry.getKey(), entry.getValue());
        }
        return (R) this;
    }

    public R removeParam(String key) {
        params.remove(key);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Object getTag() {
        return tag;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public String getCacheKey() {
        return cacheKey != null ? cacheKey : url;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public Map<String, List<String>> getParams() {
        return params;
    }

    public Map<String, List<java.io.File>> getFileParams() {
        return fileParams;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Converter<T> getConverter() {
        if (converter == null) {
            converter = callback;
        }
        return converter;
    }

    public okhttp3.Request getRequest() {
        return mRequest;
    }

    /** The body sent, or null for requests without one. */
    public abstract RequestBody generateRequestBody();

    /** okhttp's request with this request's method and the given body. */
    public abstract okhttp3.Request generateRequest(RequestBody requestBody);

    protected okhttp3.Request.Builder newBuilder(String fullUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(fullUrl).tag(tag);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /** The URL with the query parameters appended. */
    protected String urlWithParams() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null || params.isEmpty()) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        return builder.build().toString();
    }

    /** okhttp's call for this request, on the request's own client or OkGo's. */
    public okhttp3.Call getRawCall() {
        mRequest = generateRequest(generateRequestBody());
        OkHttpClient okHttpClient = client != null ? client : OkGo.getInstance().getOkHttpClient();
        if (retryCount > 0) {
            final int retries = retryCount;
            okHttpClient = okHttpClient.newBuilder().addInterceptor(new okhttp3.Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                    java.io.IOException last = null;
                    for (int i = 0; i <= retries; i++) {
                        try {
                            return chain.proceed(chain.request());
                        } catch (java.io.IOException e) {
                            last = e;
                        }
                    }
                    throw last;
                }
            }).build();
        }
        return okHttpClient.newCall(mRequest);
    }

    public Call<T> adapt() {
        return new CacheCall<>(this);
    }

    public <E> E adapt(CallAdapter<T, E> callAdapter) {
        return callAdapter.adapt(new CacheCall<>(this), new AdapterParam());
    }

    public <E> E adapt(AdapterParam param, CallAdapter<T, E> callAdapter) {
        return callAdapter.adapt(new CacheCall<>(this), param);
    }

    /** Runs the request synchronously and hands back okhttp's response. */
    public okhttp3.Response execute() throws java.io.IOException {
        return getRawCall().execute();
    }

    /** Runs the request; the callback hears of it on the main thread. */
    public void execute(Callback<T> callback) {
        this.callback = callback;
        new CacheCall<>(this).execute(callback);
    }
}
