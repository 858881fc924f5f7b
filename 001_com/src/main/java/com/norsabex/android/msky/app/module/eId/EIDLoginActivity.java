/*
 * Runs an eID card login. Tapping a card swaps in a login form, and the login button starts a
 * worker thread that talks to the card through the eID SDK. On that thread the card is opened, its
 * certificate info read, the entered PIN verified and a random challenge signed, and each outcome
 * is posted to the handler as a numeric message. submitLogin packs the certificate fields and the
 * stored signature into a request sent through OkHttpWrapper, and navigateHome saves the response
 * as login state and opens the home screen. resetLoginView puts the first layout back and reopens
 * NFC reading.
 */
package com.norsabex.android.msky.app.module.eId;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.util.SysProgress;
import com.cyletra.eid.sdk.data.CertInfo;
import com.cyletra.eid.sdk.openapi.ResultInfo;
import com.cyletra.eid.sdk.openapi.eID;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.LoginStateUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.C2seidlogin;
import cn.hx.msky.mob.p1.s2c.data.S2ceidlogin;
import com.norsabex.android.msky.app.module.homepage.activity.HomeContainerActivity;

import java.util.UUID;

public class EIDLoginActivity extends BaseNfcActivity implements View.OnClickListener {

    private InputMethodManager inputMethodManager;

    /**
     * Set by processCard and used by the worker thread's openDevice; null until a card is tapped.
     */
    private IsoDep isoDep;

    /**
     * Receives the worker thread's result codes: 1000 when the open fails, 1007 when the
     * certificate read fails, 1001, 1005, 1008, 1006 or 1002 for PIN failures, 1003 when signing
     * fails and 1004 on success.
     */
    private final Handler handler = new LoginHandler(this);

    private ResultInfo lastResult;

    /**
     * Filled by getCertInfo on the worker thread and read later by submitLogin.
     */
    CertInfo certInfo;

    /**
     * Base64 of the card signature; it stays empty unless a signature succeeded.
     */
    private String signature = "";

    /**
     * Set true each time the form is shown and cleared when the worker thread starts; the login
     * button starts a thread only while it is true.
     */
    boolean verifyPending;

    private RelativeLayout rootLayout;

    private LinearLayout mainLayoutView;

    InputMethodManager inputManager;

    EditText loginEditView;

    private LayoutInflater inflater;

    /**
     * While this is false the login button only shows a toast; setupLoginView sets it to true.
     */
    boolean protocolAccepted;

    Context context;

    /**
     * Taken from the low four bits of a 0x63Cx PIN error before message 1006 is sent.
     */
    int remainingRetries;

