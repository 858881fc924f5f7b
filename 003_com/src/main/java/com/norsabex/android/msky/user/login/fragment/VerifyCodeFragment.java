/*
 * Shows a verification-code step for a phone number taken from the fragment arguments, in one of
 * two modes chosen by verifyType. With -1, the next button sends phone, password and code in a
 * login request, then routes by login status. With any other value, a C2sPwdGet request checks the
 * code and, on status 1, ChangePswMandatoryFragment replaces this one. Both modes share
 * sendCodeClickListener, whose replies start countdownHandler's 60-second resend countdown. A
 * watcher enables next only for a number that passed NetHelper.isRealMobile plus six or more typed
 * characters; onCreate must read the arguments before onCreateView, since initViews shows phoneNum
 * and picks the mode.
 */
package com.norsabex.android.msky.user.login.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.c2s.C2sPwdGet;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.AccountResponse;
import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.ChangePswMandatoryFragment;
import com.norsabex.android.msky.user.login.UserVerifyActivityNew;
import com.norsabex.android.msky.user.login.c2s.C2sUserLoginNew;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.entity.CommonResponse;

/**
 * 验证Fragment
 */

public class VerifyCodeFragment extends BaseFragment {

    private Context context;
    private String phoneNum;
    private String password;
    /**
     * Stays 0 when no arguments arrive; since only -1 selects login, 0 takes the weak-password
     * branch.
     */
    private int verifyType = 0;
    private TextView tipsView;
    private Button nextButton;
    private Button getCodeButton;

    private EditText verifyCodeInput;
    private TextView phoneView;

    /**
     * Starts true in initViews; countdownHandler clears it while the countdown runs and sets it
     * again when the counter reaches 0.
     */
    private boolean canResend;          // 是否可以发送
    /**
     * True once the code field holds six or more characters.
     */
    private boolean codeFilled;
    /**
     * Computed once in initViews from the displayed number; the number is not editable here, so it
     * is never recomputed.
     */
    private boolean phoneValid;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching, and stored in the inherited view field.
        view = inflater.inflate(R.layout.user_verify_layout, container, false);

        initViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here, before onCreateView runs. A missing bundle leaves phoneNum and password null
        // and verifyType at 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            verifyType = bundle.getInt("verifyType");
            phoneNum = bundle.getString("phoneNum");
            password = bundle.getString("pwd");
        }
    }

    /**
     * 初始化View
     */
    private void initViews(View view) {
        canResend = true;
        context = getActivity();
        tipsView = (TextView) view.findViewById(R.id.tv_verify_tips);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        getCodeButton = (Button) view.findViewById(R.id.btn_get_vericode);
        phoneView = (TextView) view.findViewById(R.id.tv_phone);
        //获取Activity传值 输入的phoneNum
        phoneView.setText(phoneNum);

        //初始化按钮状态
        if (NetHelper.isRealMobile(phoneView.getText().toString())) {
            // canResend was just set true, and codeFilled is still false because no watcher has
            // fired yet. A valid number therefore enables only the code button at this point.
            if (canResend) {
                getCodeButton.setEnabled(true);
            }
            phoneValid = true;
            if (codeFilled) {
                nextButton.setEnabled(true);
            }
        } else {
            // A number that fails isRealMobile disables both buttons for the fragment's lifetime,
            // since phoneValid never changes afterwards.
            getCodeButton.setEnabled(false);
            nextButton.setEnabled(false);
            phoneValid = false;
        }

        verifyCodeInput = (EditText) view.findViewById(R.id.et_vericode_input);
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Six characters is the threshold; next is enabled only if phoneValid was set in
                // initViews.
                if (s.length() >= 6) {
                    codeFilled = true;
                    if (phoneValid) {
                        nextButton.setEnabled(true);
                    }
                } else {
                    codeFilled = false;
                    nextButton.setEnabled(false);
                }
            }
        });

        // Assumes the host is UserVerifyActivityNew; any other host makes this cast throw
        // ClassCastException.
        final UserVerifyActivityNew verifyActivty = (UserVerifyActivityNew) getActivity();
        // Only -1 selects the login flow; every other value, including the default 0, takes the
        // weak-password flow.
        if (verifyType == -1) {
            verifyActivty.updateTitle(getResources().getString(R.string.user_verify_title));
            tipsView.setText(getResources().getString(R.string.user_verify_tip));
            getCodeButton.setOnClickListener(sendCodeClickListener);
            nextButton.setText("完成");
            nextButton.setOnClickListener(loginClickListener);
        } else {//弱密码
            verifyActivty.updateTitle(getResources().getString(R.string.regist_password_tip));
            tipsView.setText(getResources().getString(R.string.user_psw_tip));
            getCodeButton.setOnClickListener(sendCodeClickListener);
            nextButton.setText("下一步");
            nextButton.setOnClickListener(changePswClickListener);
        }
    }

    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the phone and password from the arguments together with the typed code.
            C2sUserLoginNew c2sUserLgnNew = new C2sUserLoginNew();
            c2sUserLgnNew.setMobile(phoneNum);
            c2sUserLgnNew.setpassWord(password);
            c2sUserLgnNew.setValidateCode(verifyCodeInput.getText().toString());
            UmeHttp.requestFor(3).pid("1100033").version("3.0")
                    .data(c2sUserLgnNew)
                    .request(new RequestCallback<S2cUserLgnNew>(context, true) {
                        @Override
                        public void onRequestSuccess(S2cUserLgnNew response, boolean isFromCache) {
                            handleLoginResult(response, isFromCache);
                        }

                        public void handleLoginResult(
                                S2cUserLgnNew s2cUserLgnNew, boolean isFromCache) {
                            // One Intent serves every outcome: as a refreshTrip broadcast on
                            // success, or as an explicit start of UserVerifyActivityNew with a new
                            // verifyType.
                            Intent intent = new Intent();
                            // Status 0 logs in, marks a web caller's result OK and broadcasts a
                            // trip refresh. Status -1 reopens verification with verifyType -1; any
                            // other status reopens it with -2. The host finishes in every case.
                            if (s2cUserLgnNew.getLoginStatus() == 0) {// 登录成功跳转
                                LoginUtil.processLoginSuccess(getActivity(), s2cUserLgnNew);
                                // Must run before the finish below, because a result set after
                                // finish is not delivered.
                                finishIfFromWeb();

                                //刷新行程
                                intent.setAction(User.refreshTrip);
                                getActivity().sendBroadcast(intent);
                            } else if (s2cUserLgnNew.getLoginStatus() == -1) {
                                // 新设备跳转登录异常
                                intent.setClass(context, UserVerifyActivityNew.class);
                                intent.putExtra("verifyType", -1);
                                startActivity(intent);
                            } else {
                                // 弱密码跳转登录异常
                                intent.setClass(context, UserVerifyActivityNew.class);
                                intent.putExtra("verifyType", -2);
                                startActivity(intent);
                            }
                            getActivity().finish();
                        }
                    });

        }
    };

    private View.OnClickListener changePswClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            C2sPwdGet c2sPwsGet = new C2sPwdGet();
            // The number comes from the label, which shows phoneNum.
            c2sPwsGet.setMobile(phoneView.getText().toString());
            c2sPwsGet.setMobileValidateCode(verifyCodeInput.getText().toString());
            UmeHttp.defaultRequest().pid("1100053").data(c2sPwsGet).request(new RequestCallback<AccountResponse>(context, true) {
                @Override
                public void onRequestSuccess(AccountResponse entity, boolean isFromCache) {
                    handleChangePswResult(entity, isFromCache);
                }

                public void handleChangePswResult(AccountResponse response, boolean isFromCache) {
                    if (response != null) {
                        // Status 1 moves on; any other status shows the server's description.
                        if (response.getStatus() == 1) {// 确认成功,跳转
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            ChangePswMandatoryFragment changePswFragment = new ChangePswMandatoryFragment();
                            // The same arguments Bundle is passed on, so the next fragment also
                            // gets verifyType and pwd; phoneNum is written back unchanged.
                            Bundle bundle = getArguments();
                            bundle.putString("phoneNum", phoneNum);
                            changePswFragment.setArguments(bundle);
                            transaction.replace(R.id.ll_content, changePswFragment);
                            // The back-stack entry makes Back return to this step.
                            // commitAllowingStateLoss lets the commit proceed even after the
                            // activity saved its state, at the cost of that change not being
                            // restored.
                            transaction.addToBackStack(null);
                            transaction.commitAllowingStateLoss();
                        } else {// 确认失败
                            Toast.makeText(context.getApplicationContext(), response.getDescription(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

            });
        }
    };

    /**
     * 验证码倒计时
     */
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        // Message 0 resets to 60 and schedules tick 1 every 1000 ms, clearing queued ticks first
        // so repeat sends do not double-count. Each tick decrements; at 0 the button is re-enabled
        // with its label restored, after about 60 s. Message 2 cancels pending ticks and
        // re-enables at once.
        private int countdown; // 倒计时

        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                countdownHandler.removeMessages(1);
                // 初始化UI
                countdown = 60;
                getCodeButton.setEnabled(false);
                canResend = false;

                getCodeButton.setText(countdown + "秒后重新获取");
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 1) {
                // 数字-1，并重新判断
                countdown--;
                // 判断是否已经结束倒计时
                if (countdown == 0) {
                    // 结束倒计时
                    getCodeButton.setEnabled(true);
                    canResend = true;
                    getCodeButton.setText(R.string.regist_get_auth_no);
                } else {
                    canResend = false;
                    getCodeButton.setEnabled(false);
                    // 发送延迟消息
                    getCodeButton.setText(countdown + "秒后重新获取");
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) {
                // 停止倒计时，可以重新发送
                countdownHandler.removeMessages(1);
                getCodeButton.setEnabled(true);
                getCodeButton.setText(R.string.regist_get_auth_no);
            }
        }
    };

    //登录或修改密码后发送验证码
    private View.OnClickListener sendCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            C2sPwdGet sendCode = new C2sPwdGet();
            sendCode.setMobile(phoneView.getText().toString());
            UmeHttp.defaultRequest().pid("1100052").data(sendCode).request(new RequestCallback<AccountResponse>(context, true) {
                @Override
                public void onRequestSuccess(AccountResponse entity, boolean isFromCache) {
                    handleSendCodeResult(entity, isFromCache);
                }

                public void handleSendCodeResult(AccountResponse response, boolean isFromCache) {
                    if (response != null) {
                        if (response.getStatus() == 1) {// 发送成功
                            // Either status starts the countdown; only the toast differs, with the
                            // server's description shown on failure.
                            countdownHandler.sendEmptyMessage(0);
                            Toast.makeText(context.getApplicationContext(), "验证码已发送至您手机", Toast.LENGTH_LONG).show();
                        } else {
                            countdownHandler.sendEmptyMessage(0);
                            Toast.makeText(context.getApplicationContext(), response.getDescription(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                // Both error callbacks only toast and do not start the countdown, so the button
                // stays enabled for a retry.
                @Override
                public void onRequestError(int errStatus, String desc) {
                    Toast.makeText(context.getApplicationContext(), "验证码发送失败", Toast.LENGTH_LONG).show();
                }


                @Override
                public void onError(Response<CommonResponse<AccountResponse>> response) {
                    Toast.makeText(context.getApplicationContext(), "验证码发送失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    };

    /**
     * 来源为网页时，设置返回结果为成功
     */
    private void finishIfFromWeb() {
        // Only a host started with a "fromActivity" extra of "Web" gets RESULT_OK; other callers
        // get no explicit result.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String fromActivity = intent.getStringExtra("fromActivity");
            if ("Web".equals(fromActivity)) {
                getActivity().setResult(Activity.RESULT_OK);
            }
        }
    }
}
