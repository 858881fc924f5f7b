/*
 * Sets up the password change screen. onCreate binds the title bar, the old and new password
 * inputs and the submit button, whose PasswdSubmitListener is built with this activity. The two
 * inputs and the handlers firstHandler and secondHandler are package-visible and are also built
 * with the activity, so the helper classes can reach them.
 */
package com.norsabex.android.msky.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.view.SystemTitle;
import com.braranor.android.lib.common.log.Logger;

/**
 * 修改密码
 *
 */
public class ModifyPasswdActivity extends AbstractActivity {
    private Button submitButton;
    EditText oldPasswordInput;
    EditText newPasswordInput;

    /**
     * Built with this activity so that it can read the package-visible inputs.
     */
    private View.OnClickListener submitClickListener = new PasswdSubmitListener(this);

    Handler firstHandler = new PasswdFirstHandler(this);
    Handler secondHandler = new PasswdSecondHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs entry under the tag ChangePasswdActivity.onCreate.
        Logger.debug("ChangePasswdActivity.onCreate", "ChangePasswdActivity.onCreate");
        setContentView(R.layout.activity_change_passwd);
        SystemTitle changePasswdTitleBar = (SystemTitle) findViewById(R.id.change_passwd_title_bar);
        changePasswdTitleBar.init();
        changePasswdTitleBar.setBackListener(systemBack);
        changePasswdTitleBar.showBackButton();

        changePasswdTitleBar.requestFocus();

        TextView titleText = (TextView) findViewById(R.id.tv_system_title);
        titleText.setText(R.string.passwd_title);
        submitButton = (Button) findViewById(R.id.change_passwd_btn_submit);
        submitButton.setOnClickListener(submitClickListener);

        // Both password inputs are looked up after the listener is attached; they are assigned
        // before any click can happen.
        oldPasswordInput = (EditText) findViewById(R.id.change_passwd_old_passwd);
        newPasswordInput = (EditText) findViewById(R.id.change_passwd_new_passwd);
    }
}
