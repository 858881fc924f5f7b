/*
 * Sends POST requests through OkGo to a base URL chosen by type, with a body built by the shared
 * RequestBodyBuilder, and turns the JSON reply into an object of the caller's class for an
 * UmeHttpCallBack. The singleton needs init before any request, because the network check, the
 * body builder and Gson all come from that call. Each request first checks connectivity. It then
 * either runs at once when the session looks ready or waits for an Initializer.Callback2 posted on
 * EventBus. Replies with pret 1 are parsed from presp.pdata; other replies and failures go through
 * handError, which may open login, clear the login token or show a dialog.
 */
package com.braranor.android.lib.common.network;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @Description: ok http util
 */

public class UmeHttpClient {
    /**
     * Double-checked lazy singleton; volatile lets other threads see the fully built instance.
     */
    private static volatile UmeHttpClient okInstance = null;
    /**
     * Created in init; setKey and setRname are applied to this one instance, which every later
     * request reads its URL and body from.
     */
    private RequestBodyBuilder builder;
    private Context context;
    private Gson gson;

    public static UmeHttpClient getInstance() {
        if (okInstance == null) {
            synchronized (UmeHttpClient.class) {
                if (okInstance == null) {
                    okInstance = new UmeHttpClient();
                }
            }
        }
        return okInstance;
    }

    /**
     * Must run before any request, since checkNet, doRequest and handError all use the context,
     * builder and gson set here.
     */
    public void init(Context context) {
        this.context = context;
        builder = new RequestBodyBuilder(context);
        gson = new GsonBuilder().create();
    }

