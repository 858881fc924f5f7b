/*
 * Password-change screen: it binds the old and new password fields, the change button, the reset
 * link and the visibility toggle. Each control gets its own listener or watcher object, built with
 * this activity. The activity closes itself when an activity started with request code 0 returns
 * result code 1.
 */
package com.norsabex.android.msky.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;

public class ModifyPasswdActivity extends AbstractActivity {
    Button changeButton;
    EditText oldPwdEdit;
    EditText newPwdEdit;
    ImageView pwdVisibleIcon;
    /**
     * Starts false. It is package-visible together with pwdVisibleIcon and the two edit fields, so
     * the helper objects built with this activity can reach them.
     */
    boolean pwdVisible = false;
    /**
     * Both listeners are created during construction, before onCreate, and are attached in
     * initViews once the views exist.
     */
    private View.OnClickListener changeClickListener = new ChangePasswdClickListener(this);
    private View.OnClickListener resetClickListener = new ResetPwdClickListener(this);
    private LinearLayout resetPwdLayout;
    private RelativeLayout pwdVisibleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("ChangePasswdActivity.onCreate", "ChangePasswdActivity.onCreate");
        setContentView(R.layout.setting_change_passwd);
        initViews();
    }

    private void initViews() {
        // The title bar is a local variable, not a field, because nothing else in this class needs
        // it after setup.
        CommonTitleBar titleBar = findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.changePasswd_title));
        changeButton = findViewById(R.id.change_pwd_button);
        resetPwdLayout = findViewById(R.id.reset_pwd_ll);
        changeButton.setOnClickListener(changeClickListener);
        resetPwdLayout.setOnClickListener(resetClickListener);
        oldPwdEdit = findViewById(R.id.changePwd_oldPwd_edit);
        newPwdEdit = findViewById(R.id.changePwd_newPwd_edit);
        oldPwdEdit.addTextChangedListener(new OldPwdTextWatcher(this));
        newPwdEdit.addTextChangedListener(new NewPwdTextWatcher(this));
        pwdVisibleLayout = findViewById(R.id.rl_psw_visible);
        pwdVisibleIcon = findViewById(R.id.iv_psw);
        pwdVisibleLayout.setOnClickListener(new PwdVisibleClickListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair of request code 0 and result code 1 closes this screen; every other result
        // is ignored.
        if (requestCode == 0) {
            if (resultCode == 1) {
                finish();
            }
        }
    }
}
