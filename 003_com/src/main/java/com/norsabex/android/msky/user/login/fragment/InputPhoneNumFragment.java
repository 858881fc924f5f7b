/*
 * Runs the first step of phone registration: the user picks a nation and area code, asks for an
 * SMS verification code, then submits the phone number and code to move on to the password step.
 * Text watchers on the two inputs keep the get-code and next buttons enabled only when their
 * inputs look usable. A Handler runs a 60-second countdown that blocks asking for another code.
 * The area code on screen is set by an EventBus subscriber and read at request time, so each
 * request, and the bundle handed to InputPswFragment, uses whatever was selected last.
 */
package com.norsabex.android.msky.user.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sGetMobileValidateCode;
import cn.hx.msky.mob.p1.c2s.param.C2sVerifictionCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.NationCodeEvent;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.s2c.S2cVerifictionCode;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.NationSelectToolActivity;
import com.norsabex.android.msky.user.login.RegistActivityNew;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InputPhoneNumFragment extends BaseFragment {

    private EditText phoneNumEt;
    private EditText verificationCodeEt;
    private TextView termsText;
    private Button getCodeBtn;
    private Button nextBtn;
    private Context context;
    private TextView countryText;
    private TextView areaCodeText;

    /**
     * nextBtn needs both flags true. Each watcher sets its own flag and then checks the other, so
     * whichever input becomes valid last is the one that enables the button.
     */
    private boolean phoneNumValid;
    private boolean verificationCodeValid;
    /**
     * False while the countdown runs, so typing in the phone field cannot re-enable getCodeBtn
     * mid-countdown. initViews starts it as true.
     */
    private boolean canResendCode;

    LinearLayout listHolder;

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Phone, area code and code are read from the views at click time. The watchers only
            // gate the button and do not keep copies of the values.
            C2sVerifictionCode verifictionCode = new C2sVerifictionCode();
            verifictionCode.setAreaCode(areaCodeText.getText().toString());
            verifictionCode.setMobile(phoneNumEt.getText().toString());
            verifictionCode.setValideCode(verificationCodeEt.getText().toString());
            // The callback's onRequestSuccess forwards to handleResponse. There, status 0 means
            // the code was accepted.
            UmeHttp.defaultRequest().pid("1100061").data(verifictionCode).request(new RequestCallback<S2cVerifictionCode>(context, true) {
                public void onRequestSuccess(S2cVerifictionCode data, boolean isCache) {
                    handleResponse(data, isCache);
                }

                public void handleResponse(S2cVerifictionCode data, boolean isCache) {
                    if (data.getStatus() == 0) {
                        // The server's label goes to the next screen as "desc", with the same
                        // phone and area code. InputPswFragment reads these back by the same keys
                        // in its onCreate.
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        InputPswFragment inputPswFragment = new InputPswFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("phoneNum", phoneNumEt.getText().toString());
                        bundle.putString("desc", data.getLable());
                        bundle.putString("areaCode", areaCodeText.getText().toString());
                        inputPswFragment.setArguments(bundle);
                        ft.replace(R.id.ll_content, inputPswFragment);
                        // Adding the transaction to the back stack lets Back return to this
                        // screen.
                        ft.addToBackStack(null);
                        // The response arrives asynchronously and may come after the host activity
                        // has saved its state. A plain commit would throw IllegalStateException in
                        // that case, so this variant is used, and the transaction may then be lost
                        // on restore.
                        ft.commitAllowingStateLoss();
                    } else {
                        Toast.makeText(UmeSystem.getApp(),data.getDescription(),Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    };

    void openNationSelect(){
        // The chosen nation does not come back as an activity result; only the NationCodeEvent
        // subscriber below updates the fields.
        Intent intent=new Intent(getActivity(),NationSelectToolActivity.class);
        startActivity(intent);
    }

    private View.OnClickListener termsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the terms page in the app's web-view screen, addressed by class name. The
            // extras carry the page url, its title and two boolean flags.
            Bundle bundle = new Bundle();
            bundle.putString("url", context.getString(R.string.base_service_note));
            bundle.putString("title", context.getString(R.string.regist_agree_title));
            bundle.putBoolean("finishActivity", true);
            bundle.putBoolean("regist", true);
            Intent intent = new Intent();
            intent.setClassName(context, UmeClass.WEB_VIEW);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    /**
     * A Handler built without a Looper binds to the thread that creates it, here the main thread
     * along with the fragment, so every branch may touch the button directly. A message of 0 or
     * less starts the countdown, 1 is a one-second tick, and 2 cancels it.
     */
    private Handler countdownHandler = new Handler() {
        private int countdown;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                // Drops any pending tick before restarting. Without this, two tick chains would
                // run and count down twice per second.
                countdownHandler.removeMessages(1);
                countdown = 60;
                getCodeBtn.setEnabled(false);
                canResendCode = false;
                getCodeBtn.setText(countdown + "秒后重新获取");
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 1) {
                countdown--;
                // Example: a start shows 60; one second later a tick gives 59, and so on. The 60th
                // tick, about 60 seconds after the start, reaches 0 and restores the button
                // instead of scheduling another tick.
                if (countdown == 0) {
                    getCodeBtn.setEnabled(true);
                    canResendCode = true;
                    getCodeBtn.setText(R.string.regist_get_auth_no);
                } else {
                    canResendCode = false;
                    getCodeBtn.setEnabled(false);
                    getCodeBtn.setText(countdown + "秒后重新获取");
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) {
                // Stops pending ticks and restores the button and its label at once.
                countdownHandler.removeMessages(1);
                getCodeBtn.setEnabled(true);
                getCodeBtn.setText(R.string.regist_get_auth_no);
            }

        }
    };


    private View.OnClickListener getCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String mobile = phoneNumEt.getText().toString();
            String areaCode=areaCodeText.getText().toString();
            // A whitespace-only number is rejected here with a toast, before any request is sent.
            if (mobile == null || mobile.trim().length() == 0) {
                UmeSystem.showToast(context.getString(R.string.attention_user_info_hint));
                return;
            }
            C2sGetMobileValidateCode message = new C2sGetMobileValidateCode();
            message.setAreaCode(areaCode);
            message.setRmob(mobile);
            UmeHttp.defaultRequest().pid("200230").data(message).request(new RequestCallback<S2cGetMobileValidateCode>(getActivity(), true) {
                public void onRequestSuccess(S2cGetMobileValidateCode data, boolean isCache) {
                    handleResponse(data, isCache);
                }

                public void handleResponse(S2cGetMobileValidateCode data, boolean isCache) {
                    // Result 0 means the code was sent. The countdown starts on both branches, so
                    // a rejected send also locks the button for 60 seconds.
                    if (data.getResult() == 0) {
                        Toast.makeText(UmeSystem.getApp(), "验证码已发送至您手机", Toast.LENGTH_LONG).show();
                        verificationCodeEt.requestFocus();
                        countdownHandler.sendEmptyMessage(0);
                    } else {
                        countdownHandler.sendEmptyMessage(0);
                        Toast.makeText(UmeSystem.getApp(), "验证码发送失败", Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onRequestError(int code, String msg) {
                    Toast.makeText(UmeSystem.getApp(), "验证码发送失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is stored in the inherited view field before the BaseFragment
        // findViewById lookups that follow.
        view= inflater.inflate(R.layout.input_phonenum_layout,container,false);
        listHolder = (LinearLayout) findViewById(R.id.bottom_tips);
        findViewById(R.id.select_nation_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNationSelect();
            }
        });
        // initViews makes listHolder visible, so listHolder must already be looked up above.
        initViews(view);
        return view;
    }

    private void initViews(View view){
        listHolder.setVisibility(View.VISIBLE);
        canResendCode = true;
        // The host activity serves as the context for string lookups and for the verify request's
        // callback.
        context = getActivity();
        countryText = (TextView) view.findViewById(R.id.country);
        areaCodeText = (TextView) view.findViewById(R.id.area_code);
        getCodeBtn = (Button) view.findViewById(R.id.get_verification_code_btn);
        getCodeBtn.setOnClickListener(getCodeClickListener);
        nextBtn = (Button) view.findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(nextClickListener);
        ((RegistActivityNew) getActivity()).updateTitle(getResources().getString(R.string.regist_phone_title));

        phoneNumEt = (EditText) view.findViewById(R.id.phone_number_et);
        phoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty phone number enables getCodeBtn only when no countdown is running,
                // and enables nextBtn only when the code is also valid. Clearing the phone
                // disables both buttons.
                if (!Tools.isEmptyString(s.toString())) {
                    if (canResendCode) {
                        getCodeBtn.setEnabled(true);
                    }
                    phoneNumValid = true;
                    if (verificationCodeValid) {
                        nextBtn.setEnabled(true);
                    }
                } else {
                    getCodeBtn.setEnabled(false);
                    nextBtn.setEnabled(false);
                    phoneNumValid = false;
                }
            }
        });
        verificationCodeEt = (EditText) view.findViewById(R.id.verification_code_et);
        verificationCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only length is checked. For example, "12345" keeps nextBtn disabled, while
                // "123456" enables it if the phone field is filled; any text of six or more
                // characters counts.
                if (s.length() >= 6) {
                    verificationCodeValid = true;
                    if (phoneNumValid) {
                        nextBtn.setEnabled(true);
                    }
                } else {
                    verificationCodeValid = false;
                    nextBtn.setEnabled(false);
                }
            }
        });
        termsText = (TextView) view.findViewById(R.id.tv_regist_terms);
        // Underlines the terms text so it reads as a link.
        termsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        termsText.setOnClickListener(termsClickListener);
    }
    @Subscribe
    public void onEventMainThread(NationCodeEvent.SelectNationAndCode selectNationAndCode){
        areaCodeText.setText(selectNationAndCode.areaCode);
        countryText.setText(selectNationAndCode.country);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
