/*
 * Drives the authentication-method selection screen: loadAuthMethods fetches the method groups and
 * gives at most two of them to the view, and selectAuthType sends a chosen type to a follow-up
 * activity or starts an Alipay or WeChat mini-program flow. Most routes retarget the hosting
 * activity's own intent with setClass, so its extras, such as authRightNow, go on to the next
 * screen. The WeChat route continues in submitWxAuth, which posts the mini-program result and
 * opens the account list whether the auth is null, the request succeeds or it fails. The
 * constructor's activity is the context for every launch and for the Alipay call.
 */
package com.norsabex.android.msky.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.MobileSecurePayer;
import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.google.gson.Gson;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.user.UserConfigApi;
import com.norsabex.android.msky.user.account.c2s.C2sWxAppletAuth;
import com.norsabex.android.msky.user.account.s2c.S2cAuthSelected;
import com.norsabex.android.msky.user.account.s2c.S2sWxAppletAuth;
import com.norsabex.android.msky.user.cmcc.CmccAuthManager;
import com.norsabex.android.msky.user.cmcc.CmccResultEntity;
import com.norsabex.android.msky.user.eid.EIDAuthProtocolActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.f.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import me.shaohui.shareutil.login.MiniProgramListener;

public class AuthSelectPresenter implements AuthSelectContract.Presenter {

    /**
     * Results go here; handleResult checks that it is non-null and still reports itself active
     * before using it.
     */
    AuthSelectContract.View2 view;

    /**
     * Host activity: selectAuthType reuses its intent, and it is the context for launches, the
     * auth-methods request and the Alipay call.
     */
    private Activity activity;

    public AuthSelectPresenter(Activity activity, AuthSelectContract.View2 view) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void loadAuthMethods() {
        UserConfigApi.requestAuthSelected(activity, new RequestCallback<S2cAuthSelected>(activity) {
            @Override
            public void onRequestSuccess(S2cAuthSelected data, boolean isAppError) {
                handleResult(data, isAppError);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                // Runs the base callback's error handling before the message goes to the view.
                super.onRequestError(errorCode, message);
                view.showError(message);
            }

            private void handleResult(S2cAuthSelected data, boolean isAppError){
                // A missing response or an absent or inactive view skips all rendering, so a late
                // response does not touch a closed screen.
                if (data != null && view != null && view.isViewActive()){
                    view.showDescription(data.getInfo());
                    // The view has two group slots. One group fills the first slot and two groups
                    // fill both. An empty, missing or longer list, for example three groups, shows
                    // no groups, only the image URL.
                    if (data.getAuthenMethodGroupList() != null && data.getAuthenMethodGroupList().size() > 0) {
                        if (data.getAuthenMethodGroupList().size() == 1){
                            view.showAuthMethods(data.getAuthenMethodGroupList().get(0), null, data.getImgUrl());
                        } else if (data.getAuthenMethodGroupList().size() == 2) {
                            view.showAuthMethods(data.getAuthenMethodGroupList().get(0),
                                    data.getAuthenMethodGroupList().get(1), data.getImgUrl());
                        } else {
                            view.showAuthMethods(null, null, data.getImgUrl());
                        }
                    } else {
                        view.showAuthMethods(null, null, data.getImgUrl());
                    }
                }
            }

        }, "");
    }

