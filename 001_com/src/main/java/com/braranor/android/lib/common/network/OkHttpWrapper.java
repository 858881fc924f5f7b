/*
 * Sends encrypted POST requests through OkGo for one Context and turns the server's JSON envelope
 * into either a parsed bean or an error shown to the user. A public request call first checks
 * connectivity. If the session is not ready, it waits for app initialization through an
 * Initializer callback posted on EventBus, then doRequest builds the body with this wrapper's own
 * RequestBodyBuilder and posts it. The reply is read for pret, presp and perror: pdata is parsed
 * with Gson into the caller's class and handed to the single registered OkRequestCallBack, while
 * messages go through handError as a toast, a dialog or the login screen. The setCallBack
 * overloads all adapt other callback styles onto that one field, which is read only when a reply
 * arrives, so the last one set wins.
 */
package com.braranor.android.lib.common.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.init.Initializer;
import com.braranor.android.lib.common.log.AppLog2;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.PrefStore;
import com.braranor.android.lib.common.util.AppUtils;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.ToastUtil;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OkHttpWrapper {
    /**
     * Shared by every wrapper; used only to parse the pdata object into the class the caller
     * passes to request.
     */
    public static Gson gson = new GsonBuilder().create();// 生成GSON实例

    private Context activity;
    private OkRequestCallBack callBack;
    /**
     * When true, handError only toasts the message and skips login redirects, session clearing and
     * dialogs.
     */
    private boolean breakErrorHandler = false;
    /**
     * Owned per wrapper, so a key or rname set on it stays in force for later requests from the
     * same wrapper until another non-empty value replaces it.
     */
    private RequestBodyBuilder builder;

    public OkHttpWrapper(Context activity) {
        builder = new RequestBodyBuilder(activity);
        this.activity = activity;
    }

    public OkHttpWrapper(Context activity, boolean breakErrorHandler) {
        builder = new RequestBodyBuilder(activity);
        this.activity = activity;
        this.breakErrorHandler = breakErrorHandler;
    }


    /**
     * Returns false whenever AppUtils.checkNetStatus reports 2; the settings dialog is skipped in
     * airplane mode, but the result is still false.
     */
    private boolean checkNet() {
        boolean netFlag = true;
        if (AppUtils.checkNetStatus(activity) == 2) {// 判断当前是否有网络可用
            if (!AppUtils.isAirPlaneModeOn())// 判断当前是否飞行模式
            {
                DialogUtil.showMaterialDialog(activity, null, activity
                        .getResources().getString(R.string.net_no_connect), activity.getResources().getString(R.string.button_set_net), activity.getResources().getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        try {
                            // startActivity can throw if nothing handles the settings action; the
                            // exception is only printed and the dialog is left closed.
                            Intent wifiSettingsIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                            activity.startActivity(wifiSettingsIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
            }
            netFlag = false;
        }
        return netFlag;
    }

    /**
     * 执行请求逻辑
     */
    private void doRequest(final Class mClass, final String pid, final boolean needProgress, Object data, int urlType, String pversion, String key) {
        // The progress indicator is shown before the body is built, and both onSuccess and onError
        // close it when needProgress is true.
        if (needProgress) {
            SysProgress.showProgress(activity, null);
        }
        // An empty key leaves the builder's previous key in place rather than clearing it.
        if (!TextUtils.isEmpty(key)) {
            builder.setKey(key);
        }
        // urlType selects the base address inside getUrl, which appends the builder's current
        // rname; for example, 3 picks tertiaryBaseUrl.
        String url = builder.getUrl(urlType);
        // The body is the encrypted byte array from builder.builder, and NO_CACHE makes every call
        // go to the network.
        OkGo.<String>post(url).upBytes(builder.builder(data, pid, pversion)).cacheMode(CacheMode.NO_CACHE).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Call call = response.getRawCall();
                Object yourData = null;
                // The progress indicator is closed before parsing, so a malformed body still
                // dismisses it.
                if (needProgress) {
                    SysProgress.closeProgress();
                }
                try {
                    JSONObject json = new JSONObject(body);
                    if (null != json) {
                        AppLog2.d("OkHttpWrapper_response", json.toString());
                    }
                    // Any pret other than 1 takes the error branch below, which reads perror.pcode
                    // (default 0) and perror.pmessage.
                    if (json.getInt("pret") == 1) {
                        if (!json.isNull("presp")) {
                            JSONObject presp = json.getJSONObject("presp");
                            // A pret of 1 whose presp carries perrmsg is still treated as a
                            // failure: the message is shown, the callback gets onError with the
                            // raw body, and the timing update below is skipped.
                            if (presp.has("perrmsg")) {
                                handError(0, json.getJSONObject("presp").getString("perrmsg"));
                                if (callBack != null) {
                                    callBack.onError(null, null, body);
                                }
                                return;
                            }
                        }
                        // Starts as a plain Object, so onSuccess still fires when presp or pdata
                        // is absent; in that case the callback receives an Object that is not an
                        // instance of mClass.
                        yourData = new Object();
                        if (!json.isNull("presp")) {
                            JSONObject presp = json.getJSONObject("presp");
                            if (presp.has("pdata")) {
                                yourData = gson.fromJson(json.getJSONObject("presp").getJSONObject("pdata").toString(), mClass);
                            }
                        }
                        // LASTREQTIME was stored by RequestBodyBuilder.builder when the body was
                        // made; the difference becomes LAST_REQ_COST_TIME, which the next builder
                        // call sends as lastReqTime. For example, built at 1000 ms and answered at
                        // 1350 ms gives "350".
                        long currentTimeInMillis = System.currentTimeMillis();
                        String lastReqTime = PrefStore.getString("LASTREQTIME", "");
                        if (!lastReqTime.equals("")) {
                            long timePeriod = currentTimeInMillis - Long.parseLong(lastReqTime);
                            PrefStore.putString("LAST_REQ_COST_TIME", timePeriod + "");
                            AppLog2.d("ConcreteNet.httpfinish", "timePeriod:" + timePeriod);
                        }

                    } else {
                        // 返回码为异常提示码
                        int pcode = 0;
                        // getJSONObject throws when perror is missing, which sends control to the
                        // catch below with the generic message.
                        if (json.getJSONObject("perror").has("pcode")) {
                            pcode = json.getJSONObject("perror").getInt("pcode");
                        }
                        handError(pcode, json.getJSONObject("perror").getString("pmessage"));
                    }
                    // In the error branch yourData stays null, so the callback's onError follows
                    // the dialog or toast already shown by handError.
                    if (callBack != null) {
                        if (yourData != null) {
                            callBack.onSuccess(yourData, call.request().url().toString(), body);
                        } else {
                            callBack.onError(null, null, body);
                        }
                    }
                } catch (Exception e) {
                    // Reached on a non-JSON body, a missing field, a Gson failure, or an exception
                    // thrown from the callback's own onSuccess; the callback is not notified, and
                    // the body and exception are logged and uploaded.
                    handError(0, "数据异常");
                    AppLog2.logException("ServerException", e);
                    SystemLog.upload(activity, "ServerException", body, e);
                }


            }

            @Override
            public void onError(Response<String> response) {
                // For transport or HTTP failures this always shows the fixed network message, then
                // passes the URL, exception and response body to the callback, printing anything
                // the callback throws.
                super.onError(response);
                Call call = response.getRawCall();
                Exception exception = (Exception) response.getException();
                if (needProgress) {
                    SysProgress.closeProgress();
                }
                handError(0, "网络异常,请稍后再试");
                if (callBack != null) {
                    try {
                        if (response != null) {
                            callBack.onError(call.request().url().toString(), exception, response.body());
                        } else {
                            callBack.onError(call.request().url().toString(), exception, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Checks run in order: breakErrorHandler first, then the exact text "请先登录" opens login, then
     * pcode 2 with a message clears the session. For example, pcode 2 with "session不存在" clears the
     * session silently with no dialog, while any other pcode-2 message shows a non-cancelable
     * dialog that leads to login. Everything else gets a plain dialog.
     */
    private void handError(int pcode, String errmsg) {
        if (breakErrorHandler) {
            ToastUtil.showToast(activity, errmsg);
        } else {
            if (!TextUtils.isEmpty(errmsg) && errmsg.equals("请先登录")) {
                AppSession.openLogin(activity);
            } else if (pcode == 2 && !TextUtils.isEmpty(errmsg)) {
                AppSession.clearSession();
                // 清空本地保存的最近订单修改时间戳及航班动态时间戳
                PrefStore.putString("maxModifyTimeStamp", "");
                PrefStore.putString("latestFlightTimeStamp", "");
                if (!"session不存在".equals(errmsg)) {
                    DialogUtil.showMaterialDialogNotCancelable(activity, null, errmsg, "确定", null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            DialogUtil.dismissDialog(activity, dialog);
                            AppSession.openLogin(activity);
                        }
                    }, null);
                }
            } else {
                DialogUtil.showMaterialDialog(activity, null, errmsg, "确定", null, null, null);
            }
        }
    }

    /**
     * 请求方法
     */
    public void request(final Class mClass, final String pid, final boolean needProgress, final Object data) {
        // Defaults are urlType 3, version "1.0" and an empty key, which keeps whatever key the
        // builder already holds.
        request(mClass, pid, needProgress, data, 3, "1.0", "");
    }

    public void request(final Class mClass, final String pid, final boolean needProgress, final Object data, int urlType) {
        request(mClass, pid, needProgress, data, urlType, "1.0", "");
    }


    public void request(final Class mClass, final String pid, final boolean needProgress, final Object data, final int urlType, final String pversion) {
        request(mClass, pid, needProgress, data, urlType, pversion, "");
    }


    public void request(final Class mClass, final String pid, final boolean needProgress, final Object data, final int urlType, final String pversion, final String key) {
        // When offline, no request is sent and the callback gets onError with a null URL, a null
        // exception and a null body array rather than an empty one.
        if (!checkNet()) {// 判断当前是否有网络可用
            if (callBack != null) {
                callBack.onError(null, null, (String[]) null);
            }
            return;
        }

        // The session counts as not ready when initToken is empty, initStatus is 0 or -1, or
        // NEED_INSTALL is set; the request is then deferred to isSuccess, which runs it whatever
        // boolean it receives.
        if (TextUtils.isEmpty(AppSession.initToken) ||
                AppSession.initStatus == 0 ||
                AppSession.initStatus == -1||
                PrefStore.getBoolean("NEED_INSTALL", false)) {
            // 尚未完成初始化，初始化完成后再发起请求
            EventBus.getDefault().post(new Initializer.Callback2(activity) {
                @Override
                public void isSuccess(boolean is) {
                    doRequest(mClass, pid, needProgress, data, urlType, pversion, key);
                }
            });
        } else {
            doRequest(mClass, pid, needProgress, data, urlType, pversion, key);
        }

    }

    public void requestWithRname(final Class mClass, final String pid, final boolean needProgress, final Object data, final int urlType, String rname) {
        if (!TextUtils.isEmpty(rname)) {
            // The rname is written into the shared builder, so later plain request calls on this
            // wrapper also use it.
            builder.setRname(rname);
        }
        request(mClass, pid, needProgress, data, urlType, "1.0", "");
    }

    public void setCallBack(OkRequestCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Hands this wrapper's answers to a {@link Callback}: the parsed bean with the request's address
     * to onSuccess; a failure (code -1) with the server's word, else the exception's, to onFailure.
     */
    public void setCallBack(final Callback callback) {
        this.callBack = new OkRequestCallBack() {
            @Override
            public void onSuccess(Object data, String url, String... body) {
                callback.onSuccess(data, url);
            }

            @Override
            public void onError(String url, Exception e, String... body) {
                // For the offline path, both body and e are null, so message is null. For server
                // errors, body[0] is the raw JSON envelope.
                String message = body != null && body.length > 0 ? body[0] : (e == null ? null : e.getMessage());
                callback.onFailure(-1, message, e == null ? null : e.toString(), url);
            }
        };
    }

    /**
     * Hands this wrapper's answers to a typed callback: the parsed bean to operationSuccess, a
     * failure to operationFailure.
     */
    public <T> void setCallBack(final ICallBack<T> typedCallBack) {
        // Captured so the typed callback is told which wrapper produced the answer.
        final OkHttpWrapper wrapper = this;
        this.callBack = new OkRequestCallBack() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data, String url, String... body) {
                // The cast is unchecked, so no check happens here; a plain Object from a missing
                // pdata fails only where the caller uses it as T.
                typedCallBack.operationSuccess(wrapper, (T) data);
            }

            @Override
            public void onError(String url, Exception e, String... body) {
                // URL and body are dropped, and e is null for server-side errors and for the
                // offline path.
                typedCallBack.operationFailure(wrapper, e);
            }
        };
    }

    /**
     * Hands this wrapper's parsed answers to a short-form typed callback; failures stay with the
     * wrapper's own error display.
     */
    public <T> void setCallBack(final OkHttpCallBack<T> finishCallBack) {
        this.callBack = new StateRespListener<T>() {
            @Override
            public void onSuc(T response) {
                finishCallBack.onHttpRequestFinish(response);
            }
        };
    }
}
