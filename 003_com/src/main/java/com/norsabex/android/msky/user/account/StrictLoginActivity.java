/*
 * Runs a strict login in which the user enters an SMS code sent to the phone number in the
 * launching intent. Tapping get-code starts a 60-second countdown on the handler and requests the
 * code. Typing into the code field enables the done button, which submits the area code, phone and
 * code. A successful login stores the phone, runs the shared login-success handling, sets
 * RESULT_OK, broadcasts a trip refresh and posts a LoginEvent, then opens the home page when the
 * event extra is 101 and otherwise finishes. A touch outside the focused EditText hides the soft
 * keyboard.
 */
package com.norsabex.android.msky.user.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetMobileValidateCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.LoginEvent;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.norsabex.android.msky.business.HomePage;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sStrictLogin;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 严格登录
 */
public class StrictLoginActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Read from the phoneNum extra and sent as the mobile number in both the code request and the
     * login.
     */
    private String phoneNum;
    private String areaCode;
    private TextView phoneText;
    private EditText verifyCodeEdit;
    private TextView getCodeButton;
    private TextView doneButton;

    /**
     * Runs the resend countdown on the main thread, where onCreate creates it, and holds only a
     * weak reference to this activity.
     */
    private StrictLoginHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_strict_login);

        handler = new StrictLoginHandler(this);

        // Views must exist before initData writes the phone label.
        initViews();
        initData();
    }

    public String getPageId() {
        return "";
    }

    private void initViews() {
        setTitleWithReturn("");

        phoneText = findViewById(R.id.strict_login_phone);
        verifyCodeEdit = findViewById(R.id.strict_login_verify);
        getCodeButton = findViewById(R.id.strict_login_get_code);
        getCodeButton.setOnClickListener(this);
        doneButton = findViewById(R.id.strict_login_done);
        doneButton.setOnClickListener(this);
        // Starts unclickable; the watcher below makes it clickable once the code field has text.
        doneButton.setClickable(false);

        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field uses text size 12 and makes done unclickable. Any character, even
                // a space, switches to size 15 and makes it clickable, although submitLogin trims
                // the code before sending.
                if (editable == null || editable.toString().length() == 0) {
                    verifyCodeEdit.setTextSize(12);
                    doneButton.setBackgroundColor(Color.parseColor(""));
                    doneButton.setClickable(false);
                } else {
                    verifyCodeEdit.setTextSize(15);
                    doneButton.setBackgroundColor(Color.parseColor(""));
                    doneButton.setClickable(true);
                }
            }
        });
    }

    private void initData() {
        phoneNum = getIntent().getStringExtra("phoneNum");
        areaCode = getIntent().getStringExtra("areaCode");

        String phone = null;
        // Only numbers longer than 7 characters are reformatted for display.
        if (phoneNum != null && phoneNum.length() > 7) {
            phone = phoneNum.replaceAll("", "$1****$2");
        }
        phoneText.setText("" + areaCode + " " + phone);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.strict_login_done) {
            submitLogin();
        } else if (view.getId() == R.id.strict_login_get_code) {
            // The countdown starts before the request, so the button stays disabled for 60 seconds
            // even if sending fails.
            handler.sendEmptyMessage(StrictLoginHandler.TIME_LOGIN_CALCULATE);
            sendValidateCode();
        }
    }

    /**
     * 发送验证码
     */
    private void sendValidateCode() {
        C2sGetMobileValidateCode c2s = new C2sGetMobileValidateCode();
        c2s.setAreaCode(areaCode);
        c2s.setRmob(phoneNum);
        c2s.setType("10");

        UmeHttp.defaultRequest().pid("").data(c2s).doRequest(new RequestCallback<S2cGetMobileValidateCode>(this) {

            @Override
            public void onRequestSuccess(S2cGetMobileValidateCode data, boolean isAppError) {
                handleResult(data, isAppError);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                super.onRequestError(errorCode, message);
            }

            private void handleResult(S2cGetMobileValidateCode data, boolean isAppError) {
                // Only result 0 shows the code-sent toast; a null response or any other result
                // shows the failure toast.
                if (data != null && data.getResult() == 0) {
                    UmeSystem.showToast(StrictLoginActivity.this, StrictLoginActivity.this.getString(R.string.authentication_authcode_send));
                } else {
                    UmeSystem.showToast(StrictLoginActivity.this, StrictLoginActivity.this.getString(R.string.authentication_authcode_failure));
                }
            }
        });

    }

    private void submitLogin() {
        C2sStrictLogin c2s = new C2sStrictLogin();
        c2s.setAreaCode(areaCode);
        c2s.setMobile(phoneNum);
        // Leading and trailing whitespace is trimmed from the code before sending.
        c2s.setValideCode(verifyCodeEdit.getText().toString().trim());

        UmeHttp.defaultRequest().pid("").data(c2s).doRequest(new RequestCallback<S2cUserLgnNew>(this) {

            @Override
            public void onRequestError(int errorCode, String message) {
                super.onRequestError(errorCode, message);
            }

            @Override
            public void onRequestSuccess(S2cUserLgnNew data, boolean isAppError) {
                handleResult(data, isAppError);
            }

            private void handleResult(S2cUserLgnNew data, boolean isAppError) {
                // Only errorCode 0 counts as success; any other response leaves the user on this
                // screen.
                if (data != null && data.getErrorCode() == 0) {
                    Intent intent = new Intent();
                    // The returned mobile is stored under LOGIN_PHONE before the shared login
                    // processing runs.
                    PreferenceData.putMQCString(User.LOGIN_PHONE, data.getUserInfo().getMobile());

                    LoginUtil.processLoginSuccess(StrictLoginActivity.this, data);
                    // RESULT_OK is set before any finish, so the caller receives it.
                    setLoginResult();
                    intent.setAction(User.refreshTrip);
                    StrictLoginActivity.this.sendBroadcast(intent);
                    EventBus.getDefault().post(new LoginEvent.LoginSuccess(0));
                    // Launch extra event 101 opens the home page; this branch does not call
                    // finish.
                    if (StrictLoginActivity.this.getIntent().getIntExtra("event", 0) == 101) {
                        HomePage.open(StrictLoginActivity.this);
                    } else {
                        StrictLoginActivity.this.finish();
                    }
                }
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined, and every event still goes to super, so the touched view
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 按住其他区域键盘消失
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // True only when the focused view is an EditText and the touch lies outside its bounds.
        // The bounds are exclusive: for a field with left 40 and width 200, x equal to 40 or 240
        // counts as outside, while x equal to 100 with y in range counts as inside.
        boolean isOutSideEditText = false;
        if ((v != null) && (v instanceof EditText)) {
            // getLocationInWindow fills this with the field's left and top in window coordinates,
            // the same frame as the activity-level event's x and y.
            int[] edtLY = {0, 0};
            v.getLocationInWindow(edtLY);
            int edtLeft = edtLY[0];
            int edtTop = edtLY[1];
            int edtBottom = edtTop + v.getHeight();
            int edtRight = edtLeft + v.getWidth();

            if ((event.getX() > edtLeft) && (event.getX() < edtRight)
                    && (event.getY() > edtTop) && (event.getY() < edtBottom)) {
                isOutSideEditText = false;
            } else {
                isOutSideEditText = true;
            }
        }
        return isOutSideEditText;
    }

    private void hideKeyboard(IBinder token) {
        // A null token skips hiding the keyboard.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void setLoginResult() {
        if (getIntent() != null) {
            setResult(RESULT_OK);
        }
    }

    /**
     * Countdown state machine: CALCULATE resets the count to 60 and schedules a tick, and each
     * CHANGEBUTTON tick counts down and reschedules until zero re-enables the button. STOP cancels
     * pending ticks and re-enables the button at once.
     */
    private static class StrictLoginHandler extends Handler {
        public static final int TIME_LOGIN_CALCULATE = 0;
        public static final int TIME_LOGIN_CHANGEBUTTON = 1;
        public static final int TIME_LOGIN_STOP = 2;

        private int second_login;
        /**
         * The weak reference lets the activity be collected while delayed ticks are still queued;
         * such ticks then do nothing.
         */
        private WeakReference<StrictLoginActivity> activityRef;

        public StrictLoginHandler(StrictLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StrictLoginActivity activity = this.activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case TIME_LOGIN_CALCULATE:
                        // Pending ticks are cleared first, so a repeated start never runs two tick
                        // chains at once.
                        this.removeMessages(TIME_LOGIN_CHANGEBUTTON);
                        this.second_login = 60;
                        activity.getCodeButton.setEnabled(false);
                        activity.getCodeButton.setText(this.second_login + "秒后重新发送");
                        activity.getCodeButton.setAlpha(0.61f);
                        this.sendEmptyMessageDelayed(TIME_LOGIN_CHANGEBUTTON, 1000L);
                        break;
                    case TIME_LOGIN_CHANGEBUTTON:
                        // The count is decremented before the test. Starting from 60, ticks 1 to
                        // 59 show 59 down to 1, and the 60th tick, about 60 seconds after the tap,
                        // reaches 0 and restores the button.
                        if (--second_login == 0) {
                            activity.getCodeButton.setEnabled(true);
                            activity.getCodeButton.setText(R.string.regist_get_auth_no);
                            activity.getCodeButton.setAlpha(1);
                        } else {
                            activity.getCodeButton.setText(this.second_login + "秒后重新发送");
                            this.sendEmptyMessageDelayed(TIME_LOGIN_CHANGEBUTTON, 1000L);
                        }
                        break;
                    case TIME_LOGIN_STOP:
                        // Cancels the remaining ticks and re-enables the button with its default
                        // text.
                        this.removeMessages(TIME_LOGIN_CHANGEBUTTON);
                        activity.getCodeButton.setEnabled(true);
                        activity.getCodeButton.setText(R.string.regist_get_auth_no);
                        break;
                    default:
                }
            }
        }

    }

}