    @Override
    public void selectAuthType(int authType) {
        // Retargeting this intent keeps the extras the screen was opened with.
        final Intent intent = activity.getIntent();
        // Types 1 and 4, and any type not listed here, go through handleAuthType; types 0, 3 and 7
        // open their screens directly.
        switch (authType){
            case 0 : {
                intent.setClass(activity, AuthActivity.class);
                activity.startActivity(intent);
            } break;
            case 1 :{// 支付宝认证
                handleAuthType(authType, intent);
            } break;
            case 3 : { // 中国移动认证
                String simType = CmccAuthManager.getInstance().getSimOperatorType();
                // Only operator type "1" goes on to fetch a token; any other value shows the hint
                // toast instead.
                if("1".equals(simType)){
                    // The token arrives asynchronously and is put on the intent as the "token"
                    // extra before AuthCmccActivity starts.
                    CmccAuthManager.getInstance().getTokenId(new CmccAuthManager.CmccCallback() {
                        @Override
                        public void onSuccess(CmccResultEntity entity) {
                            String token = entity.getToken();
                            intent.setClass(activity, AuthCmccActivity.class);
                            intent.putExtra("token", token);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onFail(CmccResultEntity entity) {
                            view.showToast("");
                        }
                    });
                }else{
                    view.showToast("未能识别到中国移动手机号，请确保您的蜂窝网络已打开，且默认流量SIM卡为航旅账号绑定的中国移动手机卡");
                }
            } break;
            case 4 : { // 微信认证
                handleAuthType(authType, intent);
            } break;
            case 7 : {
                // EID认证
                intent.setClass(activity, EIDAuthProtocolActivity.class);
                // The EID protocol screen gets its parameters as JSON under "Parameter", here
                // {"source":1}.
                Map<String, Object> map = new HashMap<>();
                map.put("source", 1);
                intent.putExtra("Parameter", new Gson().toJson(map));
                activity.startActivity(intent);
            } break;
            default : handleAuthType(authType, intent); break;
        }

    }

    private void handleAuthType(int authType, final Intent intent){
        // With authRightNow set, type 1 starts Alipay auth and type 4 starts the WeChat mini
        // program, and any other type, for example 5, does nothing. Without the flag,
        // AddCertDetailActivity opens with the type as certType.
        if (intent.getBooleanExtra("authRightNow", false)){
            if (authType == 1){
                MobileSecurePayer msp = new MobileSecurePayer();
                // Alipay auth starts only when the installed wallet passes the version check;
                // otherwise a short toast is shown.
                if (msp.aliWalletVersionSatisfied(activity)) {
                    startAlipayAuth("", "WAP_FAST_LOGIN", "");
                } else {
                    Toast.makeText(UmeSystem.context, "", Toast.LENGTH_SHORT).show();
                }
            } else if(authType == 4) {
                me.shaohui.shareutil.LoginUtil.launchMiniProgram(activity, new MiniProgramListener() {
                    @Override
                    public void onResult(String s, Context context) {
                        // An empty mini-program result is ignored; otherwise it is parsed into
                        // C2sWxAppletAuth and submitted with the callback's context.
                        if (!TextUtils.isEmpty(s)){
                            C2sWxAppletAuth auth = GsonUtil.fromJson(s, C2sWxAppletAuth.class);
                            submitWxAuth(auth, context);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {}
                });
            }
        } else {
            intent.setClass(activity, AddCertDetailActivity.class);
            intent.putExtra("certType", authType);
            activity.startActivity(intent);
        }
    }

    private boolean isAuthNull(C2sWxAppletAuth auth){
        return auth == null;
    }

    public void submitWxAuth(C2sWxAppletAuth auth, final Context context){
        // A null auth skips the request and goes straight to the account list.
        if (isAuthNull(auth)) {
            goAccountList(context);
        } else {
            UmeHttp.defaultRequest().pid("").data(auth).request(context, new RequestCallback<S2sWxAppletAuth>(context) {
                @Override
                public void onRequestSuccess(S2sWxAppletAuth data, boolean isAppError) {
                    handleResult(data, isAppError);
                }

                @Override
                public void onRequestError(int errorCode, String message) {
                    // The error message is shown in a dialog whose only button dismisses it, and
                    // the account list opens right after, without waiting for the dialog.
                    DialogUtil.showMaterialDialog(activity, null, message,
                            "", null, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            }, null);
                    goAccountList(context);
                }

                // The response body is not inspected; any success returns to the account list.
                private void handleResult(S2sWxAppletAuth auth, boolean isAppError) {
                    goAccountList(context);
                }

            });
        }
    }

    private void goAccountList(Context context){
        Intent toAccount = new Intent();
        toAccount.setClass(context, AccountListActivity.class);
        // CLEAR_TOP closes the activities above an existing AccountListActivity in the task, so
        // the flow returns to it instead of stacking a new one on top.
        toAccount.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(toAccount);
    }


    private void startAlipayAuth(String appId, String scope, String state) {
        APAuthInfo authInfo = new APAuthInfo(appId, scope,
                "addcertselected://com.alipayauth.callback", state);

        // The result comes back through the addcertselected callback URI given above, and the
        // alipayAuth preference records that an Alipay auth was launched.
        AlipaySDK.auth(activity, authInfo);
        PreferenceData.putMQCBoolean("alipayAuth", true);
    }


}
