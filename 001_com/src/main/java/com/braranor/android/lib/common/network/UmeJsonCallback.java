/*
 * Base callback for OkGo requests whose JSON is converted into CommonResponse<T>. It shows and
 * hides a progress dialog around the request, unwraps the envelope and hands subclasses only the
 * payload through onRequestSuccess. Network replies and cache hits share the same unwrapping.
 * Envelope errors, transport errors and conversion failures all end in handleError, which may show
 * dialogs or open login and then calls onRequestError.
 */
package com.braranor.android.lib.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.log.AppLog2;
import com.braranor.android.lib.common.storage.PrefStore;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UmeRouter;

/**
 * 定义UmeJsonCallback抽象类，是为了方便只关心自己所需数据的请求,其它的错误门户统一处理
 */
public abstract class UmeJsonCallback<T> extends JsonCallback<CommonResponse<T>> {
    /**
     * Both flags default to true; the one- and two-argument constructors keep the defaults they do
     * not set.
     */
    private boolean needProgressDialog = true;
    private boolean needHandleError = true;
    private Context context;

    public UmeJsonCallback(Context context) {
        this.context = context;
    }

    public UmeJsonCallback(Context context, boolean needProgressDialog) {
        this.context = context;
        this.needProgressDialog = needProgressDialog;
    }

    public UmeJsonCallback(Context context, boolean needProgressDialog, boolean needHandleError) {
        this.context = context;
        this.needProgressDialog = needProgressDialog;
        this.needHandleError = needHandleError;
    }


    @Override
    public void onStart(Request<CommonResponse<T>, ? extends Request> request) {
        super.onStart(request);
        // Pairs with onFinish, which closes the dialog under the same flag.
        if (needProgressDialog) {
            SysProgress.showProgress(context, null);
        }
    }

    /**
     * 对返回数据进行错误处理
     */
    @Override
    public void onSuccess(Response<CommonResponse<T>> t) {
        processResponse(t, false);
    }

    @Override
    public void onCacheSuccess(Response<CommonResponse<T>> response) {
        super.onCacheSuccess(response);
        // Cached replies are unwrapped like network ones, but with isFromCache true so the
        // subclass can tell them apart.
        processResponse(response, true);
    }


    /**
     * With pret 1, latency is recorded and presp.pdata is delivered unless presp.perrmsg is
     * non-empty; in that case perrcode and perrmsg go to handleError. Any other pret uses
     * perror.pcode and perror.pmessage. A missing presp or perror throws into the catch.
     */
    private void processResponse(Response<CommonResponse<T>> t, boolean isFromCache) {
        String jsonData = "";
        try {
            CommonResponse<T> response = t.body();
            jsonData = Convert.toJson(response);
            AppLog2.d("OkHttpWrapper_response", jsonData);
            if (response.pret == 1) {
                saveTimeStamp();
                Object data = response.presp.pdata;
                int perrcode = response.presp.perrcode;
                String perrmsg = response.presp.perrmsg;
                if (!TextUtils.isEmpty(response.presp.perrmsg)) {
                    handleError(context, perrcode, perrmsg);
                }else {
                    onRequestSuccess((T) data, isFromCache);
                }
            } else {
                int pcode = response.perror.pcode;
                String pmessage = response.perror.pmessage;
                handleError(context, pcode, pmessage);
            }
        } catch (Exception e) {
            handleError(context, 0, "数据异常");
            AppLog2.logException("ServerException", e);
            // The serialized reply is appended to the uploaded log so the failing body can be
            // inspected.
            AppLog2.uploadLog(context, new String[]{"ServerException", e.toString() + jsonData});

        }

    }


    @Override
    public void onError(Response<CommonResponse<T>> response) {
        super.onError(response);
        // Every transport failure reports code 0 with the generic network message.
        handleError(context, 0, "网络异常,请稍后再试");
    }


    @Override
    public void onFinish() {
        super.onFinish();
        if (needProgressDialog) {
            SysProgress.closeProgress();
        }
    }

    /**
     * Latency since the LASTREQTIME preference; for example, "1000" stored and a current time of
     * 1350 write "350" to LAST_REQ_COST_TIME. Skipped while LASTREQTIME is empty.
     */
    private void saveTimeStamp() {
        long end = System.currentTimeMillis();
        String lastReqTime = PrefStore.getString("LASTREQTIME", "");
        if (!lastReqTime.equals("")) {
            long start = Long.parseLong(lastReqTime);
            long timePeriod = end - start;
            PrefStore.putString("LAST_REQ_COST_TIME", timePeriod + "");
            AppLog2.d("ConcreteNet.httpfinish", "timePeriod:" + timePeriod);
        }
    }


    /**
     * 对返回的错误进行统一的处理
     */

    private void handleError(Context context, int code, String msg) {

        //对于登录失效，用户被踢,需要统一处理的错误就不需要在回调中处理了
        if (needHandleError) {
            // The exact message "请先登录" opens the login route. Code 2 with a message clears the
            // token and two timestamp preferences and shows a non-cancelable dialog leading to
            // login. Any other error is shown in a plain dialog.
            if (!TextUtils.isEmpty(msg) && msg.equals("请先登录")) {
                UmeRouter.open(context, UmeRouter.LOGIN);
            } else if (code == 2 && !TextUtils.isEmpty(msg)) {
                AppSession.setLoginToken((String) null);
                DialogUtil.showMaterialDialogNotCancelable(context, null, msg, "确定", null, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        DialogUtil.dismissDialog(context, dialog);
                        UmeRouter.open(context, UmeRouter.LOGIN);
                    }
                }, null);
                PrefStore.putString("maxModifyTimeStamp", "");
                PrefStore.putString("latestFlightTimeStamp", "");
            } else {
                DialogUtil.showMaterialDialog(context, null, msg, "确定", null, null, null);
            }
        }

        // Runs after any dialog and also when needHandleError is false, so subclasses see every
        // error.
        onRequestError(code, msg);
    }

    /**
     * No-op by default; subclasses override it to react to errors.
     */
    public void onRequestError(int code, String msg) {

    }

    /**
     * Receives presp.pdata through an unchecked cast, so a wrong T fails only where the subclass
     * uses the data.
     */
    public abstract void onRequestSuccess(T data, boolean isFromCache);


}
