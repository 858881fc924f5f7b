/*
 * Logs the user in with an eID card read over NFC. When the base class reports an IsoDep tag, the
 * scanning view inside mainLayout is replaced by a PIN form. The login button starts a LoginThread
 * that opens the card, reads its certificate, verifies the PIN and signs random data, then reports
 * the outcome to EidLoginHandler as a numeric message code. requestLogin sends the certificate
 * fields and signature to the server with EidLoginCallBack, onLoginSuccess stores the returned
 * user data and finishes the login, and resetLoginView restores the scanning view and re-arms tag
 * handling.
 */
package com.norsabex.android.msky.user.eid;

import android.app.Activity;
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

import com.cyletra.eid.sdk.data.CertInfo;
import com.cyletra.eid.sdk.openapi.ResultInfo;
import com.cyletra.eid.sdk.openapi.eID;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.manager.UserDataManager;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.LoginHelper;
import com.norsabex.android.msky.business.NoticeSettingsStore;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.eid.c2s.C2seidlogin;
import com.norsabex.android.msky.user.eid.s2c.S2ceidlogin;

import java.util.UUID;

public class EIDLoginActivity extends BaseNfcActivity implements View.OnClickListener {
    // 登录密码输入框
    EditText pinEditTextEditText;
    /**
     * Taken from the low four bits of the PIN status; for example, a code whose low 16 bits are
     * 0x63C2 stores 2.
     */
    int remainingTries; // 剩余验证次数
    InputMethodManager inputMethodManager;
    Context context;
    // 主布局容器
    private RelativeLayout mainLayout;
    // 扫描时的LayoutView
    private LinearLayout mainLayoutView;
    // 复选框，记录是否同意用户协议
    boolean isAgree;
    // 提供写入数据时是否可写入的一个标记
    boolean canWriteFlag;
    // 保存成功获取电子证书内容
    CertInfo getCertInfo;
    // 随机生成并编码后的待签名数据
    String tmpData;
    // 保存检测结果
    private ResultInfo resultInfo;
    // signInfo
    private String signInfo = "";
    // 扫描到的设备
    private IsoDep isoDep;
    // 布局加载器
    private LayoutInflater inflater;

    private InputMethodManager ctlin;

