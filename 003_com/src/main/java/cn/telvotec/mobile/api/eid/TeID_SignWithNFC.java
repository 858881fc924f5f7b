/*
 * Drives an NFC card signing screen: the user taps an eID card, enters a PIN, ticks the user
 * protocol box, and the card signs the request's data. A card tap creates a DeviceReader in
 * onNFCEvent and switches from the guide view to the PIN view. The login button posts MSG_DO to a
 * background HandlerThread, whose SignCallback runs signWithPKI. Results return as messages to the
 * UI-thread EventHandler, which shows progress, shows an error, or passes JSON to the engine's
 * response callback and closes. Fields such as strPin, eIDObj and the certificate values are
 * shared between the UI thread and the sign thread.
 */
package cn.telvotec.mobile.api.eid;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvotec.mobile.api.TeID_ResultCode;
import cn.telvotec.mobile.api.TeID_SignEngine;
import cn.telvotec.mobile.api.common.TeID_BaseNfcActivity;
import cn.telvotec.mobile.api.common.TeID_Converter;
import cn.telvotec.mobile.api.common.TeID_LogUtil;
import cn.telvotec.mobile.api.common.TeID_NFCManager;
import cn.telvotec.mobile.api.common.TeID_RequestParams;
import cn.telvotec.mobile.api.common.TeID_RespCallBack;
import cn.telvotec.mobile.api.common.TeID_UIGear;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.ErrorCode;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.HashDataFrom;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.PinResult;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.SignResult;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.TeIDCertInfo;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.TeIDSignAlg;
import cn.telvotec.mobile.opensdk.openapi.asyn.nfc.DeviceReader;
import cn.telvotec.mobile.opensdk.openapi.asyn.reader.impl.NFCReader;
import cn.telvotec.sign.engine.sdk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用NFC签名Activity
 *
 */
public class TeID_SignWithNFC extends TeID_BaseNfcActivity {
    /**
     * Minimum PIN length that updateLoginBtn requires before enabling the login button.
     */
    protected final static int PIN_LEN_MIN = 4;
    protected final static int PIN_LEN_MAX = 12;

    /**
     * MSG_DO goes to the sign thread's handler and the other three go to the UI handler. The
     * failed and finished messages carry the error string or result JSON in obj.
     */
    private final static int MSG_DO = 0;
    private final static int MSG_SIGN_BEGIN = 2;
    private final static int MSG_SIGN_FAILED = 21;
    private final static int MSG_SIGN_FINISHED = 22;

    private static final String TAG = TeID_SignWithNFC.class.getName();

    private RelativeLayout nfcGuideZone, nfcSignZone;
    private EditText ctrlPin;
    private ImageView ctrlPinClear;
    private LinearLayout ctrlSignErrorZone;
    private TextView ctrlSignErrorTip;
    private TextView ctrlRetryKissCard;
    private CheckBox ctrlConfirmUserProtocol;
    private TextView curlUserProtocolLink;
    private Button ctrlLogin;

    /**
     * mUIHandler is bound to the activity's looper in initializeHandler; mBKHandler and
     * handlerThread are created on first use by startSignThread.
     */
    private Handler mUIHandler = null;
    private Handler mBKHandler = null;
    private HandlerThread handlerThread = null;

    /**
     * Replaced on every card tap, so the sign thread uses whichever reader was set last.
     */
    protected DeviceReader eIDObj = null;
    /**
     * strPin is written on the UI thread by updateLoginBtn and read by signWithPKI on the sign
     * thread. signWithPKI fills the certificate and signature fields, and SignCallback reads them
     * back.
     */
    private String strPin, certSN, certIssuer, certIssuerSN, signInfo, signAlgActual;
    /**
     * Built once by showNFCClosedDlg and reused; hideNfcClosedDlg clears it, so a later show
     * builds a new one.
     */
    private AlertDialog nfcClosedDlg = null;

    private TeID_RequestParams requestParams = null;

    /**
     * Runs on the sign thread for each MSG_DO. It announces the start, runs the whole card
     * sequence, then posts either MSG_SIGN_FAILED with the error text or MSG_SIGN_FINISHED with
     * the JSON result.
     */
    class SignCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // 发送 开始签名操作 消息
            mUIHandler.sendEmptyMessage(MSG_SIGN_BEGIN);

            // 签名
            String result = signWithPKI();

