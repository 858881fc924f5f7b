/*
 * Changes a temporary account's user name and password in two steps. The update button checks, in
 * order, a non-blank name, CommonUtil.isUserName, a non-blank password and a length of at least 6;
 * the first failure shows a toast and stops. When all checks pass, a confirm dialog with a second
 * password field appears. Its sure button compares that field with the password input and sends
 * the update request, whose reply goes to responseHandler; a mismatch clears the password input.
 * The activity is the click listener for the update button and for both dialog buttons.
 */
package com.norsabex.android.msky.activity.account;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sTmpuserupdate;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.umeutils.ToastUtil;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.BusinessCallback;

/**
 * <p/>
 * 修改登录信息
 *
 */
public class ModifyAccountActivity extends AbstractActivity implements View.OnClickListener {
    private EditText usernameInput; // 用户名输入框
    EditText passwordInput; // 新密码输入框
    /**
     * Assigned from the dialog's view each time the dialog is built, so it is null until the first
     * valid update click.
     */
    private EditText confirmPasswordInput; // 确认密码输入框
    /**
     * Rebuilt on each valid update click; the sure and cancel cases use it, so they can only be
     * reached after that click.
     */
    private AlertDialog confirmDialog;
    // 管理输入法键盘
    private InputMethodManager inputMethodManager;

    /**
     * Target for the reply to the update request sent from the sure button.
     */
    private Handler responseHandler = new AccountUpdateHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_modify);
        SystemTitle titleBar = (SystemTitle) this.findViewById(R.id.view_title_bar);
        titleBar.init();
        titleBar.setBackListener(systemBack);
        titleBar.showBackButton();

        titleBar.requestFocus();

        TextView titleText = (TextView) titleBar.findViewById(R.id.tv_system_title);
        titleText.setText("修改登陆信息");

        TextView nickName = (TextView) findViewById(R.id.tv_nick_name);
        nickName.setText(UserSession.userInfo.getPnickname());
        TextView tipText = (TextView) findViewById(R.id.tv_password_tip);
        tipText.setTextColor(Color.RED);
        usernameInput = (EditText) findViewById(R.id.et_username);
        passwordInput = (EditText) findViewById(R.id.et_password);
        Button update = (Button) findViewById(R.id.bt_update);
        update.setOnClickListener(this);
        // Cached here for hiding the keyboard when the change is confirmed.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 修改账号密码
            case R.id.bt_update:
                boolean iscontinue = true;
                String userName = usernameInput.getText().toString();
                String newPassword = passwordInput.getText().toString();
                // Trimming makes a name made only of whitespace count as empty.
                if (userName == null || userName.trim().length() == 0) {
                    iscontinue = false;
                    ToastUtil.show(getResources().getString(R.string.error_username_null));
                } else {
                    if (!CommonUtil.isUserName(userName)) {
                        iscontinue = false;
                        ToastUtil.show(getResources().getString(R.string.error_username_type));
                    } else {
                        if (newPassword == null || newPassword.trim().length() == 0) {
                            iscontinue = false;
                            ToastUtil.show(getResources().getString(R.string.error_password_null));
                        } else {
                            // Length is checked on the untrimmed password, so "  abcd" (six
                            // characters) passes.
                            if (newPassword.length() < 6) {
                                iscontinue = false;
                                ToastUtil.show(getResources().getString(R.string.error_password_length));
                            }
                        }

                    }
                }
                if (iscontinue) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // The dialog buttons share this activity as listener, so their clicks arrive
                    // in the same onClick switch.
                    View textView = View.inflate(this, R.layout.layout_move_passenger_alert, null);
                    builder.setView(textView);
                    confirmDialog = builder.create();
                    textView.findViewById(R.id.bt_sure).setOnClickListener(this);
                    textView.findViewById(R.id.bt_cancel).setOnClickListener(this);
                    confirmPasswordInput = (EditText) textView.findViewById(R.id.et_password_confirm);
                    confirmDialog.show();
                }
                break;
            // 确认修改
            case R.id.bt_sure:
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                confirmDialog.dismiss();
                String firstPwd = confirmPasswordInput.getText().toString();
                String secondPwd = passwordInput.getText().toString();
                String newUserName = usernameInput.getText().toString();
                // The confirmation field is compared exactly, with no trimming, against the
                // current password input.
                if (firstPwd.equals(secondPwd)) {
                    C2sTmpuserupdate userUpdate = new C2sTmpuserupdate();
                    userUpdate.setUserName(newUserName);
                    userUpdate.setPassWord(secondPwd);
                    // Sends the untrimmed user name and password.
                    doBusiness(new BusinessRequest("tempmodifyinfo", "300144", userUpdate, 3), new BusinessCallback(254,
                            getString(R.string.progressdialog_updateinfo), "com.norsabex.android.msky.app.entity.s2c.data.S2cTempUserUpdate", responseHandler));
                } else {
                    Toast.makeText(ModifyAccountActivity.this, "您两次输入的密码不一致，请重新填写", Toast.LENGTH_SHORT).show();
                    // Only the password input is cleared; the user name stays, and the
                    // confirmation field goes away with the dismissed dialog.
                    passwordInput.setText(null);
                }
                break;
            // 取消
            case R.id.bt_cancel:
                confirmDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