    // 程序中的handler
    private final Handler handler = new EidLoginHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eidlogin);
        // Calls this class's own private method, which only configures the title bar. The base
        // class's private method with the same name is separate and already ran inside
        // super.onCreate.
        setupForegroundDispatch();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        context = this;
        // 初始化界面
        inflater = LayoutInflater.from(this);

        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);

        mainLayoutView = (LinearLayout) findViewById(R.id.main_layout_view);

        int errorCode = eID.isSupportNFC(this);
        if (ctlin == null) {
            ctlin = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // Code 1 only shows a toast and the screen stays open; code 2 offers the NFC settings
        // through LoginNfcSettingsListener; any other code does nothing.
        switch (errorCode) {
            case 1:
                Toast.makeText(this, "您的设备不支持NFC功能", Toast.LENGTH_LONG).show();
                break;
            case 2:
                DialogUtil2.showDialog(this, "提示", "需要NFC功能，是否进行设置", "是", "否", new LoginNfcSettingsListener(
                        this), null);
                break;
            default:
                break;
        }
    }

    private void setupForegroundDispatch() {
        // 自定义的标题栏
        CommonTitleBar titleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(this.systemBack);
        titleBar.setReturn(true);
        // 隐藏logo
        titleBar.setLogoVisible(false);
        titleBar.setTitle("eID登录");
    }

    @Override
    protected void onIsoDepDiscovered(IsoDep isoDep) {

        // The tag is kept so the login thread can open it after the PIN is entered.
        this.isoDep = isoDep;
        setupLoginView();
    }

    private void setupLoginView() {
        RelativeLayout signView = null;
        // Both flags are reset each time the form is built, so a new card gives a fresh attempt.
        isAgree = true;
        canWriteFlag = true;
        // The layout is inflated with no parent and only its re_login child is added. mainLayout
        // is cleared first, so the scanning view stays detached until resetLoginView adds it back.
        View view = inflater.inflate(R.layout.eidlogin, null);
        signView = (RelativeLayout) view.findViewById(R.id.re_login);

        TextView proLink = (TextView) signView.findViewById(R.id.tv_pro);
        proLink.setOnClickListener(new ProtocolClickListener(this));
        // 授权复选框
        CheckBox checkbox = (CheckBox) signView.findViewById(R.id.ckb_pro);
        checkbox.setOnCheckedChangeListener(new ProtocolCheckedListener(this));

        ImageView editImageView = (ImageView) signView.findViewById(R.id.iv_edit);
        editImageView.setOnClickListener(new EditClickListener(this));

        pinEditTextEditText = (EditText) signView.findViewById(R.id.log_editView);
        pinEditTextEditText.setOnEditorActionListener(new PinEditorActionListener(this));

        Button confirmButton = (Button) signView.findViewById(R.id.btn_login);
        confirmButton.setOnClickListener(this);

        mainLayout.removeAllViews();
        mainLayout.addView(signView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    final void openNfcSettings() {
        Intent setNfc = new Intent(Settings.ACTION_NFC_SETTINGS);
        startActivity(setNfc);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_login) {
            // 收起键盘
            inputMethodManager.hideSoftInputFromWindow(pinEditTextEditText.getWindowToken(), 0);
            // Without agreement only a toast is shown. With agreement but canWriteFlag false,
            // meaning a thread has already started since the form was built, the press is ignored.
            if (isAgree) {
                if (canWriteFlag) {
                    // Card I/O runs off the UI thread; its results return only as messages to the
                    // handler.
                    Thread th = new LoginThread();
                    th.start();
                }
            } else {
                Toast.makeText(context, "您未授权用户协议，请先授权！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Every branch closes the device before posting its code: 1000 for an open failure, 1007 for a
     * certificate read failure, 1001, 1005, 1008, 1006 or 1002 for PIN failures, 1003 when signing
     * fails, and 1004 on success.
     */
    private void verifyAndSign() {
        // 获取输入的pin码
        String pin = pinEditTextEditText.getText().toString();
        // 首先打开设备,具体的逻辑返回错误码
        resultInfo = eID.openDevice(new IsoDepDevice(isoDep));

        // 判断打开设备是否有错误
        if (0 != resultInfo.errorCode) {
            // 当打开设备错误时需要将设备关闭
            eID.closeDevice();
            handler.sendEmptyMessage(1000);
        } else {
            // 声明存储证书信息的对象
            getCertInfo = new CertInfo();
            resultInfo = eID.getCertInfo(getCertInfo);
            if (0 != resultInfo.errorCode) {
                eID.closeDevice();
                handler.sendEmptyMessage(1007);
            } else {
                // 验证pin码
                ResultInfo pinResult = eID.verifyPIN(pin);
                // 判断验证pin码是否出错
                if (0 != pinResult.errorCode) {
                    // 取得当前错误码
                    long errorCode = pinResult.errorCode;
                    // The full code is compared first, and the other checks look only at the low
                    // 16 bits. For example, low bits 0x63C3 match neither 0x0038 nor 0x001D, but
                    // 0x63C3 & 0xFFF0 is 0x63C0, so remainingTries becomes 3 and 1006 is posted.
                    if (pinResult.errorCode == 0xE0130022L) {
                        eID.closeDevice();
                        handler.sendEmptyMessage(1001);
                    } else if ((errorCode & 0xFFFF) == 0x0038) {
                        eID.closeDevice();
                        handler.sendEmptyMessage(1005);
                    } else if ((errorCode & 0xFFFF) == 0x001D) {
                        eID.closeDevice();
                        handler.sendEmptyMessage(1008);
                    } else if ((errorCode & 0xFFF0) == 0x63C0) {
                        remainingTries = (int) (errorCode & 0x000F);
                        eID.closeDevice();
                        handler.sendEmptyMessage(1006);
                    } else {
                        eID.closeDevice();
                        handler.sendEmptyMessage(1002);
                    }
                } else { // pin验证通过后，对随机数据签名，最多尝试10次
                    // A UUID without its four dashes is 32 hex characters. tmpData keeps their
                    // Base64 form, and EidDataUtil.toSignData turns the same bytes into the data
                    // the card signs.
                    String stmpData = UUID.randomUUID().toString();
                    stmpData = stmpData.replace("-", "");
                    tmpData = new String(org.apache.commons.codec.binary.Base64.encodeBase64(stmpData.getBytes()));
                    byte[] dataToSign = EidDataUtil.toSignData(stmpData.getBytes());
                    // The device stays open across up to ten signing attempts. The first success
                    // stores the Base64 signature in signInfo and posts 1004; if all ten fail,
                    // 1003 is posted after the tenth.
                    for (int i = 0; i < 10; i++) {
                        resultInfo = eID.privateKeySign(dataToSign);
                        if (0 != resultInfo.errorCode) {
                            if (i == 9) {
                                eID.closeDevice();
                                handler.sendEmptyMessage(1003);
                                break;
                            }
                        } else {
                            eID.closeDevice();
                            signInfo = new String(org.apache.commons.codec.binary.Base64.encodeBase64(resultInfo.data));
                            getCertInfo.geteIDIssuer();
                            handler.sendEmptyMessage(1004);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * signInfo comes from the last successful signing, so this is meaningful only after
     * verifyAndSign has posted 1004. The certificate fields come from the CertInfo that is passed
     * in.
     */
    private void requestLogin(String dataToSign, CertInfo getCertInfo) {
        C2seidlogin c2s = new C2seidlogin();
        c2s.setDataToSign(dataToSign);
        c2s.setEidIssuer(getCertInfo.geteIDIssuer());
        c2s.setEidIssuerSn(getCertInfo.geteIDIssuerSn());
        c2s.setEidSc(getCertInfo.geteIDSc());
        c2s.setEidSignInfo(signInfo);
        c2s.setEidSn(getCertInfo.geteIDSn());

        EidLoginCallBack callBack = new EidLoginCallBack(this);
        OkHttpWrapper client = new OkHttpWrapper(this);
        client.setCallBack(callBack);
        client.request(S2ceidlogin.class, "1101100", true, c2s);
    }

    private class LoginThread extends Thread {

        @Override
        public void run() {

            // Each button press creates a new thread, so Looper.prepare, which is allowed once per
            // thread, runs once here.
            Looper.prepare();
            // Cleared before the card work starts and stays false until setupLoginView runs again,
            // which blocks a second concurrent attempt.
            canWriteFlag = false;
            verifyAndSign();
        }
    }

    private void onLoginSuccess(S2ceidlogin result) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", result);
        // The result goes into a Bundle under "data" and is read back out by saveUserInfo.
        saveUserInfo(this, bundle);
        LoginHelper.finishLogin(this);
    }

    /**
     * Copies the login fields into an S2cUserinfo and saves it. It also stores the user name and
     * password through NoticeSettingsStore and the user name under LOGIN_USER_KEY. If a current
     * user exists, it marks new chat and stores true under the user name, then refreshes
     * UserDataManager.
     */
    private static void saveUserInfo(Activity act, Bundle bundle) {
        S2ceidlogin loginResult = (S2ceidlogin) bundle.getSerializable("data");
        // 将登录返回的用户信息保存到缓存
        S2cUserinfo userInfo = new S2cUserinfo();
        userInfo.setLoginTime(loginResult.getTimeStamp());
        userInfo.setSessionId(loginResult.getUuid());
        userInfo.setUserName(loginResult.getUserName());
        userInfo.setMobile(loginResult.getMobile());
        userInfo.setChnName(loginResult.getChnName());
        // Concatenation turns the number into text, for example 2 becomes "2".
        userInfo.setRegType("" + loginResult.getRegType());
        userInfo.setPcity(loginResult.getCity());
        userInfo.setPcertid(loginResult.getCertNo());
        if (loginResult != null) {

            if (act != null) {
                // 登录成功，保存用户登录信息
                NoticeSettingsStore.saveUserInfo(act, userInfo);
            }
            String userName = loginResult.getUserName();
            String pwd = loginResult.getPassWord();
            NoticeSettingsStore.saveValue("UME_lGOIN_USER_NAME", userName, act);
            NoticeSettingsStore.saveValue("UME_lGOIN_USER_PWD", pwd, act);
            PreferenceStorage.putString(NoticeSettingsStore.LOGIN_USER_KEY, userName);
            if (AppContext.currentUser != null) {
                AppContext.currentUser.setNewChat(true);
                // The preference key is the user name itself.
                PreferenceStorage.putBoolean(userName, true);
            }

            UserDataManager.getInstance(act.getApplicationContext()).refresh();
        }
    }

    @Override
    public void showNetSetting() {
        // Opens the system wireless settings.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);
    }

    /**
     * Dismisses the loading indicator, puts the scanning view back and clears tagHandled so the
     * base class forwards the next card.
     */
    final void resetLoginView() {
        ActivityUtil.dismissLoading();
        mainLayout.removeAllViews();
        mainLayout.addView(mainLayoutView);
        tagHandled = false;
    }
}