            // signWithPKI returns "00" only when every card step and the final close succeed; any
            // other string is readable error text from buildError.
            if (!"00".equals(result)) {
                // 签名失败
                Message msgForFailed = mUIHandler.obtainMessage(MSG_SIGN_FAILED, result);
                mUIHandler.sendMessage(msgForFailed);
            } else {
                // 签名成功
                JSONObject jsonData = new JSONObject();
                // If building the JSON throws, this empty string is still sent as the finished
                // result.
                String strJsonData = "";
                try {
                    // 构造待返回数据
                    jsonData.put("sign_info", signInfo);
                    jsonData.put("sign_alg", signAlgActual);
                    jsonData.put("cert_sn", certSN);
                    jsonData.put("cert_issuer", certIssuer);
                    jsonData.put("cert_issuer_sn", certIssuerSN);

                    strJsonData = jsonData.toString();
                } catch (JSONException e) {
                    TeID_LogUtil.d(  "SignCallback exception: " + e.toString());
                }

                Message msgForFinished = mUIHandler.obtainMessage(MSG_SIGN_FINISHED, strJsonData);
                mUIHandler.sendMessage(msgForFinished);
            }
            return true;
        }
    }

    /**
     * 创建界面控件
     */
    private void createControls() {
        nfcGuideZone = (RelativeLayout)findViewById(R.id.teid_nfc_guide_zone);
        nfcSignZone = (RelativeLayout)findViewById(R.id.teid_nfc_sign_zone);

        ctrlPin = (EditText)findViewById(R.id.teid_pin_input);
        // Both this watcher and the checkbox listener call updateLoginBtn, so a change to either
        // input re-evaluates the button.
        ctrlPin.addTextChangedListener(new TeID_PinInputWatcher());
        ctrlPinClear = (ImageView)findViewById(R.id.teid_pin_input_clear);
        ctrlPinClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctrlPin.setText("");
            }
        });

        ctrlSignErrorZone = (LinearLayout)findViewById(R.id.sign_error_zone);
        // The error zone starts hidden and is shown only by updateSignErrorZone after a failed
        // sign.
        ctrlSignErrorZone.setVisibility(View.GONE);
        ctrlSignErrorTip = (TextView)findViewById(R.id.teid_sign_error);

        ctrlRetryKissCard = (TextView)findViewById(R.id.teid_retry_kiss_card);
        // After a failure the user goes back to the guide view and taps the card again, which
        // creates a new reader.
        ctrlRetryKissCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterNFCGuideScene();
            }
        });

        ctrlConfirmUserProtocol = (CheckBox)findViewById(R.id.confirm_user_protocol);
        ctrlConfirmUserProtocol.setChecked(false);
        ctrlConfirmUserProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateLoginBtn();
            }
        });

        curlUserProtocolLink = (TextView)findViewById(R.id.user_protocol_link);
        formatUserProtocolLink();

        ctrlLogin = (Button)findViewById(R.id.teid_login);
        // Stays disabled until updateLoginBtn sees a long enough PIN and a ticked protocol box.
        ctrlLogin.setEnabled(false);
        ctrlLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startSignThread();
            }
        });

        // The title back button and the hardware back key both go through handleBackAction, which
        // reports a user cancel.
        ImageButton ctrlTitleLevelBackBtn = (ImageButton)findViewById(R.id.teid_back);
        ctrlTitleLevelBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackAction();
            }
        });

        // 默认进入显示NFC靠卡界面场景
        enterNFCGuideScene();
    }

    /**
     * 进入显示NFC靠卡界面场景
     */
    private void enterNFCGuideScene() {
        // Shown first and again after a retry; setNfcReady(true) is called after the views are
        // switched.
        nfcGuideZone.setVisibility(View.VISIBLE);
        nfcSignZone.setVisibility(View.GONE);

        // 允许NFC读卡
        setNfcReady(true);
    }

    /**
     * 进入NFC输入PIN&并签名场景
     */
    private void enterNFCSignScene() {
        // Clearing the PIN fires the watcher, which disables the login button until a new PIN is
        // typed.
        ctrlPin.setText("");

        nfcGuideZone.setVisibility(View.GONE);
        nfcSignZone.setVisibility(View.VISIBLE);
        ctrlPin.requestFocus();

        ctrlSignErrorZone.setVisibility(View.GONE);
    }

    /**
     * 格式化用户协议实现协议链接点击效果
     */
    private void formatUserProtocolLink() {
        // The spans cover characters 11 to 16 of the layout's text, so that text must be at least
        // 17 characters long or setSpan throws IndexOutOfBoundsException.
        String strText = curlUserProtocolLink.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(strText);
        style.setSpan(new UnderlineSpan(), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#56AA43")), 11, 17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        curlUserProtocolLink.setMovementMethod(LinkMovementMethod.getInstance());
        style.setSpan(new UserProtocolLinkClick(), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        curlUserProtocolLink.setText(style);
    }

    /**
     * 登录按钮状态检查：进行PIN码长度以及用户协议同意性检查
     */
    private void updateLoginBtn() {
        strPin = ctrlPin.getEditableText().toString();
        // For example, "123" keeps the button disabled, while "1234" enables it only if the
        // protocol box is checked.
        if(TextUtils.isEmpty(strPin) || strPin.length() < PIN_LEN_MIN) {
            ctrlLogin.setEnabled(false);
            return;
        }

        ctrlLogin.setEnabled(ctrlConfirmUserProtocol.isChecked());
    }

    private void updateSignErrorZone(String strError) {
        // The view stays on the PIN scene, so the user can press login again with the same reader
        // or use the retry link.
        ctrlSignErrorZone.setVisibility(View.VISIBLE);
        ctrlSignErrorTip.setText(strError);
    }

    /**
     * PIN码输入检测
     *
     */
    private  class TeID_PinInputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateLoginBtn();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private class UserProtocolLinkClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            TeID_UIGear.goUserProtocol(TeID_SignWithNFC.this);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // Overrides the default link color so the clickable text matches the foreground color
            // set in formatUserProtocolLink.
            textPaint.setColor(Color.parseColor("#56AA43"));
        }
    }

    /**
     * 执行签名
     */
    private void startSignThread() {
        // One thread is started on the first login press and reused; MSG_DO runs one whole sign pass on it.
        if(null == handlerThread) {
            handlerThread = new HandlerThread("SignThread");
            handlerThread.start();
            mBKHandler = new Handler(handlerThread.getLooper(), new SignCallback());
        }
        // Repeated presses queue more MSG_DO messages, which are handled one after another on the
        // single sign thread.
        mBKHandler.sendEmptyMessage(MSG_DO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.teid_login_with_nfc);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setMyTitle("eID登录");
        showBackBtn(true);

        // The launching intent must carry TeID_RequestParams under TeID_UIGear.PARAMS; signWithPKI
        // later reads the data to sign from it.
        Bundle data = getIntent().getExtras();
        assert data != null;
        requestParams = (TeID_RequestParams)data.getSerializable(TeID_UIGear.PARAMS);

        // The UI handler is created before the controls, because SignCallback posts every result
        // to it.
        initializeHandler();

        createControls();
    }

    @Override
    protected void onDestroy() {
        // quit stops the sign thread's looper and drops queued MSG_DO messages; the dialog is
        // dismissed so it does not outlive the window.
        if(null != handlerThread) {
            handlerThread.quit();
        }
        hideNfcClosedDlg();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 如果NFC功能已关闭，则提示用户是否需要开启NFC功能
        TeID_NFCManager nfcManager = TeID_NFCManager.getInstance(this);
        // The dialog is shown only when the manager reports NFC available but enable() returns
        // false; when NFC is not available nothing is shown.
        if(nfcManager.available()) {
            if(!nfcManager.enable()) {
                showNFCClosedDlg(res.getString(R.string.teid_nfc_closed));
            }
        }
    }

    @Override
    protected void onNFCEvent(IsoDep mIsodep) {
        // signWithPKI talks to the tapped card through this reader built on its IsoDep channel.
        eIDObj = new DeviceReader(new NFCReader(mIsodep));

        // 靠卡成功，进入输PIN&执行签名操作场景
        enterNFCSignScene();
    }

    /**
     * Runs on the sign thread in a fixed order: open, read certificate, PIN login, sign init,
     * update with the request data, final, logout, close. The first non-zero return closes the
     * device and returns its buildError text. Otherwise the close result is returned, so a failing
     * close after a good signature still counts as failure.
     */
    private String signWithPKI() {
        // 打开密码设备
        long ret = eIDObj.openDevice();
        if(0 != ret) {
            closeDevice();
            return buildError(ret);
        }

        // 查询证书
        TeIDCertInfo certInfo = new TeIDCertInfo();
        ret = eIDObj.getCert(certInfo);
        if(0 != ret) {
            closeDevice();
            return buildError(ret);
        }

        // Certificate values are kept in fields for the JSON built by SignCallback.
        certSN = certInfo.getSN();
        TeID_LogUtil.d("signWithNfc - certSN = \"" + certSN + "\"");

        certIssuer = certInfo.getIssuer();
        TeID_LogUtil.d("signWithNfc - certIssuer = \"" + certIssuer + "\"");

        certIssuerSN = certInfo.getIssuerSN();
        TeID_LogUtil.d("signWithNfc - certIssuerSN = \"" + certIssuerSN + "\"");

        // 登录
        PinResult pinResult = new PinResult();
        ret = eIDObj.login(strPin, pinResult);
        if(0 != ret) {
            closeDevice();
            return buildError(ret);
        }

        // 签名
        ret = eIDObj.signInit(TeIDSignAlg.TEID_ALG_AUTO, HashDataFrom.DEFAULT);
        if(0 != ret) {
            closeDevice();
            return buildError(ret);
        }

        String strSrc2Sign = requestParams.getDataToSign();
        TeID_LogUtil.d( "signWithNfc - dataToSign = \"" + strSrc2Sign + "\"");

        byte[] signData = TeID_Converter.getBytes(strSrc2Sign);

        ret = eIDObj.signUpdate(signData);
        if(0 != ret) {
            closeDevice();
            return buildError(ret);
        }

        SignResult signResult = new SignResult();

        ret = eIDObj.signFinal(signResult);
        if(0 != ret) {
            closeDevice();
            return buildError(ret);
        }

        // The signature bytes become a hex string. Because init asked for TEID_ALG_AUTO, the
        // algorithm is taken from the sign result.
        signInfo = TeID_Converter.bytes2HexString(signResult.data);
        signAlgActual = signResult.alg.getValue();

        ret = eIDObj.logout();
        if(0 != ret) {
            closeDevice();
            return buildError(ret);
        }

        // 关闭密码设备
        return closeDevice();
    }

    /**
     * Joins the library's description with the code in lowercase hex without a prefix; for
     * example, code 255 gives the description followed by "(ff)".
     */
    private String buildError(long code) {
        return ErrorCode.getErrorDescription(code) + "(" + Long.toHexString(code) + ")";
    }

    /**
     * Returns "00" on success, so signWithPKI can use this value directly as its success marker.
     */
    private String closeDevice() {
        String strErrorCode = "00";

        long ret = eIDObj.closeDevice();
        if(0 != ret) {
            strErrorCode = buildError(ret);
        }

        return strErrorCode;
    }

    private void showNFCClosedDlg(String strMsg) {
        if(null == nfcClosedDlg) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.teid_tip);
            builder.setMessage(strMsg);
            // A non-cancelable dialog forces a choice: open the settings, or cancel, which reports
            // RC_05 and finishes.
            builder.setCancelable(false);

            builder.setPositiveButton(R.string.teid_go_to_nfc_setting, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    openNFCSettings();
                }
            });

            builder.setNegativeButton(R.string.teid_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    TeID_RespCallBack rc = TeID_SignEngine.getInstance(TeID_SignWithNFC.this).getRespCallBack();
                    if(null != rc) {
                        rc.onSignUserCancelled(TeID_ResultCode.RC_05.getIndex(), "用户放弃开启NFC功能");
                    }

                    finish();
                }
            });

            nfcClosedDlg = builder.create();
        }
        nfcClosedDlg.show();
    }

    private void hideNfcClosedDlg() {
        if(null != nfcClosedDlg) {
            nfcClosedDlg.dismiss();
            nfcClosedDlg = null;
        }
    }

    /**
     * Runs on the UI looper. A failure leaves the PIN scene open with the error shown; a success
     * hands the JSON to the engine callback and closes the activity.
     */
    private void processMsg(Message msg) {
        switch(msg.what) {
            case MSG_SIGN_BEGIN:
                showProgressDlg(res.getString(R.string.teid_tip),
                        res.getString(R.string.teid_tip_sign_eid));
                break;
            case MSG_SIGN_FAILED:
                hideProgressDlg();
                String strErrorInfo = (String)msg.obj;
                updateSignErrorZone(strErrorInfo);
                break;
            case MSG_SIGN_FINISHED:
                hideProgressDlg();
                String strData = (String)msg.obj;

                TeID_SignEngine signEngine = TeID_SignEngine.getInstance(this);
                TeID_RespCallBack rc = signEngine.getRespCallBack();

                if(null != rc) {
                    rc.onSignFinished(strData);
                }

                finish();
                break;
            default:
                break;
        }
    }

    private void initializeHandler() {
        // onCreate runs on the main thread, so myLooper normally returns the main looper; the
        // fallback covers a thread without a looper.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            mUIHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mUIHandler = new EventHandler(this, looper);
        } else {
            mUIHandler = null;
        }
    }

    /**
     * Static nested class that holds an explicit reference to the activity and forwards messages
     * to processMsg.
     */
    private static class EventHandler extends Handler {
        private TeID_SignWithNFC curAT = null;

        public EventHandler(TeID_SignWithNFC at, Looper looper) {
            super(looper);
            curAT = at;
        }

        @Override
        public void handleMessage(Message msg) {
            if(null != curAT) {
                curAT.processMsg(msg);
            } else {
                super.handleMessage(msg);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so handleBackAction replaces the default finish and also reports
        // the cancel.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackAction();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reports an RC_05 cancel to the engine's callback if one is registered, then closes.
     */
    private void handleBackAction() {
        TeID_SignEngine signEngine = TeID_SignEngine.getInstance(this);
        TeID_RespCallBack rc = signEngine.getRespCallBack();
        if(null != rc) {
            rc.onSignUserCancelled(TeID_ResultCode.RC_05.getIndex(),"用户放弃使用NFC签名");
        }

        finish();
    }
}