    /**
     * Base64 of the random string that the card is asked to sign.
     */
    String challenge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eidlogin);
        // This private method only configures the title bar; the base class's own NFC setup
        // already ran in super.onCreate.
        setupNfc();
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        context = this;
        inflater = LayoutInflater.from(this);
        rootLayout = (RelativeLayout) findViewById(R.id.main_layout);
        mainLayoutView = (LinearLayout) findViewById(R.id.main_layout_view);
        // Only codes 1 and 2 are handled. Code 1 shows a long toast and leaves the screen open,
        // and code 2 shows a dialog that back or an outside touch cannot dismiss and that offers
        // the NFC settings; any other value does nothing.
        int isSupport = eID.isSupportNFC(this);

        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        switch (isSupport) {
            case 1:
                Toast.makeText(this, "您的设备不支持NFC功能", Toast.LENGTH_LONG).show();
                break;
            case 2:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setCancelable(false);
                dialog.setTitle("提示").setMessage("需要NFC功能，是否进行设置")
                        .setPositiveButton("是", new OpenNfcSettingsListener(this))
                        .setNegativeButton("否", new CancelDialogListener(this)).show();
                break;
            default:
                break;
        }
    }


    private void setupNfc() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("eID登录");
    }


    @Override
    protected void processCard(IsoDep isoDep) {
        this.isoDep = isoDep;

        // Runs on the main thread from onNewIntent, so it may replace views; the card itself is
        // not touched until the login button is pressed.
        setupLoginView();
    }


    private void setupLoginView() {
        verifyPending = true;
        protocolAccepted = true;
        View loginLayout01 = inflater.inflate(R.layout.eidlogin, null);
        RelativeLayout loginLayout = (RelativeLayout) (loginLayout01.findViewById(R.id.re_login));

        TextView textView = (TextView) loginLayout.findViewById(R.id.tv_pro);
        textView.setOnClickListener(new ProtocolClickListener(this));
        CheckBox checkBox = (CheckBox) loginLayout.findViewById(R.id.ckb_pro);
        checkBox.setOnCheckedChangeListener(new AgreementCheckListener(this));

        ImageView isVisiable = (ImageView) loginLayout.findViewById(R.id.iv_edit);
        isVisiable.setOnClickListener(new EditIconClickListener(this));

        loginEditView = (EditText) loginLayout.findViewById(R.id.log_editView);
        loginEditView.setOnEditorActionListener(new EditorActionListener(this));

        Button loginButton = (Button) loginLayout.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        // Removing all views also removes mainLayoutView, which resetLoginView adds back.
        rootLayout.removeAllViews();
        rootLayout.addView(loginLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    final void openNfcSettings() {
        Intent it = new Intent(Settings.ACTION_NFC_SETTINGS);
        startActivity(it);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The keyboard is hidden before the agreement check, so it closes even when login
                // is refused.
                inputManager.hideSoftInputFromWindow(loginEditView.getWindowToken(), 0);
                if (!protocolAccepted) {
                    Toast.makeText(context, "您未授权用户协议，请先授权！", Toast.LENGTH_SHORT).show();
                } else if (verifyPending) {
                    new Thread(new LoginThread()).start();
                }
                break;

            default:
                break;
        }
    }

    private class LoginThread extends Thread {
        @Override
        public void run() {
            // Gives the new thread a Looper, which Android requires before anything on it creates
            // a Handler without naming a looper; each press uses a fresh thread, so prepare runs
            // once per thread.
            Looper.prepare();
            verifyPending = false;
            performNfcLogin();
        }
    }

    private void performNfcLogin() {
        String pwd = loginEditView.getText().toString();
        // Every failing branch below closes the device before posting its code, so the card is
        // released whichever step fails.
        lastResult = eID.openDevice(new DeviceCallback(isoDep));
        if (lastResult.errorCode != 0) {
            eID.closeDevice();
            handler.sendEmptyMessage(1000);
        } else {
            certInfo = new CertInfo();
            lastResult = eID.getCertInfo(certInfo);
            if (lastResult.errorCode != 0) {
                eID.closeDevice();
                handler.sendEmptyMessage(1007);
            } else {
                ResultInfo pinResult = eID.verifyPIN(pwd);
                if (pinResult.errorCode != 0) {
                    long errorCode = pinResult.errorCode;
                    // The branches are tested in order: first the exact code, then the low 16 bits
                    // against 56 and 29, then the 0x63C0 pattern. For example, 0x63C3 has low 16
                    // bits of 25539, so it skips the first checks, then matches 0x63C0 under mask
                    // 0xfff0 and gives 3 retries.
                    if (pinResult.errorCode == 0xE0130022L) {
                        eID.closeDevice();
                        handler.sendEmptyMessage(1001);
                    } else if ((errorCode & 0xffffL) == 56L) {
                        eID.closeDevice();
                        handler.sendEmptyMessage(1005);
                    } else if ((errorCode & 0xffffL) == 29L) {
                        eID.closeDevice();
                        handler.sendEmptyMessage(1008);
                    } else if ((0xfff0L & errorCode) == 0x63C0L) {
                        // the low nibble holds the number of PIN attempts left
                        remainingRetries = (int) (errorCode & 0x000fL);
                        eID.closeDevice();
                        handler.sendEmptyMessage(1006);
                    } else {
                        eID.closeDevice();
                        handler.sendEmptyMessage(1002);
                    }
                } else {
                    // A random UUID without its dashes gives 32 hex characters; challenge keeps
                    // their Base64, and the same bytes are converted by ByteEncoder for signing.
                    String string = UUID.randomUUID().toString().replace("-", "");
                    challenge = new String(org.apache.commons.codec.binary.Base64.encodeBase64(string.getBytes()));
                    byte[] inString = ByteEncoder.toSignData(string
                            .getBytes());
                    // signing is attempted up to ten times before reporting failure
                    for (int i = 0; i < 10; i++) {
                        lastResult = eID.privateKeySign(inString);
                        // On success the device is closed, the signature is kept in Base64 and the
                        // method returns before any further tries.
                        if (lastResult.errorCode == 0) {
                            eID.closeDevice();
                            signature = new String(
                                    org.apache.commons.codec.binary.Base64.encodeBase64(lastResult.data));
                            certInfo.geteIDIssuer();
                            handler.sendEmptyMessage(1004);
                            return;
                        } else {
                            // The device is closed only after the tenth failure, so earlier
                            // retries reuse the open connection.
                            if (i == 9) {
                                eID.closeDevice();
                                handler.sendEmptyMessage(1003);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The signature comes from the field set by the worker thread, not from a parameter, so it is
     * empty unless signing succeeded; the response is parsed as S2ceidlogin and handed to
     * LoginCallback.
     */
    final void submitLogin(String base64DataToSign, CertInfo certInfo) {
        C2seidlogin login = new C2seidlogin();
        login.setDataToSign(base64DataToSign);
        login.setEidIssuer(certInfo.geteIDIssuer());
        login.setEidIssuerSn(certInfo.geteIDIssuerSn());
        login.setEidSc(certInfo.geteIDSc());
        login.setEidSignInfo(signature);
        login.setEidSn(certInfo.geteIDSn());

        LoginCallback callback = new LoginCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2ceidlogin.class, "1101100", true, login);

    }

    /**
     * The response is stored under the key "data" before the home screen starts, and this activity
     * is not finished.
     */
    void navigateHome(S2ceidlogin s2cLogin) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", s2cLogin);
        LoginStateUtil.saveLoginState(this, bundle);

        Intent intent = new Intent();
        intent.setClass(this, HomeContainerActivity.class);
        startActivity(intent);
    }


    @Override
    public void showNetSetting() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);
    }

    /**
     * Closes the progress indicator, restores the first layout and clears intentConsumed so that
     * the next tapped card reaches processCard again.
     */
    final void resetLoginView() {
        SysProgress.closeProgress();
        rootLayout.removeAllViews();
        rootLayout.addView(mainLayoutView);
        intentConsumed = false;
    }


}
