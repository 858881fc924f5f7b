/*
 * Shows the change-password form and connects its views to listeners. initView sets up the title
 * bar and finds the button, the reset row and both password fields by id. It then attaches the
 * click listeners held in fields and one text watcher to each password field. onActivityResult
 * closes the page when one particular result comes back.
 */
package com.norsabex.android.msky.app.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.log.LogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * 修改密码页面
 */

public class ModifyPasswdActivity extends AbstractActivity{
	EditText oldPwdEt;

	EditText newPwdEt;

	Button changePwdButton;
	private LinearLayout resetPwdLl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.log("ChangePasswdActivity.onCreate",
				"ChangePasswdActivity.onCreate");
		setContentView(R.layout.setting_change_passwd);
		initView();
	}

	private void initView() {
		CommonTitleBar commonTitleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
		commonTitleBar.setReturnOrRefreshClick(systemBack);
		commonTitleBar.setReturn(true);
		commonTitleBar.setLogoVisible(false);
		commonTitleBar.setTitle(this.getResources().getString(R.string.changePasswd_title));
		changePwdButton = ((Button) findViewById(R.id.change_pwd_button));
		resetPwdLl=(LinearLayout)findViewById(R.id.reset_pwd_ll);
		// The listener fields are initialised when the activity object is constructed, before
		// onCreate runs, so they are non-null here even though they are declared lower in the
		// class.
		changePwdButton.setOnClickListener(changePwdListener);
		resetPwdLl.setOnClickListener(resetPwdListener);
		oldPwdEt = ((EditText) findViewById(R.id.changePwd_oldPwd_edit));
		newPwdEt = ((EditText) findViewById(R.id.changePwd_newPwd_edit));
		oldPwdEt.addTextChangedListener(new OldPwdTextWatcher(ModifyPasswdActivity.this));
		newPwdEt.addTextChangedListener(new NewPwdTextWatcher(ModifyPasswdActivity.this));
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Only request code 0 together with result code 1, the value of RESULT_FIRST_USER,
		// finishes this page; any other result leaves it open.
		if (reqCode == 0 && resultCode == 1) {
			finish();
		}
	}

	private View.OnClickListener changePwdListener = new ChangePwdClickListener(this);

	private View.OnClickListener resetPwdListener = new ResetPwdClickListener(this);

}
