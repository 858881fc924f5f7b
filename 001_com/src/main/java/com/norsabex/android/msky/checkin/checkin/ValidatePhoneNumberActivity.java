/*
 * Takes a phone number and, when the "isShowAuthCode" extra is true or missing, an SMS code. It
 * then either cancels an international check-in or moves on to the seat map or passenger detail.
 * The get-code button and the code-free path both go through requestCodeIfReady,
 * requestVerificationCode and sendSmsRequest, and the reply reaches onSmsResponse, which keeps the
 * token. verifyAndContinue reads the token, the smsSent flag and checkInParam, which the earlier
 * steps set. The activity registers with EventBus in onCreate and unregisters in onDestroy, and an
 * event of type 1 closes it.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sGetCheckInSMS;
import com.braranor.android.lib.common.event.CommonEvents;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CheckInfoPassengerDetailActivity;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sCancelInternationalCki;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInInterParam;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCancelInternationalCki;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapActivity;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cGetCheckinSms;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ValidatePhoneNumberActivity extends AbstractActivity {
    EditText phoneEdit;
    EditText codeEdit;
    Button getCodeButton;
    Button nextButton;
    RelativeLayout smsInputLayout;
    private C2sGetCheckInSMS checkInSms;
    private String token; // 短信token
    /**
     * Becomes true only when an SMS reply has errCode 0. isCodeValid blocks continuing in code
     * mode until this is true.
     */
    private boolean smsSent;
    private boolean cancelCki;
    private CheckInInterParam checkInParam;
    boolean showAuthCode;


    /**
     * requestVerificationCode sends message 0 to this handler, and only in code mode.
     */
    Handler handler = new SmsEventHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.validate_phone_number_layout);
        initViews();
        // Registering here is paired with the unregister in onDestroy, so every created instance
        // is removed from EventBus.
        EventBus.getDefault().register(this);
        initTitleBar();
        // readIntentData must run before setupInputViews, because setupInputViews reads the phone
        // number that readIntentData puts into checkInParam.
        readIntentData();
        setupInputViews();
    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.phone_number_et);
        codeEdit = (EditText) findViewById(R.id.verification_code_et);
        getCodeButton = (Button) findViewById(R.id.get_verification_code_btn);
        getCodeButton.setOnClickListener(new GetCodeClickListener(this));
        nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(new ConfirmClickListener(this));
        smsInputLayout = (RelativeLayout) findViewById(R.id.sms_input_rl);
    }

    private void initTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("验证手机号");
    }

    private void readIntentData() {
        // 恢复上次输入的手机号
        String cachedPhone = PreferenceStorage.getString("CHECKIN_PHONE_NUMBER", "");
        checkInSms = (C2sGetCheckInSMS) getIntent().getSerializableExtra("C2sGetCheckInSMS");
        // A missing SMS request is only logged here. requestCodeIfReady checks it again before any
        // use.
        if (checkInSms == null) {
            Logger.error("ValidatePhoneNumberActivity", "C2sGetCheckInSMS EMPTY");
        }
        // The "CheckInInterParam" extra must be present, because setMobile is called on it right
        // away. The cached phone number replaces any number it carried.
        checkInParam = (CheckInInterParam) getIntent().getSerializableExtra("CheckInInterParam");
        checkInParam.setMobile(cachedPhone);
        cancelCki = getIntent().getBooleanExtra("isCancelCki", false);
        showAuthCode = getIntent().getBooleanExtra("isShowAuthCode", true);
    }

    private void setupInputViews() {
        // 恢复手机号输入框
        if (NetHelper.isMobile(checkInParam.getMobile())) {
            phoneEdit.setText(checkInParam.getMobile());
            getCodeButton.setEnabled(true);
        }
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        // In code mode, Next starts disabled. Without the code section there is nothing to wait
        // for, so Next is enabled at once.
        if (showAuthCode) {
            smsInputLayout.setVisibility(View.VISIBLE);
            nextButton.setEnabled(false);
        } else {
            smsInputLayout.setVisibility(View.GONE);
            nextButton.setEnabled(true);
        }
    }

    void requestCodeIfReady() {
        if (checkInSms == null) {
            Logger.error("ValidatePhoneNumberActivity", "c2sGetCheckInSMS empty!!!");
        } else {
            requestVerificationCode();
        }
    }

    /**
     * Without the code section, Next first requests an SMS. The flow goes on from onSmsResponse
     * once the reply arrives.
     */
    void onNextClicked() {
        if (showAuthCode) {
            verifyAndContinue();
        } else {
            requestCodeIfReady();
        }
    }

    private void requestVerificationCode() {
        final String phone = phoneEdit.getText().toString();
        if (isPhoneValid(phone)) {
            // The number is saved only after it passes validation, so the next launch can prefill
            // it.
            PreferenceStorage.putString("CHECKIN_PHONE_NUMBER", phone);
            if (showAuthCode) {
                handler.sendEmptyMessage(0);
                codeEdit.requestFocus();
            }
            // The shared request object is updated with the current number before each send.
            checkInSms.setMobile(phone);
            sendSmsRequest(checkInSms);
        }
    }

    /**
     * An empty number and a badly formed one get different toasts, and in both cases focus goes
     * back to the phone field.
     */
    private boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
            phoneEdit.requestFocus();
            return false;
        }
        if (!NetHelper.isMobile(phone)) {
            ToastUtil.showToast(this, "请输入正确的手机号");
            phoneEdit.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Outside code mode this always returns true, so the code and smsSent are not checked.
     */
    private boolean isCodeValid( String code) {
        if (showAuthCode) {
            if (!smsSent) {
                ToastUtil.showToast(this, "请先获取短信验证码");
                return false;
            }
            if (StringUtils.isAnyEmpty(new String[]{code})) {
                ToastUtil.showToast(this, "请输入短信验证码");
                return false;
            }
        }
        return true;
    }

    private void verifyAndContinue() {
        final String sms = codeEdit.getText().toString();
        final String phoneNumber = phoneEdit.getText().toString();
        // The cancel path sends the phone, the code and the token. Otherwise checkInParam is
        // filled with them before it is passed on.
        if (isCodeValid(sms)) {
            if (cancelCki) {
                String smsCode = codeEdit.getText().toString();
                sendCancelCki(phoneEdit.getText().toString(), smsCode, token);
            } else {
                checkInParam.setSmsCode(sms);
                checkInParam.setToken(token);
                // The number comes from the input field, so a number edited after the cached one
                // was loaded wins.
                checkInParam.setMobile(phoneNumber);
                // The "IsChangeSeat" extra, false if missing, chooses between the seat map and
                // passenger detail.
                if (isChangeSeat())
                    openSeatMap(checkInParam);
                else
                    openPassengerDetail(checkInParam);
            }
        }
    }

    private void openPassengerDetail(CheckInInterParam checkInParam) {
        Intent intent = new Intent();
        intent.putExtra("CheckInInterParam", checkInParam);
        intent.putExtra("CAInternational", true); // 国内国际标志位
        // The caller's "source" extra is passed on, and it falls back to 1.
        intent.putExtra("source", getIntent().getIntExtra("source", 1));
        intent.setClass(this, CheckInfoPassengerDetailActivity.class);
        startActivity(intent);
    }

    private boolean isChangeSeat() {
        return getIntent().getBooleanExtra("IsChangeSeat", false);
    }

    private void openSeatMap(CheckInInterParam checkInParam) {
        Intent intent = new Intent();
        intent.setClass(this, CkiLiveSeatMapActivity.class);
        C2sChangeSeat c2sChangeSeat = buildChangeSeat(checkInParam);
        intent.putExtra("resource", 2);
        intent.putExtra("c2sSeatInfo", c2sChangeSeat);
        intent.putExtra("CheckInInterParam", checkInParam);
        startActivity(intent);
    }

    /**
     * Copies the ticket and flight fields from checkInParam, and adds the token from the latest
     * SMS reply.
     */
    private C2sChangeSeat buildChangeSeat(CheckInInterParam checkInParam) {
        C2sChangeSeat c2sChangeSeat = new C2sChangeSeat();
        c2sChangeSeat.setTktNum(checkInParam.getTktNo());
        c2sChangeSeat.setCoupon(checkInParam.getCoupon());
        c2sChangeSeat.setFfpType(checkInParam.getFfpType());
        c2sChangeSeat.setFfpNum(checkInParam.getFfpNo());
        c2sChangeSeat.setSelectedSeatNum(checkInParam.getSelectedSeatNum());
        c2sChangeSeat.setFlightNo(checkInParam.getFlightNo());
        c2sChangeSeat.setFlightDate(checkInParam.getFlightDate());
        c2sChangeSeat.setDeptCode(checkInParam.getDeptCode());
        c2sChangeSeat.setDestCode(checkInParam.getDestCode());
        c2sChangeSeat.setToken(token);
        return c2sChangeSeat;
    }

    /**
     * The reply goes to SmsRequestCallback, which is built with this activity.
     */
    private void sendSmsRequest(C2sGetCheckInSMS sms) {
        SmsRequestCallback smsCallback = new SmsRequestCallback(this);
        OkHttpWrapper httpHelper = new OkHttpWrapper(this);
        httpHelper.setCallBack(smsCallback);
        httpHelper.request(S2cGetCheckinSms.class,
                "1402013", true, sms);
    }

    /**
     * The token is taken from the reply whether or not errCode is 0. In code-free mode the flow
     * continues after an error toast too, because isCodeValid passes without a code.
     */
    private void onSmsResponse(S2cGetCheckinSms s2cGetCheckinSms) {
        if (s2cGetCheckinSms.getErrCode() == 0) {
            smsSent = true;
        } else {
            smsSent = false;
            ToastUtil.showToast(ValidatePhoneNumberActivity.this,
                    s2cGetCheckinSms.getErrMsg());
        }
        token = s2cGetCheckinSms.getToken();
        if (!showAuthCode) {
            verifyAndContinue();
        }
    }

    @Subscribe
    public void onEventMainThread(CommonEvents.Event event) {
        // Only event type 1 closes this screen, and other types are ignored.
        if (event.type == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * The check-in id comes from checkInParam, and the reply is handled by CancelCkiCallback.
     */
    private void sendCancelCki(String mobile, String smsCode, String token){
        C2sCancelInternationalCki c2sCancelInternationalCki = new C2sCancelInternationalCki();
        c2sCancelInternationalCki.setMobile(mobile);
        c2sCancelInternationalCki.setSmsCode(smsCode);
        c2sCancelInternationalCki.setToken(token);
        c2sCancelInternationalCki.setCheckinId(checkInParam.getCheckinId());
        CancelCkiCallback cancelCkiCallback = new CancelCkiCallback(this);
        OkHttpWrapper httpHelper = new OkHttpWrapper(this);
        httpHelper.setCallBack(cancelCkiCallback);
        httpHelper.request(S2cCancelInternationalCki.class,
                "1400019", true, c2sCancelInternationalCki);
    }

    private void onCancelResult(S2cCancelInternationalCki s2cCancelInternationalCki) {
        // A null reply shows nothing.
        if (s2cCancelInternationalCki == null) {
            return;
        }
        // errCode 0 shows the success dialog. Any other code shows the server message, or no
        // dialog when that message is empty.
        if (s2cCancelInternationalCki.getErrCode() == 0) {
            DialogUtil2.showDialog(ValidatePhoneNumberActivity.this,
                    null, "取消成功", "确定", null, new CancelSuccessDialogListener(this), null);
        } else if (!TextUtils.isEmpty(s2cCancelInternationalCki.getErrMsg())) {
            DialogUtil2.showDialog(ValidatePhoneNumberActivity.this,
                    null, s2cCancelInternationalCki.getErrMsg(), "确定", null,
                    new CancelErrorDialogListener(this), null);
        }
    }
}
