/*
 * Screen for the strict trip protection switch. On creation it inflates the views and sends a
 * query. The response, applied through applyRuler, sets the authentication status, the stored
 * protection flag and the switch position. A user toggle is accepted only when the authentication
 * status is 1; otherwise the switch is forced back off. When the user leaves, onBack returns
 * RESULT_OK with an isOpen extra only if the final switch state differs from the loaded one.
 */
package com.norsabex.android.msky.app.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.s2c.data.S2cInitCkiProtectSwitchRuler;
import com.braranor.android.lib.common.base.AbstractActivity;

public class ProtectTravelSettingActivity extends AbstractActivity implements CompoundButton.OnCheckedChangeListener {

    private SwitchButton switchButton;
    private TextView statusText;
    private TextView tipText1;
    private TextView tipText2;
    /**
     * A value of 1 lets the user change the switch; any other value keeps it off. It stays 0 until
     * applyRuler runs.
     */
    private int authenStatus;
    private int protectedStatus;
    /**
     * Loaded baseline, true only when protectedStatus is 1; onBack compares checkedState against
     * it.
     */
    private boolean protectedFlag;
    private boolean checkedState;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protect_travel_setting_layout);
        initViews();
        requestProtectStatus();
    }


    private void requestProtectStatus() {
        ProtectQueryCallback callback = new ProtectQueryCallback(this);

        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cInitCkiProtectSwitchRuler.class, "1103001", true, null);
    }


    private void initViews() {
        context = this;
        initToolbar();
        switchButton = (SwitchButton) findViewById(R.id.checkbox);
        switchButton.setOnCheckedChangeListener(this);
        statusText = (TextView) findViewById(R.id.tv_status);
        tipText1 = (TextView) findViewById(R.id.tv_1);
        tipText2 = (TextView) findViewById(R.id.tv_2);
    }

    private void initToolbar() {
        CommonTitleBar toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        toolbar.setReturnOrRefreshClick(systemBack);
        toolbar.setReturn(true);
        toolbar.setLogoVisible(false);
        toolbar.setTitle("行程严格保护");
    }

    void applyRuler(S2cInitCkiProtectSwitchRuler s2cBase) {
        authenStatus = s2cBase.getIsAuthen();
        protectedStatus = s2cBase.getIsProtected();
        protectedFlag = protectedStatus == 1;

        // The listener is detached while the loaded value is set, so the change is not treated as
        // a user toggle. Without this, when authenStatus is not 1 and protection is on,
        // onCheckedChanged would force the switch off right after loading.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(protectedFlag);
        switchButton.setOnCheckedChangeListener(this);
        showStatusTips(protectedFlag);

        // Read back from the switch instead of copied, so the baseline is the state shown.
        checkedState = switchButton.isChecked();
    }

    @Override
    protected boolean onBack() {
        // Example: protection loaded off (protectedFlag false) and the user turns it on, so
        // checkedState is true and the result carries isOpen=true. If the two match, no result is
        // set and the caller gets the default cancelled result code.
        if (checkedState != protectedFlag) {
            Intent intent = new Intent();
            intent.putExtra("isOpen", checkedState);
            setResult(RESULT_OK, intent);
        }
        return super.onBack();
    }

    /**
     * Becomes true on the first showStatusTips call and is never reset, so the authentication
     * dialog is skipped only before any status text has been shown.
     */
    boolean tipShown;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (authenStatus == 1) {
            checkedState = isChecked;
            showStatusTips(isChecked);
        } else {
            if (tipShown) {
                DialogUtils.showDialog(context, getString(R.string.tip), getString(R.string.trip_protect_auth_desc), context.getResources().getString(R.string.dialog_ok), null, null, null);
            }
            checkedState = false;
            switchButton.setChecked(checkedState);
            showStatusTips(checkedState);
        }
    }

    /**
     * Only the status text and the first tip differ between the two states; the second tip is the
     * same in both.
     */
    private void showStatusTips(boolean isOpen) {
        if (isOpen) {
            statusText.setText("当前为开启状态");
            tipText1.setText("1.他人持有您的身份证件时,也无法提取您的未来行程并替您值机");
            tipText2.setText("2.为进一步保障您的信息安全,请不要在非官方渠道注册时预留完整的身份信息");
        } else {
            statusText.setText("当前为关闭状态");
            tipText1.setText("1.如果经常由别人帮您办理值机，建议保持关闭状态");
            tipText2.setText("2.为进一步保障您的信息安全,请不要在非官方渠道注册时预留完整的身份信息");
        }
        tipShown = true;
    }

}
