/*
 * Drives a phone-number registration screen: the user picks an area code, requests an SMS
 * verification code, types it, and submits. Two text watchers keep phoneNumIsOk and verifyCodeIsOk
 * in step with the inputs and enable submit only when both hold. Meanwhile canResend, owned by
 * countdownHandler, keeps the code button off during a 60-second countdown. The prefix label
 * changes only through an EventBus SelectNationAndCode event, so the fragment registers in
 * onCreate and unregisters in onDestroy. A successful registration goes through LoginUtil and
 * leaves for the lead screen; some code-request errors route instead to ForgetPswActivity or back
 * to LoginFragment.
 */
package com.norsabex.android.msky.user.login.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.c2s.C2sGetMobileValidateCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.NationCodeEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.ForgetPswActivity;
import com.norsabex.android.msky.user.login.NationSelectToolActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sUserRegist;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnClickListener itself, so the single onClick below dispatches by view id for the
 * four clickable views wired in initViews.
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    private FragmentActivity mActivity;
    private EditText phoneEditText;
    private EditText verifyCode_et;
    private Button verifyCode_btn;
    private TextView commitBtn;
    private TextView welcomeBackBtn;
    /**
     * False while the countdown runs; the phone watcher checks it so that typing a number does not
     * re-enable the code button mid-countdown. It starts true in initViews.
     */
    private boolean canResend;
    private TextView nationSelect;
    /**
     * Set by the phone watcher; any non-empty text counts as ok, with no format check.
     */
    private boolean phoneNumIsOk;
    /**
     * True once the code field holds six or more characters.
     */
    private boolean verifyCodeIsOk;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is stored in the inherited view field and returned. mContext and mActivity are
        // set before initViews so the listeners built there can use them.
        view = inflater.inflate(R.layout.fragment_register, null);
        mContext = getActivity();
        mActivity = getActivity();
        initViews();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistration in onDestroy. onEventMainThread writes to
        // nationSelect, which only exists once onCreateView has run.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        canResend = true;
        nationSelect = (TextView) findViewById(R.id.tv_phone_prefix);
        phoneEditText = (EditText) findViewById(R.id.et_phone_num);
        verifyCode_et = (EditText) findViewById(R.id.et_verify_code);
        verifyCode_btn = (Button) findViewById(R.id.btn_get_verification_code);
        commitBtn = (TextView) findViewById(R.id.btn_next);
        welcomeBackBtn = (TextView) findViewById(R.id.tv_welcome_back);
        nationSelect.setOnClickListener(this);
        verifyCode_btn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        welcomeBackBtn.setOnClickListener(this);
        // Submit starts disabled; only the two watchers turn it on, and only once both flags are
        // true.
        commitBtn.setEnabled(false);
        // The "already have an account" link is underlined over its whole length, from 0 to
        // length().
        SpannableString string = new SpannableString("已有账号？");
        string.setSpan(new UnderlineSpan(), 0, string.length(), 0);
        welcomeBackBtn.setText(string);

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text is accepted. For example, typing "1" sets phoneNumIsOk and,
                // outside a countdown, enables the code button.
                if (!Tools.isEmptyString(s.toString())) {
                    if (canResend) {
                        verifyCode_btn.setEnabled(true);
                    }
                    phoneNumIsOk = true;
                    if (verifyCodeIsOk) {
                        commitBtn.setEnabled(true);
                    }
                } else {
                    // Clearing the field disables both buttons even mid-countdown; the countdown's
                    // own ticks then decide the code button's state without looking at the field.
                    verifyCode_btn.setEnabled(false);
                    commitBtn.setEnabled(false);
                    phoneNumIsOk = false;
                }
            }
        });
        verifyCode_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Six characters is the threshold. With "12345" submit stays off; a sixth
                // character turns it on only if phoneNumIsOk is already true.
                if (s.length() >= 6) {
                    verifyCodeIsOk = true;
                    if (phoneNumIsOk) {
                        commitBtn.setEnabled(true);
                    }
                } else {
                    verifyCodeIsOk = false;
                    commitBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_next) {//提交注册
            submitRegister();
        } else if (id == R.id.btn_get_verification_code) {//获取验证码
            requestVerifyCode();
        } else if (id == R.id.tv_phone_prefix) {//选择国家或地区
            openNationSelect();
        } else if (id == R.id.tv_welcome_back) {//已有账号
            showLoginFragment();
        }
    }

    /**
     * 注册
     */
    private void submitRegister() {
        C2sUserRegist c2sUserRegist = new C2sUserRegist();
        // The area code sent is the prefix label's current text: whatever the last
        // SelectNationAndCode event set, or the layout's initial text.
        c2sUserRegist.setAreaCode(nationSelect.getText().toString());
        c2sUserRegist.setMobile(phoneEditText.getText().toString());
        c2sUserRegist.setValideCode(verifyCode_et.getText().toString());
        UmeHttp.defaultRequest().pid("1100062").data(c2sUserRegist).request(new RequestCallback<S2cUserRegist>(mContext) {
            @SuppressWarnings("unchecked")
            @Override
            public void onRequestSuccess(S2cUserRegist entity, boolean isFromCache) {
                handleRegistResult(entity, isFromCache);
            }

            public void handleRegistResult(S2cUserRegist s2cUserRegist, boolean isFromCache) {
                // A null entity leaves the screen unchanged.
                if (null != s2cUserRegist) {
                    // The registration response is handed to LoginUtil's normal-login success
                    // handling before the screen is left.
                    LoginUtil.processNormalLoginSuccess(s2cUserRegist, getActivity());
                    Intent intent = new Intent();
                    // A plain trip refresh broadcast is sent, then the intent with the target
                    // class is started, and this activity is finished.
                    intent.setClassName(mContext, UmeClass.LEAD);
                    // Because of setAction, the started intent carries the refreshTrip action in
                    // addition to its explicit class name.
                    intent.setAction(User.refreshTrip);
                    mActivity.sendBroadcast(new Intent(User.refreshTrip));
                    startActivity(intent);
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private void requestVerifyCode() {
        // Kept final because the set-password dialog's listener passes this number on to
        // ForgetPswActivity.
        final String phone = phoneEditText.getText().toString();
        final String areaCode = nationSelect.getText().toString();
        // A blank or whitespace-only number shows a hint toast and sends nothing; for example, "
        // " trims to length 0.
        if (phone == null || phone.trim().length() == 0) {
            UmeSystem.showToast(mContext.getString(R.string.attention_user_info_hint));
            return;
        }
        C2sGetMobileValidateCode c2sGetMobileVerCode = new C2sGetMobileValidateCode();
        c2sGetMobileVerCode.setAreaCode(areaCode);
        c2sGetMobileVerCode.setRmob(phone);
        UmeHttp.defaultRequest().pid("200230").data(c2sGetMobileVerCode).request(new RequestCallback<S2cGetMobileValidateCode>(mContext, true, false) {
            @SuppressWarnings("unchecked")
            @Override
            public void onRequestSuccess(S2cGetMobileValidateCode entity, boolean isFromCache) {
                handleCodeResult(entity, isFromCache);
            }

            public void handleCodeResult(S2cGetMobileValidateCode entity, boolean isFromCache) {
                // Result 0 moves focus to the code field. Both branches send message 0 to
                // countdownHandler, which starts the 60-second countdown either way.
                if (entity.getResult() == 0) {
                    Toast.makeText(UmeSystem.getApp(), "验证码已发送至您手机", Toast.LENGTH_LONG).show();
                    verifyCode_et.requestFocus();
                    countdownHandler.sendEmptyMessage(0);
                } else {
                    countdownHandler.sendEmptyMessage(0);
                    Toast.makeText(UmeSystem.getApp(), "验证码发送失败", Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onRequestError(int errStatus, String desc) {
                // Status 110001 shows a two-button dialog with the server's desc as content. Its
                // two callbacks open ForgetPswActivity and switch to LoginFragment respectively.
                if (110001 == errStatus) {
                    DialogUtil.showMaterialDialog(mContext, null,
                            desc, "找回密码", "直接登录", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(
                                        @NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                                    // Fragment.startActivity throws when the fragment is not
                                    // attached, and the dialog can still be on screen after
                                    // detachment.
                                    if (isAdded()) {
                                        Intent intent = new Intent();
                                        intent.setClass(mContext,
                                                ForgetPswActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(
                                        @NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                                    showLoginFragment();
                                }
                            });
                } else if (10 == errStatus) {
                    @SuppressLint("InflateParams")
                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_set_password, null);
                    final Dialog dialog = new Dialog(mContext);
                    dialog.setContentView(view);

                    // A failing show(), for example on a finishing activity, is logged rather than
                    // crashing; the view lookups and listeners below are still set up.
                    try {
                        dialog.show();
                    } catch (Exception error) {
                        SystemLog.error("RegisterFragment", error);
                    }

                    final TextView cancel_tv = (TextView) view.findViewById(R.id.tv_cancel);
                    final TextView set_pwd_tv = (TextView) view.findViewById(R.id.tv_set_password);
                    final TextView title_tv = (TextView) view.findViewById(R.id.tv_title);
                    title_tv.setText(desc);
                    cancel_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    set_pwd_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ForgetPswActivity receives "title" and the phone captured at request
                            // time as string extras.
                            new IntentBuilder(mContext, ForgetPswActivity.class)
                                    .StringParam("title", "设置密码")
                                    .StringParam("phone", phone)
                                    .startActivity();
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Any other error status only shows a failure toast; the countdown is not
                    // started.
                    Toast.makeText(UmeSystem.getApp(), "验证码发送失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 打开国家选择
     */
    void openNationSelect() {
        // No result is requested; the prefix label is updated only by onEventMainThread.
        startActivity(new Intent(getActivity(), NationSelectToolActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the bus stops delivering to this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理事件
     */
    @Subscribe
    public void onEventMainThread(NationCodeEvent.SelectNationAndCode event) {
        // Overwrites the prefix label, which submitRegister and requestVerifyCode later read as
        // the area code.
        nationSelect.setText(event.areaCode);
    }

    /**
     * 验证码倒计时
     */
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        // Message 0 (or any negative what) resets to 60 and schedules tick 1 every 1000 ms. Each
        // tick decrements, so the button reads 59, 58, and so on, and is re-enabled with its label
        // restored when the counter hits 0, about 60 s after the start. Message 2 cancels pending
        // ticks and re-enables at once.
        private int countdown; // 倒计时

        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                // Pending ticks are dropped first, so a second send restarts at 60 instead of
                // running two chains of ticks on the shared counter.
                countdownHandler.removeMessages(1);
                // 初始化UI
                countdown = 60;
                verifyCode_btn.setEnabled(false);
                canResend = false;

                verifyCode_btn.setText(countdown + "秒后重新获取");
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 1) {
                // 数字-1，并重新判断
                countdown--;
                // 判断是否已经结束倒计时
                if (countdown == 0) {
                    // 结束倒计时
                    verifyCode_btn.setEnabled(true);
                    canResend = true;
                    verifyCode_btn.setText(R.string.regist_get_auth_no);
                } else {
                    canResend = false;
                    verifyCode_btn.setEnabled(false);
                    // 发送延迟消息
                    verifyCode_btn.setText(countdown + "秒后重新获取");
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) {
                // 停止倒计时，可以重新发送
                countdownHandler.removeMessages(1);
                verifyCode_btn.setEnabled(true);
                verifyCode_btn.setText(R.string.regist_get_auth_no);
            }
        }
    };

    /**
     * 切换到登录界面
     */
    private void showLoginFragment() {
        LoginFragment loginFragment = new LoginFragment();
        // Replaces whatever occupies login_top with a new LoginFragment. No back-stack entry is
        // added, so Back does not return to registration.
        FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.login_top, loginFragment);
        fragmentTransaction.commit();
    }
}
