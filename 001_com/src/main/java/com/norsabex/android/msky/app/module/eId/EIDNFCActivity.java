/*
 * Checks the user's identity with an eID card. The screen shows an animated guide and closes if
 * the session user lacks a real name or ID number, or if the device reports no NFC. When a card
 * with IsoDep is tapped, processCard opens it through the eID SDK, reads its carrier ID and hashes
 * an upper-cased string made of a key, a fresh business ID and two fixed values. It then sends the
 * carrier ID, the business ID and the encoded hash to the server, and SecurityCallback handles the
 * reply. A failed open or carrier read shows a toast, while a failed hash only closes the device.
 */
package com.norsabex.android.msky.app.module.eId;

import android.app.AlertDialog;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.widget.Toast;

import com.cyletra.eid.sdk.openapi.ResultInfo;
import com.cyletra.eid.sdk.openapi.eID;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.view.GifMovieView;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSecurityMinistry;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSecurityMinistryResult;

import java.util.UUID;

public class EIDNFCActivity extends BaseNfcActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_eidnfc);
        GifMovieView gifMovieView = (GifMovieView) findViewById(R.id.gif1);
        gifMovieView.setMovieResource(R.drawable.eidgif);
        // Only sets up the title bar; the base class's NFC setup already ran in super.onCreate.
        setupNfc();

        // finish() does not return from onCreate, so the NFC check below still runs after a failed
        // user check.
        checkUserInfo();

        int isSupport = eID.isSupportNFC(this);

        switch (isSupport) {
            case 1:
                Toast.makeText(this, "您的设备不支持NFC功能", Toast.LENGTH_LONG).show();
                // Unlike the login screen, code 1 closes this activity.
                finish();
                break;
            case 2:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setCancelable(false);
                dialog.setTitle("提示").setMessage("需要NFC功能，是否进行设置")
                        .setPositiveButton("是", new EidAuthOpenNfcSettingsListener(this))
                        .setNegativeButton("否", new FinishOnCancelListener(this)).show();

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
        titleBar.setTitle("身份认证");
    }

    private void checkUserInfo() {
        String name = UserSession.userInfo.getPrealname();
        String idCode = UserSession.userInfo.getPcert();

        // Both empty-field cases show the same message and close the screen; the name is checked
        // first.
        if (name == null || name.equals("")) {
            Toast.makeText(getApplicationContext(), "用户名和身份证不能为空，请完善后再试！", Toast.LENGTH_LONG).show();
            finish();
        } else if (idCode == null || idCode.equals("")) {
            Toast.makeText(getApplicationContext(), "用户名和身份证不能为空，请完善后再试！", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * A random UUID with its dashes removed, which leaves 32 hex characters.
     */
    private String generateBizId() {
        String uuid = UUID.randomUUID().toString();
        String bizid = uuid.replaceAll("-", "");
        return bizid;
    }

    @Override
    protected void processCard(IsoDep isoDep) {
        ResultInfo resultInfo = eID.openDevice(new DeviceCallback(isoDep));
        if (0 != resultInfo.errorCode) {
            Toast.makeText(getApplicationContext(), "获取卡信息失败，请重试!", Toast.LENGTH_LONG).show();
            eID.closeDevice();
        } else {
            resultInfo = eID.getIdCarrier();
            if (0 != resultInfo.errorCode) {
                eID.closeDevice();
                Toast.makeText(getApplicationContext(), "获取卡信息失败，请重试!", Toast.LENGTH_LONG).show();
            } else {
                String number = resultInfo.result;
                String cardName = "zhangsan";
                String cardNumber = "eid";
                String bizId = generateBizId();
                // Both the key and the joined string are upper-cased, so the hex letters of bizId
                // become capitals as well; for example, "ab12..." is hashed as "AB12...".
                String key = "YOUR_APP_KEY".toUpperCase();
                String signString = (key + bizId + cardName + cardNumber);
                signString = signString.toUpperCase();
                resultInfo = eID.hash(signString.getBytes());
                if (0 != resultInfo.errorCode) {
                    eID.closeDevice();
                } else {
                    String hashsha256base64 = ByteEncoder.encodeWithWrap(resultInfo.data, resultInfo.data.length);
                    submitSecurityRequest(number, bizId, hashsha256base64);
                }
            }
        }
    }

    /**
     * The request carries the carrier ID, the hash and bizId; the reply is parsed as
     * S2cSecurityMinistryResult and passed to SecurityCallback.
     */
    private void submitSecurityRequest(String number, String bizId, String hashsha256base64) {
        C2sSecurityMinistry param = new C2sSecurityMinistry();
        param.setIdcarrier(number);
        param.setSign(hashsha256base64);
        param.setBizId(bizId);

        SecurityCallback callback = new SecurityCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cSecurityMinistryResult.class, "300099", true, param);

    }


}
