/*
 * Makes the user set a new password for a phone number and then logs in with it. The phone number
 * comes from the fragment arguments in onCreate, and initViews wires up the password field, the
 * show/hide toggle and the next button. A tap on next validates the text and sends a
 * change-password request. On status 1, onChangeResult calls loginWithNewPassword, which sends a
 * login request with the same phone number and the current field text. onLoginResult then either
 * completes the login and broadcasts a trip refresh, or opens UserVerifyActivityNew, and in each
 * case it finishes the host activity.
 */
package com.norsabex.android.msky.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.AccountResponse;
import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.TogglePswSwitch;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.user.R;
import cn.hx.msky.mob.p1.c2s.param.C2sChangePwdGet;
import com.norsabex.android.msky.user.login.c2s.C2sUserLoginNew;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class ChangePswMandatoryFragment  extends BaseFragment {
    private Context context;
    private TextView verifyTips;
    private EditText pswInput;
    private Button nextButton;
    /**
     * Read from the "phoneNum" argument; it stays null when the fragment has no arguments, and
     * both requests then carry that value.
     */
    private String phone;// 手机号
    private TogglePswSwitch pswToggle;
    /**
     * Checks run in order: an empty field shows a prompt, text failing Tools.isCheckPwd shows the
     * format error, and only text passing both checks is sent.
     */
    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(pswInput.getText().toString())) {
                Toast.makeText(getActivity(), "请输入新密码", Toast.LENGTH_LONG).show();
            } else {
                if (!Tools.isCheckPwd(pswInput.getText().toString())) {
                    Toast.makeText(getActivity(),
                            getString(R.string.changePasswd_pwd_format_error),
                            Toast.LENGTH_LONG).show();
                } else {
                    C2sChangePwdGet c2sChangePwdGet = new C2sChangePwdGet();
                    c2sChangePwdGet.setMobile(phone);
                    c2sChangePwdGet.setNewPassWord(pswInput.getText().toString());
                    // The parsed AccountResponse is passed on to onChangeResult, which decides
                    // whether the login step follows.
                    UmeHttp.requestFor(2)
                            .rname("changepassword")
                            .pid("1100054")
                            .data(c2sChangePwdGet)
                            .request(new RequestCallback<AccountResponse>(getActivity(),true) {
                        public void onRequestSuccess(AccountResponse object, boolean needDecode) {
                            handleResponse(object, needDecode);
                        }

                        public void handleResponse(AccountResponse accountResponse, boolean success) {
                            onChangeResult(accountResponse);
                        }
                    });
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // getArguments returns null when no arguments were set, so phone is read only when a
        // Bundle is present.
        if (data != null) {
            phone = data.getString("phoneNum");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // view is not declared in this class, so it is a field inherited from the superclass.
        view = inflater.inflate(R.layout.user_psw_mandatory_layout, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View root) {
        // Set here, once the fragment has its activity; onChangeResult and onLoginResult use it
        // later for toasts and intents.
        context = getActivity();
        verifyTips = (TextView) root.findViewById(R.id.tv_verify_tips);
        verifyTips.setText(getResources().getString(R.string.user_psw_tip));
        TextView tvPhoneTip = (TextView) root.findViewById(R.id.tv_phone_tip);
        tvPhoneTip.setText(getResources().getString(R.string.changePasswd_new_pwd));
        pswInput = (EditText) root.findViewById(R.id.et_psw_input);
        pswToggle = (TogglePswSwitch) root.findViewById(R.id.tg_psw_switch);
        nextButton = (Button) root.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(nextClickListener);

        // The toggle starts off; turning it on shows the password as plain text, and turning it
        // off masks it again.
        pswToggle.setSwithchState(false);
        pswToggle.setOnSwitchStateChangeListener(new TogglePswSwitch.setSwitchStateChange() {
            @Override
            public void onChange(boolean on) {
                if (on) {
                    pswInput.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    pswInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // 字符改变监听
        pswInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The next button follows the latest text on every edit, so it is enabled only
                // while the text passes Tools.isCheckPwd.
                if (Tools.isCheckPwd(s.toString())) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Branches on getLoginStatus. On 0 it stores the login through LoginUtil, sets the result and
     * broadcasts User.refreshTrip. On -1 it opens UserVerifyActivityNew with verifyType -1, and on
     * any other value with verifyType -2. getActivity().finish() runs after every branch.
     */
    private void onLoginResult(final S2cUserLgnNew suln) {
        Intent intent = new Intent();
        if (suln.getLoginStatus() == 0) {
            LoginUtil.processLoginSuccess(getActivity(), suln);
            // This only sets the activity result; the finish call at the end of onLoginResult then
            // delivers it.
            finishWithResult();
            intent.setAction(User.refreshTrip);
            getActivity().sendBroadcast(intent);
        } else if (suln.getLoginStatus() == -1) {
            intent.setClass(context, UserVerifyActivityNew.class);
            intent.putExtra("verifyType", -1);
            startActivity(intent);
        } else {
            intent.setClass(context, UserVerifyActivityNew.class);
            intent.putExtra("verifyType", -2);
            startActivity(intent);
        }
        getActivity().finish();
    }

    private void onChangeResult(final AccountResponse response) {
        // Only status 1 counts as success and leads to the login; any other status shows the
        // server's description, and a null response does nothing.
        if (response != null && response.getStatus() == 1) {
            Toast.makeText(context, getString(R.string.psw_modify_success), Toast.LENGTH_LONG).show();
            loginWithNewPassword();
        } else if (response != null) {
            Toast.makeText(context, response.getDescription(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The password is read from pswInput again when this runs, so the login uses the field's text
     * at that moment.
     */
    private void loginWithNewPassword() {
        final C2sUserLoginNew culn = new C2sUserLoginNew();
        culn.setMobile(phone);
        culn.setpassWord(pswInput.getText().toString());

        UmeHttp.requestFor(3).pid("1100033").version("3.0").data(culn)
                .request(new RequestCallback<S2cUserLgnNew>(getActivity(),true) {
                    public void onRequestSuccess(S2cUserLgnNew object, boolean needDecode) {
                        handleResponse(object, needDecode);
                    }

                    public void handleResponse(S2cUserLgnNew s2cUserLgnNew, boolean success) {
                        onLoginResult(s2cUserLgnNew);
                    }
                });
    }
    /**
     * Sets RESULT_OK only when the launching intent carries fromActivity "Web"; otherwise the
     * result is left as it was.
     */
    private void finishWithResult(){
        Intent intent = getActivity().getIntent();
        // 如果是从Web过来的，登录成功后要通知Web
        if (intent != null
                && "Web".equals(intent
                .getStringExtra("fromActivity"))) {
            getActivity().setResult(Activity.RESULT_OK);
        }

    }
}
