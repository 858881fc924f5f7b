/*
 * Shows and changes the strict trip-protection switch. onCreate builds the views and queries the
 * server with code "1103001". applyRuler takes the authentication and protection flags from the
 * reply and sets the switch without running the listener. An authenticated user may toggle freely;
 * otherwise any toggle is forced back off, with an explanatory dialog. Nothing is sent from here:
 * onBack returns the chosen state as "isOpen" only when it differs from the server's.
 */
package com.norsabex.android.msky.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.s2c.data.S2cInitCkiProtectSwitchRuler;

/**
 * 行程保护
 *
 */
public class ProtectTravelSettingActivity extends AbstractActivity implements CompoundButton.OnCheckedChangeListener {

    private SwitchButton protectSwitch;
    /**
     * Only 1 allows toggling; before the server reply it is 0, so early toggles are reset to off.
     */
    private int authenStatus;//认证状态
    private int protectedStatus;//行程保护的开启状态
    private TextView statusText;//保护中的状态描述文字
    private TextView tip1Text;//保护中的状态描述文字
    private TextView tip2Text;//保护中的状态描述文字
    /**
     * isProtected holds the server state and protectOn the user's choice; onBack compares the two.
     */
    private boolean isProtected;
    private boolean protectOn;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protect_travel_setting_layout);
        initViews();
        requestProtectSwitch();
    }
    
    //查询是否开启行程保护
    private void requestProtectSwitch() {
        ProtectRulerCallback callback = new ProtectRulerCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cInitCkiProtectSwitchRuler.class, "1103001", true, null);
    }

    private void initViews() {
        context = this;

        //主要为设置titlebar
        initTitleBar();
        protectSwitch = (SwitchButton) findViewById(R.id.checkbox);
        protectSwitch.setOnCheckedChangeListener(this);
        statusText     = (TextView) findViewById(R.id.tv_status);
        tip1Text       = (TextView) findViewById(R.id.tv_1);
        tip2Text       = (TextView) findViewById(R.id.tv_2);
    }

    private void initTitleBar() {
        final CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("行程严格保护");
    }
    
    //界面状态初始化之后才弹出认证提示
    boolean tipShown;

    void applyRuler(S2cInitCkiProtectSwitchRuler result) {
        authenStatus      = result.getIsAuthen();
        protectedStatus   = result.getIsProtected();
        isProtected       = protectedStatus == 1 ? true : false;
        // Removing the listener keeps the server value from running onCheckedChanged, which would
        // otherwise force the switch off for an unauthenticated user.
        protectSwitch.setOnCheckedChangeListener(null);
        protectSwitch.setChecked(isProtected);
        protectSwitch.setOnCheckedChangeListener(this);
        updateTips(isProtected);
        // protectOn starts equal to the server state, so backing out without a change returns no
        // result.
        protectOn = protectSwitch.isChecked();
    }
    
    @Override
    protected boolean onBack() {
    	// Example: the server state is 0 and an authenticated user turns the switch on, so
    	// protectOn is true, it differs from isProtected, and RESULT_OK carries isOpen true.
    	if (protectOn == isProtected) {
    		return super.onBack();
    	}
    	Intent intent = new Intent();
    	intent.putExtra("isOpen", protectOn);
    	setResult(Activity.RESULT_OK, intent);
    	return super.onBack();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (authenStatus == 1) {//已认证
            protectOn = isChecked;
            updateTips(isChecked);
        } else {//未认证
            
            if(tipShown){
            DialogUtil2.showDialog(context, getString(R.string.tip), getString(R.string.trip_protect_auth_desc),  //提示
                    context.getResources().getString(R.string.dialog_ok), null, null, null);
            }
            protectOn = false;
            protectSwitch.setChecked(protectOn);
            updateTips(protectOn);
        }
    }
    
    private void updateTips(boolean open){
        if(open){
            statusText.setText("当前为开启状态");
            tip1Text.setText("1.他人持有您的身份证件时,也无法提取您的未来行程并替您值机");
            tip2Text.setText("2.为进一步保障您的信息安全,请不要在非官方渠道注册时预留完整的身份信息");
            
            
        }else{
            statusText.setText("当前为关闭状态");
            tip1Text.setText("1.如果经常由别人帮您办理值机，建议保持关闭状态");
            tip2Text.setText("2.为进一步保障您的信息安全,请不要在非官方渠道注册时预留完整的身份信息");
        }
        tipShown = true;
    }
}
