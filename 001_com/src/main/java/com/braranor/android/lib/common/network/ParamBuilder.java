/*
 * Extends OkGo's PostRequest with fluent setters for data, pid, version, key and cache time, and
 * sends the body built by the app-wide AppSession.requestBodyBuilder instead of a per-caller
 * builder. request checks connectivity, writes key and rname into that shared builder, waits for
 * initialization through an EventBus-posted Initializer callback when needed, then calls
 * doRequest. cacheRequest reads OkGo's cache when the network fails, and doRxRequest returns an
 * RxJava Observable parsed as CommonResponse of T. Because key and rname live in the shared
 * builder, they carry over to any later request that sets none.
 */
package com.braranor.android.lib.common.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okrx2.adapter.ObservableBody;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.PostRequest;
import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.init.Initializer;
import com.braranor.android.lib.common.storage.PrefStore;
import com.braranor.android.lib.common.util.AppUtils;
import com.braranor.android.lib.common.util.DialogUtil;

import io.reactivex.Observable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * OkGo请求页面支持类
 */

public class ParamBuilder<T> extends PostRequest<T> {
    private Object data = null;
    private String pid = "";
    private String version = "1.0";
    private String key = "";
    /**
     * 1000 * 60 * 60 = 3,600,000 ms, which is one hour; it is read only by cacheRequest.
     */
    private int cacheTime = 1000 * 60 * 60;
    private String rname;//rname名称
    public ParamBuilder(String url) {
        super(url);
    }

    public ParamBuilder(String url,String rname) {
        super(url);
        this.rname=rname;
    }

    public ParamBuilder<T> cacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
        return this;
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

    /**
     * Unlike OkHttpWrapper.checkNet, this shows the settings dialog even in airplane mode.
     */
    private boolean checkNet(final Context context) {
        boolean netFlag = true;
        if (AppUtils.checkNetStatus(context) == 2) {// 判断当前是否有网络可用
            DialogUtil.showMaterialDialog(context, null, context
                    .getResources().getString(R.string.net_no_connect), context.getResources().getString(R.string.button_set_net), context.getResources().getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    try {
                        Intent wifiSettingsIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        context.startActivity(wifiSettingsIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, null);
            netFlag = false;
        }
        return netFlag;
    }

    /**
     * 执行请求逻辑
     */
    public void doRequest(Callback<T> callback) {
        // The body is built at execute time, so its transaction id and timestamps are current;
        // calling this directly skips the connectivity and initialization checks.
        upBytes(AppSession.requestBodyBuilder.builder(data, pid, version)).execute(callback);
    }

    public void request(final Context context, final Callback<T> callback) {
        // When offline, only the dialog appears and the callback is never invoked.
        if (checkNet(context)) {
            if (!TextUtils.isEmpty(key)) {
                AppSession.requestBodyBuilder.setKey(key);
            }
            if (!TextUtils.isEmpty(rname)) {
                AppSession.requestBodyBuilder.setRname(rname);
            }

        // Same readiness test as OkHttpWrapper; the flag passed to isSuccess is ignored.
        if (TextUtils.isEmpty(AppSession.initToken) ||
                AppSession.initStatus == 0 ||
                AppSession.initStatus == -1||
                PrefStore.getBoolean("NEED_INSTALL", false) ) {
            // 尚未完成初始化，初始化完成后再发起请求
            EventBus.getDefault().post(new Initializer.Callback2(context) {
                @Override
                public void isSuccess(boolean is) {
                    doRequest(callback);
                }
            });
        } else {
            doRequest(callback);
        }
    }
    }

    /**
     * Skips the connectivity and initialization checks and does not apply rname;
     * REQUEST_FAILED_READ_CACHE tries the network first and falls back to the entry stored under
     * cacheKay.
     */
    public void cacheRequest( String cacheKay, final Callback<T> callback) {
        if (!TextUtils.isEmpty(key)) {
            AppSession.requestBodyBuilder.setKey(key);
        }
        upBytes(AppSession.requestBodyBuilder.builder(data, pid, version))
                .cacheKey(cacheKay)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheTime(cacheTime)
                .execute(callback);
    }
    public Observable<T> doRxRequest(){
        // Only an anonymous subclass such as new ParamBuilder<Foo>(url){} yields Foo here; a
        // direct instance yields the type variable T itself.
        final Type type = ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Type responseType = new TypeBuilder(CommonResponse.class, type);
        return (Observable<T>) upBytes(AppSession.requestBodyBuilder.builder(data, pid, version))
                .converter(new JsonConvert<T>(responseType))
                .adapt(new ObservableBody());
    }

}
