/*
 * Changes the user's password. onCreate sets up the title, a show/hide toggle with the field
 * hidden at start, a text watcher and the submit listener, and keeps the "mobile" extra for later
 * use. The helper objects are built with this activity, and submitListener's requests report to
 * resultHandler. hideKeyboard needs pswInput, so it works only after onCreate has run.
 */
package com.norsabex.android.msky.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.view.SystemTitle;
import com.braranor.android.lib.common.view.TogglePswSwitch;

public class ResetPswActivity extends AbstractActivity{
    /**
     * Stays null when the starting Intent has no "mobile" extra.
     */
    String mobile;  // 手机号
    
    EditText pswInput;              // 新密码
    private TogglePswSwitch pswToggle;  // 是否显示密码的开关
    Button submitButton;            // 重置按钮
    
    /**
     * Defaults to false, which matches the toggle being set to off in onCreate.
     */
    boolean pswVisible; // 是否显示密码
    
    /**
     * 监听器：重置密码
     */
    private View.OnClickListener submitListener = new ResetPswClickListener(this);
    
    Handler resultHandler = new ResetPswHandler(this);

    /**
     * 隐藏软键盘
     */
    static void hideKeyboard(ResetPswActivity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.pswInput.getWindowToken(), 0);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_account_reset);
        
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.reset_psw_title);
        systemTitle.showBackButton();
        systemTitle.setBackListener(systemBack);
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("修改密码");
        
        pswInput = (EditText) findViewById(R.id.reset_psw_input);
        // 打开密码
        pswToggle = (TogglePswSwitch) findViewById(R.id.reset_psw_toggle);
        // Starts in the "hidden" state.
        pswToggle.setSwithchState(false);
        pswToggle.setOnToggleListener(new PswToggleListener(this));
        // 提交
        submitButton = (Button) findViewById(R.id.reset_psw_submit);
        submitButton.setOnClickListener(submitListener);
        
        // Checks the extras before reading the key, so a missing Bundle leaves mobile null instead
        // of throwing.
        if (getIntent().getExtras() != null 
               && getIntent().getExtras().containsKey("mobile")) {
            mobile = getIntent().getStringExtra("mobile");
        }
        // The watcher is added last, after every field it might use has been set.
        pswInput.addTextChangedListener(new PswTextWatcher(this));
    }
}
