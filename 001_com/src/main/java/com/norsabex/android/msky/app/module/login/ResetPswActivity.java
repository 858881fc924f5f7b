/*
 * Shows one new-password field with a visibility switch and a confirm button, and keeps the mobile
 * and areaCode extras it was started with. ResetPswSwitchListener, ResetPswTextWatcher and
 * ResetPswConfirmClickListener handle the switch, the typing and the confirm click. Each gets this
 * activity and can use its package-visible fields and hideKeyboard.
 */
package com.norsabex.android.msky.app.module.login;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.TogglePswSwitch;
import com.braranor.android.lib.common.base.AbstractActivity;

public class ResetPswActivity extends AbstractActivity {

    boolean pswVisible;
    String mobile, areaCode;
    EditText newPswEdit;
    Button confirmButton;
    private TogglePswSwitch pswSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_psw_layout);
        initTitleBar();
        newPswEdit = (EditText)findViewById(R.id.new_psw_et);
        pswSwitch = (TogglePswSwitch)findViewById(R.id.psw_switch_toggle);
        // The switch is set off before its listener is attached, so this initial state reaches no
        // listener.
        pswSwitch.setSwithchState(false);
        pswSwitch.setOnSwitchStateChangeListener(new ResetPswSwitchListener(this));
        confirmButton = (Button)findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(confirmClickListener);
        // Each extra is read only when present, so a missing one leaves mobile or areaCode null.
        if(this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey("mobile")){
            mobile = getIntent().getStringExtra("mobile");
        }
        if(this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey("areaCode")){
            areaCode = getIntent().getStringExtra("areaCode");
        }
        newPswEdit.addTextChangedListener(new ResetPswTextWatcher(this));
    }

    private void initTitleBar() {
        CommonTitleBar  titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("修改密码");        
    }
    
    private View.OnClickListener confirmClickListener = new ResetPswConfirmClickListener(this);
    
    final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Needs newPswEdit, which onCreate sets, for the window token whose keyboard is hidden.
        inputManager.hideSoftInputFromWindow(newPswEdit.getWindowToken(), 0);
    }
}
