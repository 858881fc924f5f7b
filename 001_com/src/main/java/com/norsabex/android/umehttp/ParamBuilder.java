/*
 * Builds and sends one encoded POST request through OkGo: the fluent setters fill the fields that
 * buildRequestParam hands to the shared UmeHttp proto helper, and the returned bytes become the
 * body through upBytes. request first checks the stored install state. When needed, it posts an
 * install task on EventBus and sends only from that task's onResult. doRequest, cacheRequest and
 * doRxRequest each tag the call with a "&"-joined string that ResultCallback later reads back from
 * the raw call. Setters must run before a send, because the body is encoded at send time from the
 * current field values.
 */
package com.norsabex.android.umehttp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.lzy.okgo.adapter.AdapterParam;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.PostRequest;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.lib_xlog.XlogUtil;
import com.norsabex.android.umehttp.store.MmkvStore;
import com.norsabex.android.umehttp.d.TaskHolder;

import io.reactivex.Observable;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class ParamBuilder<T> extends PostRequest<T> {
    private Object data = null;
    private String pid = "";
    private String version = "1.0";
    private String key = "";
    /**
     * Cache lifetime in milliseconds, used only by cacheRequest; 3600000 is one hour.
     */
    private int cacheTime = 3600000;
    /**
     * Passed as the last argument of encodeRequest; the two-argument constructor and rname()
     * replace the default.
     */
    private String rname = "query";
    private UmeHttp umeRequest = UmeHttp.getInstance();

    public ParamBuilder(String url) {
        super(url);
    }

    public ParamBuilder(String url, String rname) {
        super(url);
        this.rname = rname;
    }

    public ParamBuilder<T> data(Object data) {
        this.data = data;
        return this;
    }

    public ParamBuilder<T> pid(String pid) {
        this.pid = pid;
        return this;
    }

    public ParamBuilder<T> version(String version) {
        this.version = version;
        return this;
    }

    public ParamBuilder<T> key(String key) {
        this.key = key;
        return this;
    }

    public ParamBuilder<T> rname(String rname) {
        this.rname = rname;
        return this;
    }


    public ParamBuilder<T> cacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    /**
     * 未安装时先通过事件触发安装，完成后再发起请求
     *
     * @param callback 请求回调
     */
    public <R> void request(final Callback<R> callback) {
        XlogUtil.debug(ParamBuilder.class.getSimpleName(), pid + ":request 0");
        // A pid of "1000000" skips this check. Any other pid waits for the install task when the
        // stored cUUID is empty or NEED_INSTALL is true.
        if (!"1000000".equals(pid) && (TextUtils.isEmpty(MMKVWrapper.getMultiInstance().getString("cUUID"))
                || MMKVWrapper.getMultiInstance().getBoolean("NEED_INSTALL", Boolean.FALSE))) {
            //如果没有安装或者或者安装重置状态
            XlogUtil.debug(ParamBuilder.class.getSimpleName(), pid + ":request 1");
            // onResult sends the request whether isOk is true or false, so each posted task leads
            // to one send attempt once it reports back.
            EventBus.getDefault().post(new TaskHolder.ContextTask(umeRequest.getApplication()) {
                @Override
                public void onResult(boolean isOk) {
                    XlogUtil.debug(ParamBuilder.class.getSimpleName(), pid + ":request 2");
                    doRequest(callback);
                }
            });
        } else {
            XlogUtil.debug(ParamBuilder.class.getSimpleName(), pid + ":request 3");
            doRequest(callback);
        }
    }

    /**
     * Sends at once with no install check; the context argument is not used.
     */
    public <R> void request(Context context, final Callback<R> callback) {
        doRequest(callback);
    }

    @SuppressWarnings("unchecked")
    public <R> void doRequest(final Callback<R> callback) {
        // The tag layout is version&millis&pid&cuuid; for example, version "2.0", millis 42, pid
        // "7" and no stored cuuid give "2.0&42&7& ".
        String tag = System.currentTimeMillis() + "&" + pid;
        // An empty version falls back to "1.0", so the first tag field is never empty.
        if (!TextUtils.isEmpty(version)) {
            tag = version + "&" + tag;
        } else {
            tag = "1.0" + "&" + tag;
        }
        // 添加cuuid进tag
        String cuuid = MmkvStore.getInstance().getCuuid();
        // An empty cuuid leaves a single space after the last "&" instead of an empty field.
        if (TextUtils.isEmpty(cuuid)) {
            tag += "& ";
        } else {
            tag += "&" + cuuid;
        }

        upBytes(buildRequestParam())
                .tag(tag)
                .execute((Callback<T>) (Callback<?>) callback);
    }

    @SuppressWarnings("unchecked")
    public <R> void cacheRequest(String cacheKey, final Callback<R> callback) {
        // When the device is not connected, nothing is sent and the callback gets no call at all.
        if (isNetworkOk(umeRequest.getApplication())) {
            // This tag holds only millis&pid, without the version and cuuid parts that doRequest
            // adds.
            String tag = System.currentTimeMillis() + "&" + pid;

            // REQUEST_FAILED_READ_CACHE sends to the network first and reads the entry stored
            // under cacheKey, kept for cacheTime, only if the request fails.
            upBytes(buildRequestParam())
                    .tag(tag)
                    .cacheKey(cacheKey)
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .cacheTime(cacheTime)
                    .execute((Callback<T>) (Callback<?>) callback);
        }
    }

    /**
     * @param type 返回数据的类型
     */
    public Observable<T> doRxRequest(Type type) {
        String tag = System.currentTimeMillis() + "&" + pid;
        AdapterParam param = new AdapterParam();
        // With isAsync false, the ObservableBody adapter runs the call synchronously on
        // subscription, and ResponseConverter parses the body into the given type.
        param.isAsync = false;

        return (Observable<T>) upBytes(buildRequestParam())
                .tag(tag)
                .converter(new ResponseConverter<T>(type))
                .adapt(param, new com.lzy.okrx2.adapter.ObservableBody());
    }


    private boolean isNetworkOk(Context context) {
        boolean isOk = isConnected(context);
        // Besides returning connectivity, this fires the request callback's onComplete whenever
        // logging is enabled and a callback is set.
        if (umeRequest.isLogEnabled() && umeRequest.getRequestCallback() != null) {
            umeRequest.getRequestCallback().onComplete();
        }
        return isOk;
    }

    @SuppressLint("MissingPermission")
    private boolean isConnected(Context context) {
        //isConnected并不代表网络可用,请自行进行判定
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // A null manager, no active network or any thrown exception yields false.
            return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            XlogUtil.error("Network.isConnected", e.toString());
        }
        return false;
    }

    private byte[] buildRequestParam() {
        // The key field goes into the rsid position of encodeRequest, where resolveRsid appends it
        // to the body's session id.
        return umeRequest.getProtoHelper().encodeRequest(data, pid, version, key, rname);
    }
}
