/*
 * Holds one process-wide HTTP setup. init2 points OkGo at an OkHttpClient whose interceptors add
 * headers, may gzip request bodies and set a serialize mode, then copies the channel, client and
 * cUuid values from MmkvStore into fields. The setters for those three values update both the
 * field and the store, while the sid lives only in the store. The static request factories take
 * their URLs from UrlConfig, so UrlConfig.initUrls has to run before them or the URLs are empty.
 */
package com.norsabex.android.umehttp;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.norsabex.android.msky.lib_xlog.XlogUtil;
import com.norsabex.android.umehttp.interceptor.GzipRequestInterceptor;
import com.norsabex.android.umehttp.interceptor.HeaderInterceptor;
import com.norsabex.android.umehttp.interceptor.SerializeInterceptor;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.store.MmkvStore;
import com.norsabex.android.umehttp.e.Callback2;
import com.norsabex.android.umehttp.e.ErrorHandler;
import com.norsabex.android.umehttp.e.IdProvider;
import com.norsabex.android.umehttp.e.LifecycleListener;
import com.norsabex.android.umehttp.e.LocationProvider;
import com.norsabex.android.umehttp.e.RequestMarker;
import com.norsabex.android.umehttp.entity.CommonResponse;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class UmeHttp {

    private Application application;

    /**
     * Set only through setBaseUrl, and HeaderInterceptor sends it as the rcver header; buildUrl
     * does not read it.
     */
    private String baseUrl;
    /**
     * These are cached copies of values persisted in MmkvStore. loadPrefs refills them in init2
     * and each setter writes both places, so field and store stay equal unless the store keys are
     * written some other way.
     */
    private String channelId;
    private int clientId;
    private String cUuid;

    private Callback2 requestCallback;

    private RequestEncoder protoHelper;

    private RequestMarker errorListener;
    private LifecycleListener successListener;

    private ErrorHandler commonListener;

    private LocationProvider tokenProvider;

    private IdProvider hostProvider;

    private boolean logEnabled = true;
    private boolean cacheEnabled = true;
    private boolean debugMode = false;

    /**
     * Comes from the no-argument getInstance, which does not run initChannel; init2 does that step
     * itself.
     */
    private MmkvStore store = MmkvStore.getInstance();

    private UmeHttp(){

    }


    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialization makes that creation thread-safe without locks.
     */
    private static class Holder {
        private static UmeHttp instance = new UmeHttp();
    }

    public static UmeHttp getInstance() {
        return Holder.instance;
    }


    /**
     * Must run before any request is built. Calling it again installs a new client in OkGo and
     * reloads the cached values.
     */
    public UmeHttp init2(Application application) {
        this.application = application;

        OkGo.getInstance().init(application);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        // OkHttp calls application interceptors in the order they are added, so the logger is
        // outermost and the header, gzip and serialize changes happen inside its proceed call.
        builder.addInterceptor(loggingInterceptor);

        builder.addInterceptor(new HeaderInterceptor());

        builder.addInterceptor(new GzipRequestInterceptor());

        builder.addInterceptor(new SerializeInterceptor());


        // Each timeout is 60 * 1000 ms, which is 60 seconds.
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        OkHttpClient OkHttpClient = builder.build();

        OkGo.getInstance().setOkHttpClient(OkHttpClient);

        // Runs before loadPrefs so that, when no channel id is stored yet, the id that initChannel
        // loads is already saved by the time loadPrefs copies it.
        MmkvStore.getInstance().initChannel(application);

        protoHelper = new RequestEncoder(application);

        loadPrefs();

        return this;
    }

    private void loadPrefs() {
        channelId = store.getChannelId();
        clientId = store.getClientId();
        cUuid = store.getCuuid();
    }


    public Application getApplication() {
        return application;
    }

    public UmeHttp setBaseUrl(String url) {
        this.baseUrl = url;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public UmeHttp setSid(String sid) {
        store.setSid(sid);
        return this;
    }

    /**
     * Not cached in a field: every call reads the store, so a value written by setSid is seen at
     * once.
     */
    public String getSid() {
        return store.getSid()  ;

    }

    public UmeHttp setChannelId(String channelId) {
        this.channelId = channelId;
        store.setChannelId(channelId);
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public UmeHttp setClientId(int clientId) {
        this.clientId = clientId;
        store.setClientId(clientId);
        return this;
    }

    public UmeHttp setCuuid(String cUuid) {
        this.cUuid = cUuid;
        store.setCuuid(cUuid);
        return this;
    }

    public String getCuuid() {
        return cUuid;
    }

    public Callback2 getRequestCallback() {
        return requestCallback;
    }

    public RequestEncoder getProtoHelper() {
        return protoHelper;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public UmeHttp setCacheEnabled(boolean enable) {
        cacheEnabled = enable;
        return this;
    }

    public UmeHttp setErrorListener(RequestMarker listener) {
        errorListener = listener;
        return this;
    }

    public UmeHttp setSuccessListener(LifecycleListener listener) {
        successListener = listener;
        return this;
    }

    public LifecycleListener getSuccessListener() {
        return successListener;
    }

    public UmeHttp setCommonListener(ErrorHandler listener) {
        commonListener = listener;
        return this;
    }

    public ErrorHandler getCommonListener() {
        return commonListener;
    }

    public UmeHttp setTokenProvider(LocationProvider listener) {
        tokenProvider = listener;
        return this;
    }

    public LocationProvider getTokenProvider() {
        return tokenProvider;
    }

    public UmeHttp setHostProvider(IdProvider listener) {
        hostProvider = listener;
        return this;
    }

    public IdProvider getHostProvider() {
        return hostProvider;
    }

    public UmeHttp setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }



    /**
     * Type 3 maps to UrlConfig.baseUrl in buildUrl, so the result is that URL followed by
     * ?encrypt=1.
     */
    public static <T> ParamBuilder<CommonResponse<T>> defaultRequest() {
        String url = buildUrl(3, "");
        return new ParamBuilder<CommonResponse<T>>(url);
    }


    public static <T> ParamBuilder<CommonResponse<T>> requestFor(int type) {
        String baseUrl = buildUrl(type, "");
        return new ParamBuilder<CommonResponse<T>>(baseUrl);
    }

    /**
     * The URL is used exactly as given; unlike the other two factories, it gets no ?encrypt=1
     * suffix.
     */
    public static <T> ParamBuilder<CommonResponse<T>> requestWithUrl(String url) {
        return new ParamBuilder<CommonResponse<T>>(url);
    }


    /**
     * Picks a base URL by type and appends the query flag. Index 0, and any type outside 1 to 6,
     * gives an empty base, so type 9 yields just ?encrypt=1, while type 5 yields UrlConfig.hxtUrl
     * followed by ?encrypt=1.
     */
    private static String buildUrl(int type, String path) {

        // The table is rebuilt on every call, so it picks up the current UrlConfig statics,
        // including changes from a later initUrls.
        String[] baseUrlArr = {
                "",
                UrlConfig.baseUrl,
                UrlConfig.baseUrl,
                UrlConfig.baseUrl,
                UrlConfig.communityUrl,
                UrlConfig.hxtUrl,
                UrlConfig.eventUrl
        };

        String baseUrl = "";
        if (type > 0 && type < baseUrlArr.length) {
            baseUrl = baseUrlArr[type];
        }


        baseUrl += "?encrypt=1";
        XlogUtil.debug("+++BaseUrl+++", baseUrl);
        return baseUrl;
    }
}