    /**
     * Returns false and shows a dialog offering the wireless settings screen when
     * AppUtils.checkNetStatus gives 2; any other status counts as connected. The dialog appears on
     * AppSession.currentContext, but the settings activity is started from the stored context.
     */
    private boolean checkNet() {
        int net = AppUtils.checkNetStatus(context);
        if (net == 2) {
            DialogUtil.showMaterialDialog(AppSession.currentContext, null, context.getResources().getString(R.string.net_no_connect), context.getResources().getString(R.string.button_set_net), context.getResources().getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {

                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction which) {
                    // A failure to start the settings activity is only printed, so the button tap
                    // cannot crash the app.
                    try {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, null);
            return false;
        }
        return true;
    }

    /**
     * The shorter overloads fill in defaults: progress shown, urlType 3, pversion "1.0" and an
     * empty key.
     */
    public void request(final Class mClass, final String pid, final Object data, final UmeHttpCallBack callBack) {
        this.request(mClass, pid, true, data, 3, "1.0", "", callBack);
    }

    public void request(final Class mClass, final String pid, final boolean needProgress, final Object data, final UmeHttpCallBack callBack) {
        this.request(mClass, pid, needProgress, data, 3, "1.0", "", callBack);
    }

    public void request(final Class mClass, final String pid, final boolean needProgress, final Object data, final int urlType, final UmeHttpCallBack callBack) {
        this.request(mClass, pid, needProgress, data, urlType, "1.0", "", callBack);
    }

    public void request(final Class mClass, final String pid, final boolean needProgress, final Object data, final int urlType, final String pversion, final UmeHttpCallBack callBack) {
        this.request(mClass, pid, needProgress, data, urlType, pversion, "", callBack);
    }

    public void request(final Class mClass, final String pid, final boolean needProgress, final Object data, final int urlType, final String pversion, final String key, final UmeHttpCallBack callBack) {
        if (!checkNet()) {
            // When offline, no request is sent and the callback gets onError with no URL,
            // exception or body.
            callBack.onError(null, null, (String[]) null);
            return;
        }
        // Sends at once only when a session token exists, sessionStatus is neither 0 nor -1 and
        // the NEED_INSTALL preference is false; otherwise initialization is requested first.
        if (!TextUtils.isEmpty(AppSession.sessionToken) && AppSession.sessionStatus != 0 && AppSession.sessionStatus != -1 && !PrefStore.getBoolean("NEED_INSTALL", false)) {
            doRequest(mClass, pid, needProgress, data, urlType, pversion, key, callBack);
            return;
        }
        // The deferred request runs inside isSuccess whatever the success flag is, so it is still
        // sent after a failed initialization.
        EventBus.getDefault().post(new Initializer.Callback2(context) {
            @Override
            public void isSuccess(boolean success) {
                doRequest(mClass, pid, needProgress, data, urlType, pversion, key, callBack);
            }
        });
    }

    public void requestWithRname(final Class mClass, final String pid, final boolean needProgress, final Object data, final int urlType, final String rname, final UmeHttpCallBack callBack) {
        // An empty rname leaves the builder's current rname. The request then uses pversion "1.0"
        // and no key.
        if (!TextUtils.isEmpty(rname)) {
            builder.setRname(rname);
        }
        this.request(mClass, pid, needProgress, data, urlType, "1.0", "",callBack);
    }

    private void doRequest(final Class mClass, final String pid, final boolean needProgress, final Object data, final int urlType, final String pversion, final String key, final UmeHttpCallBack callBack) {
        // The progress dialog opened here is closed by whichever OkGo callback fires.
        if (needProgress) {
            SysProgress.showProgress(AppSession.currentContext, null);
        }
        // An empty key leaves whatever key the builder already holds.
        if (!TextUtils.isEmpty(key)) {
            builder.setKey(key);
        }
        // The URL and encoded body both come from the shared builder, and caching is off so every
        // call reaches the server.
        OkGo.<String>post(builder.getUrl(urlType))
                .upBytes(builder.builder(data, pid, pversion))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Call raw = response.getRawCall();
                        Exception exception = (Exception) response.getException();
                        if (needProgress) {
                            SysProgress.closeProgress();
                        }
                        // On a transport failure the generic message goes through handError first.
                        // Then the callback gets the request URL, the exception and whatever body
                        // OkGo kept.
                        handError(0, "网络异常,请稍后再试", callBack);
                        try {
                            if (callBack != null) {
                                String r = "";
                                if (response != null) {
                                    r = response.body();
                                    callBack.onError(raw.request().url().toString(), exception, r);
                                } else {
                                    callBack.onError(raw.request().url().toString(), exception, r);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        long end, start;
                        // Any JSON or field error below falls to the catch, which reports "数据异常"
                        // and uploads the raw body instead of calling onSuccess or onError
                        // directly.
                        String r = response.body();
                        Call raw = response.getRawCall();
                        if (needProgress) {
                            SysProgress.closeProgress();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(r);
                            Object obj = null;
                            if (jsonObject != null) {
                                AppLog2.d("OkHttpWrapper_response", jsonObject.toString());
                            }
                            // pret 1 is the success envelope, but a presp.perrmsg inside it still
                            // marks an error and ends the request through onError.
                            if (jsonObject.getInt("pret") == 1) {
                                if (!jsonObject.isNull("presp") && jsonObject.getJSONObject("presp").has("perrmsg")) {
                                    handError(0, jsonObject.getJSONObject("presp").getString("perrmsg"), callBack);
                                    if (callBack != null) {
                                        callBack.onError(null, null, r);
                                    }
                                    return;
                                }

                                // obj starts as a plain Object so that a success reply without
                                // presp.pdata still reaches onSuccess; mClass is used only when
                                // pdata exists.
                                obj = new Object();
                                if (!jsonObject.isNull("presp") && jsonObject.getJSONObject("presp").has("pdata")) {
                                    obj = gson.fromJson(jsonObject.getJSONObject("presp").getJSONObject("pdata").toString(), mClass);
                                }
                                // Latency runs from the LASTREQTIME preference to now. For
                                // example, a stored "1000" and a current time of 1350 write "350"
                                // under LAST_REQ_COST_TIME. Nothing is written while LASTREQTIME
                                // is empty.
                                end = System.currentTimeMillis();
                                String lastReqTime = PrefStore.getString("LASTREQTIME", "");
                                if (!lastReqTime.equals("")) {
                                    start = Long.parseLong(lastReqTime);
                                    long timePeriod = end - start;
                                    PrefStore.putString("LAST_REQ_COST_TIME", timePeriod + "");
                                    AppLog2.d("ConcreteNet.httpfinish", "timePeriod:" + timePeriod);
                                }

                            } else {
                                // In the failure envelope pcode defaults to 0 when absent, while a
                                // missing perror or pmessage throws into the catch. For example,
                                // pret 0 with pcode 2 and pmessage "x" clears the login token
                                // through handError, and then obj, still null, leads to
                                // onError(null, null, r) below.
                                int code = 0;
                                if (jsonObject.getJSONObject("perror").has("pcode")) {
                                    code = jsonObject.getJSONObject("perror").getInt("pcode");
                                }
                                String msg = jsonObject.getJSONObject("perror").getString("pmessage");
                                handError(code, msg, callBack);
                            }

                            // obj stays null only after the failure envelope, so that case gets
                            // onError; otherwise onSuccess receives the object, the request URL
                            // and the raw body.
                            if (callBack != null) {
                                if (obj != null) {
                                    callBack.onSuccess(obj, raw.request().url().toString(), r);
                                } else {
                                    callBack.onError(null, null, r);
                                }
                            }

                        } catch (Exception e) {
                            handError(0, "数据异常", callBack);
                            AppLog2.logException("ServerException", e);
                            SystemLog.upload(context, "ServerException", r, e);
                        }
                    }
                });
    }


    /**
     * Checks run in order. The exact message "请先登录" opens login. Code 2 with a message clears the
     * login token and shows a non-cancelable dialog whose button opens login. A code known to
     * ErrorCodeHelper goes to the callback tagged "error_dialog", with the code as a string and
     * the message. Anything else is shown in a plain dialog.
     */
    private void handError(int code, String msg, UmeHttpCallBack callBack) {
        if (!TextUtils.isEmpty(msg) && msg.equals("请先登录")) {
            AppSession.openLogin(context);
        } else if (code == 2 && !TextUtils.isEmpty(msg)) {
            AppSession.setLoginToken((String) null);
            DialogUtil.showMaterialDialogNotCancelable(AppSession.currentContext, null, msg, "确定", null, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    DialogUtil.dismissDialog(AppSession.currentContext, dialog);
                    AppSession.openLogin(context);
                }
            }, null);
            // These preferences are cleared right away, not when the dialog is tapped.
            PrefStore.putString("maxModifyTimeStamp", "");
            PrefStore.putString("latestFlightTimeStamp", "");

        } else {
            if (ErrorCodeHelper.exist(code)) {
                callBack.onError("error_dialog", null, String.valueOf(code), msg);
            } else {
                DialogUtil.showMaterialDialog(AppSession.currentContext, null, msg, "确定", null, null, null);
            }
        }
    }
}
