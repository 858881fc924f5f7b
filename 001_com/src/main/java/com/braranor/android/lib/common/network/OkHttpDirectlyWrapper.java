/*
 * Posts an encrypted request and hands the decoded reply to an OkRequestCallBack. buildParams
 * wraps the payload with the client uuid and session id, serializes it to JSON and encrypts it
 * into UTF-8 bytes. request posts those bytes without caching and parses the string reply into the
 * given class. The callback must be set through setCallBack before the reply arrives.
 */
package com.braranor.android.lib.common.network;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.braranor.android.lib.common.c2s.C2sRequestBody;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.session.SessionManager;
import com.braranor.android.lib.common.util.DesUtilTool;

import okhttp3.Call;

import com.braranor.android.lib.common.util.ToastUtil;

/**
 * 发送消息
 */

public class OkHttpDirectlyWrapper {
    /**
     * When null, replies are parsed and dropped; only the error toast is still shown.
     */
    private OkRequestCallBack callBack;
    private Context activity;

    public OkHttpDirectlyWrapper(Context activity) {
        this.activity = activity;
    }


    /**
     * mClass is the Gson target for the whole reply body, not just a data field inside it.
     */
    public void request(final Class mClass, String url, Object rparamsObject) {
        PostRequest postRequest = OkGo.post(url);
        // buildParams returns null if any step of wrapping, serializing or encrypting throws.
        byte[] bytes = buildParams(rparamsObject);
        postRequest.upBytes(bytes);
        postRequest.cacheMode(CacheMode.NO_CACHE);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    Call call = response.getRawCall();
                    SystemLog.debug("OkHttpDirectlyWrapperResp", "OkHttpDirectlyWrapperResp============>  " + body);
                    Gson gson = new Gson();
                    // An empty body makes Gson return null, which is routed to onError with only
                    // the body filled in.
                    Object cresp = gson.fromJson(body, mClass);
                    if (callBack != null) {
                        if (cresp != null) {
                            // The URL comes from the raw call so the callback can tell which
                            // request this reply answers.
                            callBack.onSuccess(cresp, call.request().url().toString(), body);
                        } else {
                            callBack.onError(null, null, body);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or callback exception here ends in a toast, and the callback is
                    // not told.
                    ToastUtil.showToast(activity, "数据异常");
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Call call = response.getRawCall();
                Exception exception = (Exception) response.getException();
                // The network toast is shown before the callback runs, even when no callback is
                // set.
                ToastUtil.showToast(activity, "网络异常,请稍后再试");
                OkRequestCallBack callBack = OkHttpDirectlyWrapper.this.callBack;
                try {
                    if (callBack != null) {
                        if (response != null) {
                            // In this path the callback gets url, exception and body in that
                            // order, unlike the parse-failure call above.
                            OkHttpDirectlyWrapper.this.callBack.onError(call.request().url().toString(), exception, response.body());
                        } else {
                            OkHttpDirectlyWrapper.this.callBack.onError(call.request().url().toString(), exception, "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });


    }


    /**
     * 组装数据
     */
    private byte[] buildParams(Object rparamsObject) {
        byte[] bytes = null;

        try {
            // Envelope fields: rcuuid from UmeSystem, rsid from the current session, and rparams
            // as the caller's payload.
            C2sRequestBody c2sRequestBody = new C2sRequestBody();
            c2sRequestBody.setRcuuid(UmeSystem.getcUUID());
            c2sRequestBody.setRsid(SessionManager.getSessionId());
            c2sRequestBody.setRparams(rparamsObject);
            Gson gson = new Gson();
            String json = gson.toJson(c2sRequestBody);
            SystemLog.debug("OkHttpDirectlyWrapperReq", "OkHttpDirectlyWrapperReq============>  " + json);
            // The encrypted text, not the JSON, is what goes on the wire; the plain JSON appears
            // only in the debug log.
            String desBody = DesUtilTool.desEncrypt(json);
            bytes = desBody.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

    public void setCallBack(OkRequestCallBack callBack) {
        this.callBack = callBack;
    }
}
