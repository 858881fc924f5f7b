/*
 * Reads an eID card's carrier identifier over NFC and submits it for identity verification.
 * onCreate shows an animation and the title. It finishes if the current user lacks a real name or
 * certificate number, and it checks NFC support. When the base class delivers an IsoDep tag,
 * onIsoDepDiscovered opens the card, reads the carrier id and hashes a string built from a fixed
 * prefix, a fresh 32-character random id and a fixed suffix. It then sends the carrier id, random
 * id and digest through OkHttpWrapper with SecurityMinistryCallBack.
 */
package com.norsabex.android.msky.user.eid;

import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.widget.Toast;

import com.cyletra.eid.sdk.openapi.ResultInfo;
import com.cyletra.eid.sdk.openapi.eID;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.GifMovieView;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.eid.c2s.C2sSecurityMinistry;
import com.norsabex.android.msky.user.eid.s2c.S2cSecurityMinistryResult;

import java.util.UUID;

public class EIDNFCActivity extends BaseNfcActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eidnfc);
        GifMovieView gifView;
        gifView = (GifMovieView) findViewById(R.id.gif1);
        gifView.setMovieResource(R.drawable.eidgif);
        initTitleBar();
        // finish does not return from onCreate, so the NFC check below still runs after a failed
        // user check.
        checkUserInfo();
        int errorCode = eID.isSupportNFC(this);
        switch (errorCode) {
            case 1:
                Toast.makeText(this, "您的设备不支持NFC功能", Toast.LENGTH_LONG).show();
                // Unlike the login screen, an unsupported device closes this screen right away.
                finish();
                break;
            case 2:
                DialogUtil2.showDialog(this, "提示", "需要NFC功能，是否进行设置", "是", "否", new NfcSettingsListener(this), null);
                break;
            default:
                break;
        }
    }

    private void initTitleBar() {
        // 自定义的标题栏
        CommonTitleBar titleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(this.systemBack);
        titleBar.setReturn(true);
        // 隐藏logo
        titleBar.setLogoVisible(false);
        titleBar.setTitle("身份认证");
    }

    private void checkUserInfo() {
        final String userName = AppContext.currentUser.getPrealname();
        final String userId = AppContext.currentUser.getPcert();
        // A missing real name and a missing certificate number give the same message and finish;
        // an empty string counts as missing.
        if (userName == null || userName.equals("")) {
            Toast.makeText(getApplicationContext(), "用户名和身份证不能为空，请完善后再试！", Toast.LENGTH_LONG).show();
            finish();
        } else if (userId == null || userId.equals("")) {
            Toast.makeText(getApplicationContext(), "用户名和身份证不能为空，请完善后再试！", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * 随机数（长度为32）
     */
    private String generateRandomId() {

        // A UUID has 36 characters in groups of 8-4-4-4-12; removing the four dashes leaves 32 hex
        // characters.
        String randomId = UUID.randomUUID().toString().replaceAll("-", "");
        return randomId;
    }

    @Override
    protected void onIsoDepDiscovered(IsoDep isoDep) {

        // Nothing in this class clears tagHandled, so only one card is processed for each instance
        // of this activity. An open or read failure shows a toast and closes the device.
        ResultInfo openDeviceInfo = eID.openDevice(new IsoDepDevice(isoDep));
        if (openDeviceInfo.errorCode != 0L) {
            Toast.makeText(getApplicationContext(), "获取卡信息失败，请重试!", Toast.LENGTH_LONG).show();
            eID.closeDevice();
        } else {
            // 获取卡信息
            ResultInfo idCarrierInfo = eID.getIdCarrier();
            if (idCarrierInfo.errorCode != 0L) {
                eID.closeDevice();
                Toast.makeText(getApplicationContext(), "获取卡信息失败，请重试!", Toast.LENGTH_LONG).show();
            } else {
                String idcarrier = idCarrierInfo.result;
                String randomId = generateRandomId();
                // 签名明文：密钥 + 随机数 + 业务标识，转大写后做摘要
                String signDataTemp = "EID_APP_KEY_PLACEHOLDER" + randomId + "EID_APP_ID_PLACEHOLDER";
                // The whole string is uppercased, including the random id, so hex letters a to f
                // become A to F before hashing; the random id sent as bizId stays lowercase.
                signDataTemp = signDataTemp.toUpperCase();
                ResultInfo signResult = eID.hash(signDataTemp.getBytes());
                // When hashing fails, the device is closed and no message is shown.
                if (signResult.errorCode != 0L) {
                    eID.closeDevice();
                } else {
                    // The digest bytes are converted to a string over their full length before
                    // they are sent.
                    String sign = EidDataUtil.bytesToString(signResult.data, signResult.data.length);
                    sendSecurityMinistryRequest(idcarrier, randomId, sign);
                }
            }
        }

    }

    private void sendSecurityMinistryRequest(String idcarrier, String bizId, String sign) {
        C2sSecurityMinistry c2sSecurityMinistry = new C2sSecurityMinistry();
        c2sSecurityMinistry.setIdcarrier(idcarrier);
        c2sSecurityMinistry.setSign(sign);
        // bizId is the same random id that was placed into the hashed string.
        c2sSecurityMinistry.setBizId(bizId);
        SecurityMinistryCallBack callBack = new SecurityMinistryCallBack(this);
        OkHttpWrapper client = new OkHttpWrapper(this);
        client.setCallBack(callBack);
        client.request(S2cSecurityMinistryResult.class, "300099", true, c2sSecurityMinistry);
    }
}
