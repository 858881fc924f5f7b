/*
 * Binds a mobile number to a login, either on the third-party account path or, when the eidFlag
 * extra is 1, on the eid path. The user picks an area code in NationSelectToolActivity, and the
 * result returns through an EventBus event that fills the area code and country views. The user
 * then requests an SMS code, which starts a 60-second countdown on the code button, and enters the
 * code. The phoneFilled, codeFilled and canResendCode flags decide which buttons are enabled. On
 * success the chosen request saves the login state, opens the next screen and finishes. onCreate
 * must register EventBus, read the intent extras and set up the listeners before any of the
 * request code runs.
 */
package com.norsabex.android.msky.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetMobileValidateCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.NationCodeEvent;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import cn.hx.msky.mob.p1.s2c.data.S2ceidlogin;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DesUtilTool;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.chat.InitXMPPLoginStates;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.HomePage;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.lib_im.util.ChatUtil;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.c2s.C2sEidBinded;
import com.norsabex.android.msky.user.login.c2s.C2sIsThirdAccountBinded;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.entity.CommonResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ThirdAccountBindActivity extends AbstractActivity implements OnClickListener {


    /**
     * 是否可重新获取验证码
     */
    private boolean canResendCode;
    /**
     * 顶部标题栏
     */
    private CommonTitleBar titleBar;
    /**
     * 获取验证码
     */
    private Button getCodeButton;
    /**
     * 完成按钮
     */
    private Button nextButton;
    private EditText phoneEditText;
    /**
     * 验证码
     */
    private EditText verifyCodeEditText;
    /**
     * 手机号是否已填写
     */
    private boolean phoneFilled;
    /**
     * 验证码是否已填写
     */
    private boolean codeFilled;
    /**
     * 服务条款
     */
    private TextView termsView;

    /**
     * Assigned in initTitleAndListeners; the click listeners and request callbacks use it, so they
     * work only after onCreate has finished.
     */
    private Context context;

    /**
     * Its text is sent as the area code in the SMS, third-party bind and eid requests, and
     * onEventMainThread replaces it after a pick.
     */
    TextView areaCodeView;
    TextView countryView;

    /**
     * eid 1 绑定 0 其他
     */
    private int eidFlag;
    /**
     * Comes from the "type" extra and defaults to -1. It is sent as the SMS request type and as
     * the bind type.
     */
    private int bindType;
    private String userId;
    /**
     * Like userId, pwd, period and wxCode, this comes from the intent extras and is used only by
     * the third-party bind request.
     */
    private String key;
    private String pwd;
    private String period;
    private String wxCode;

    LinearLayout bottomTipsLayout;

    /**
     * 完成按钮点击事件
     */
    private OnClickListener nextClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // eidFlag 1 takes the eid path; any other value, including the default 0, takes the
            // third-party path.
            if (eidFlag == 1) {
                bindEid();
            } else {
                bindThirdAccount();
            }
        }
    };

    /**
     * 服务条款
     */
    private OnClickListener termsClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the web view screen with the service terms URL and title from resources, plus
            // the two flags.
            Bundle data = new Bundle();
            data.putString("url", context.getResources().getString(R.string.base_service_note));
            data.putString("title", context.getResources().getString(R.string.regist_agree_title));
            data.putBoolean("finishActivity", true);
            data.putBoolean("regist", true);
            Intent intent = new Intent();
            intent.setClassName(context, UmeClass.WEB_VIEW);
            intent.putExtras(data);
            startActivity(intent);
        }
    };

    /**
     * Message protocol: a what of 0 or less starts a 60-second countdown, 1 is a one-second tick
     * that reschedules itself, and 2 stops the ticks and restores the button. For example, a start
     * shows "60秒后重新获取"; after 59 ticks the label reads 1, and the 60th tick brings timer to 0 and
     * re-enables the button.
     */
    private Handler countdownHandler = new Handler() {
        private int timer;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                // Clearing any pending tick first keeps two tick chains from running together and
                // counting down twice per second.
                countdownHandler.removeMessages(1);
                timer = 60;
                ThirdAccountBindActivity.this.getCodeButton.setEnabled(false);
                canResendCode = false;
                ThirdAccountBindActivity.this.getCodeButton.setText(timer + "秒后重新获取");
                //每秒一次更新Message
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 1) { // 60秒倒计时
                timer--;
                if (timer == 0) {
                    ThirdAccountBindActivity.this.getCodeButton.setEnabled(true);
                    canResendCode = true;
                    ThirdAccountBindActivity.this.getCodeButton.setText(R.string.regist_get_auth_no);
                } else {
                    canResendCode = false;
                    ThirdAccountBindActivity.this.getCodeButton.setEnabled(false);
                    ThirdAccountBindActivity.this.getCodeButton.setText(timer + "秒后重新获取");
                    //每秒一次更新Message
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) {
                countdownHandler.removeMessages(1);
                ThirdAccountBindActivity.this.getCodeButton.setEnabled(true);
                ThirdAccountBindActivity.this.getCodeButton.setText(R.string.regist_get_auth_no);
            }
        }
    };

    /**
     * 初始化界面
     */
    private void initViews() {
        areaCodeView = (TextView) findViewById(R.id.area_code);
        countryView = (TextView) findViewById(R.id.country);
        bottomTipsLayout = (LinearLayout) findViewById(R.id.bottom_tips);
        // The nation row uses the activity itself as its click listener, which leads to
        // openNationSelect.
        findViewById(R.id.select_nation_ll).setOnClickListener(this);

        // 密码布局先隐藏起来
        findViewById(R.id.rl_new_psw).setVisibility(View.GONE);
    }

    /**
     * 获取验证码点击事件
     */
    private OnClickListener getCodeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String mobile = phoneEditText.getText().toString();
            // A blank or all-whitespace number only shows the hint toast and sends nothing.
            if (mobile == null || mobile.trim().length() == 0) {
                UmeSystem.showToast(context.getResources().getString(R.string.attention_user_info_hint));
                return;
            }
            C2sGetMobileValidateCode vliad = new C2sGetMobileValidateCode();
            vliad.setRmob(mobile);
            vliad.setAreaCode(areaCodeView.getText().toString());
            vliad.setType("" + bindType);
            UmeHttp.defaultRequest().pid("200230")
                    .data(vliad)
                    .request(
                            new RequestCallback<S2cGetMobileValidateCode>(
                                    context, true) {
                                public void onRequestSuccess(S2cGetMobileValidateCode entity,
                                                             boolean flag) {
                                    S2cGetMobileValidateCode result = entity;
                                    handleCodeResponse(result, flag);
                                }

                                public void handleCodeResponse(
                                        S2cGetMobileValidateCode result,
                                        boolean flag) {
                                    if (result != null) {
                                        // The countdown starts whether the result is 0 or not, so
                                        // the button is locked for 60 seconds after any parsed
                                        // reply. Network or request errors only show a toast and
                                        // leave the button usable.
                                        if (result.getResult() == 0) {
                                            Toast.makeText(
                                                    UmeSystem.getApp(),
                                                    "验证码已发送至您手机",
                                                    Toast.LENGTH_LONG).show();
                                            countdownHandler.sendEmptyMessage(0);
                                        } else {
                                            countdownHandler.sendEmptyMessage(0);
                                            Toast.makeText(
                                                    UmeSystem.getApp(),
                                                    "验证码发送失败",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }

                                }

                                @Override
                                public void onError(Response<CommonResponse<S2cGetMobileValidateCode>> response) {
                                    Toast.makeText(
                                            UmeSystem.getApp(),
                                            "验证码发送失败",
                                            Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onRequestError(int code, String msg) {
                                    Toast.makeText(
                                            UmeSystem.getApp(),
                                            "验证码发送失败",
                                            Toast.LENGTH_LONG).show();
                                }
                            });
        }
    };

    private void bindThirdAccount() {
        C2sIsThirdAccountBinded regist = new C2sIsThirdAccountBinded();
        regist.setId(userId);
        regist.setKey(key);
        regist.setPwd(pwd);
        regist.setPeriod(period);
        regist.setType(bindType);

        // appIdType is 1 when UmeSystem.isPaid reports true, otherwise 0.
        if (UmeSystem.isPaid(this)) {
            regist.setAppIdType(1);
        } else {
            regist.setAppIdType(0);
        }

        regist.setCode(wxCode);
        regist.setMobile(phoneEditText.getText().toString());
        regist.setValidateCode(verifyCodeEditText.getText().toString());
        regist.setAreaCode(areaCodeView.getText().toString());

        UmeHttp.defaultRequest().pid("1100064").data(regist)
                .request(new RequestCallback<S2cUserRegist>(context, true) {
                    public void onRequestSuccess(S2cUserRegist entity, boolean flag) {
                        S2cUserRegist result = entity;
                        handleRegistResponse(result, flag);
                    }

                    // A null result does nothing. Otherwise the login is processed on the UI
                    // thread, and the next screen is chosen: LEAD when authenStutas is not 1 and
                    // forceAuthen is "1", HOME_CONTAINER in every other case.
                    public void handleRegistResponse(final S2cUserRegist result, boolean flag) {
                        if (result != null) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    LoginUtil.processNormalLoginSuccess(result, ThirdAccountBindActivity.this);
                                }
                            });
                            Intent intent = new Intent();
                            String forceAuthen = result.getForceAuthen();

                            if (result.getAuthenStutas() != 1 && forceAuthen.equals("1")) {
                                intent.setClassName(context, UmeClass.LEAD);
                            } else {
                                intent.setClassName(context, UmeClass.HOME_CONTAINER);
                            }
                            // The refreshTrip action is set on the launched intent and is also
                            // sent as a separate broadcast.
                            intent.setAction(User.refreshTrip);
                            sendBroadcast(new Intent(User.refreshTrip));
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * eid 绑定接口
     */
    private void bindEid() {
        // Sends only the mobile number, the code and the area code; none of the third-party extras
        // are used here. A non-null reply is saved, the home page opens and this screen finishes.
        C2sEidBinded regist = new C2sEidBinded();
        regist.setMobile(phoneEditText.getText().toString());
        regist.setValideCode(verifyCodeEditText.getText().toString());
        regist.setAreaCode(areaCodeView.getText().toString());
        UmeHttp.defaultRequest().pid("1101101").data(regist)
                .request(new RequestCallback<S2ceidlogin>(context, true) {
                    public void onRequestSuccess(S2ceidlogin entity, boolean flag) {
                        S2ceidlogin result = entity;
                        handleEidLogin(result, flag);
                    }

                    public void handleEidLogin(final S2ceidlogin info, boolean flag) {
                        if (info != null) {
                            Bundle bundle = new Bundle();
                            // The reply is handed to saveLoginInfo wrapped in a Bundle as a
                            // Serializable under the key "data".
                            bundle.putSerializable("data", info);
                            saveLoginInfo(ThirdAccountBindActivity.this, bundle);
                            HomePage.open(ThirdAccountBindActivity.this);
                            finish();
                        }
                    }
                });
    }

    /**
     * 用户信息保存
     */
    private static void saveLoginInfo(Activity activity, Bundle data) {
        // Copies the eid reply into a new S2cUserinfo and saves it through User.saveUserinfo. It
        // stores the username and password through DesUtilTool and the username in PreferenceData,
        // and marks new chat when UmeSystem.userInfo exists. It then asks the XMPP state holder to
        // log in again and enables chat reconnection.
        S2ceidlogin result = (S2ceidlogin) data.getSerializable("data");
        S2cUserinfo info = new S2cUserinfo();
        info.setLoginTime(result.getTimeStamp());
        info.setSessionId(result.getUuid());
        info.setUserName(result.getUserName());
        info.setMobile(result.getMobile());
        info.setChnName(result.getChnName());
        // regType is stored as text, so the numeric value is turned into a string by
        // concatenation.
        info.setRegType("" + result.getRegType());
        info.setPcity(result.getCity());
        info.setPcertid(result.getCertNo());
        if (null != result) {
            if (activity != null) {
                User.saveUserinfo(activity, info);
            }
            String username = result.getUserName();
            String password = result.getPassWord();
            DesUtilTool.saveDes("UME_lGOIN_USER_NAME", username, activity);
            DesUtilTool.saveDes("UME_lGOIN_USER_PWD", password, activity);
            PreferenceData.putMQCString(User.NORSABEX_lOGIN_USER_NAME, username);
            if (UmeSystem.userInfo != null) {
                UmeSystem.userInfo.setNewChat(true);
                PreferenceData.putMQCBoolean(username, true);
            }
            InitXMPPLoginStates.getInstances(activity.getApplicationContext()).reloginXMPP();
            ChatUtil.setReconnectEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The nation row is the only view given this listener, so every click here opens the
        // picker.
        openNationSelect();
    }

    void openNationSelect() {
        startActivity(new Intent(this, NationSelectToolActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.thirdaccount_bind_layout);
        initViews();
        // Registration stays in place until onDestroy, so the event posted by the picker arrives
        // while this activity sits behind it.
        EventBus.getDefault().register(this);// 注册EventBus
        readIntentExtras();
        initTitleAndListeners();
    }

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

    /**
     * 解析intent参数
     */
    private void readIntentExtras() {
        // With no extras, type becomes -1 and eidFlag 0, which selects the third-party path.
        bindType = getIntent().getIntExtra("type", -1);
        userId = getIntent().getStringExtra("id");
        key = getIntent().getStringExtra("key");
        pwd = getIntent().getStringExtra("pwd");
        period = getIntent().getStringExtra("period");
        wxCode = getIntent().getStringExtra("wxCode");
        eidFlag = getIntent().getIntExtra("eidFlag", 0);
    }

    /**
     * 注册导航栏并设置界面
     */
    private void initTitleAndListeners() {
        bottomTipsLayout.setVisibility(View.VISIBLE);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.regist_phone_title));

        // context is set here, after initViews, and the click listeners that use it are attached
        // in the same method.
        canResendCode = true;
        context = ThirdAccountBindActivity.this;
        getCodeButton = (Button) findViewById(R.id.get_verification_code_btn);
        getCodeButton.setOnClickListener(getCodeClickListener);
        nextButton = (Button) findViewById(R.id.next_btn);
        // 完成事件
        nextButton.setOnClickListener(nextClickListener);
        nextButton.setText("完成");
        phoneEditText = (EditText) findViewById(R.id.phone_number_et);
        phoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty number enables the code button only when no countdown is running,
                // and enables the finish button once the code is also filled. Clearing the number
                // disables both.
                if (!Tools.isEmptyString(s.toString())) {
                    if (canResendCode) {
                        getCodeButton.setEnabled(true);
                    }
                    phoneFilled = true;
                    if (codeFilled) {
                        nextButton.setEnabled(true);
                    }
                } else {
                    getCodeButton.setEnabled(false);
                    nextButton.setEnabled(false);
                    phoneFilled = false;
                }
            }
        });

        verifyCodeEditText = (EditText) findViewById(R.id.verification_code_et);
        verifyCodeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Six or more characters count as a complete code. For example, "12345" keeps the
                // finish button off, and the sixth digit turns it on if a number is filled.
                if (s.length() >= 6) {
                    codeFilled = true;
                    if (phoneFilled) {
                        nextButton.setEnabled(true);
                    }
                } else {
                    codeFilled = false;
                    nextButton.setEnabled(false);
                }
            }
        });
        termsView = (TextView) findViewById(R.id.tv_regist_terms);
        // Draws the terms text underlined so it reads as a link.
        termsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        termsView.setOnClickListener(termsClickListener);
    }


    @Subscribe
    public void onEventMainThread(NationCodeEvent.SelectNationAndCode selectNationAndCode) {
        areaCodeView.setText(selectNationAndCode.areaCode);
        countryView.setText(selectNationAndCode.country);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the activity is torn down stops later selections from reaching a
        // destroyed screen.
        EventBus.getDefault().unregister(this);// 反注册EventBus
        super.onDestroy();
    }

    /**
     * Fixed identifier for this screen, returned to the base activity.
     */
    public String getPageId() {
        return "107120";
    }

}
