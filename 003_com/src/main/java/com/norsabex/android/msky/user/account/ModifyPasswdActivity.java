/*
 * Lets a signed-in user change their password. Two input fields feed a submit button that is
 * enabled only while both fields are non-empty, and a single toggle shows or masks both fields.
 * The click handler validates the new password, then sends the old and new values in one request.
 * A successful reply opens a confirmation dialog whose OK button closes the page, while either
 * failure callback shows a toast and clears both fields. The forgot-password link opens the reset
 * screen for a result, and a result code of 1 from that screen also closes this page.
 */
package com.norsabex.android.msky.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sChangePwd;
import com.norsabex.android.msky.user.login.ForgetPswActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.UmeHttpCallback;
import com.norsabex.android.umehttp.entity.CommonResponse;

/**
 * 修改密码界面
 */
public class ModifyPasswdActivity extends AbstractActivity {
	private EditText oldPwdEdit;// 原密码
	private EditText newPwdEdit;// 新密码
	private Button changePwdButton;// 提交按钮
	private LinearLayout resetPwdLayout; // 重置密码
	private RelativeLayout pswVisibleLayout;// 密码显隐区域
	private ImageView pswVisibleIcon;//密码显隐图标
	/**
	 * Starts false to match the masked input type the fields start with; each toggle click flips
	 * it, so it must stay in step with the fields' input type and the icon.
	 */
	private boolean pswVisible = false;//密码是否可见
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemLog.debug("ChangePasswdActivity.onCreate", "ChangePasswdActivity.onCreate");
		setContentView(R.layout.setting_change_passwd);
		initViews();
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initViews() {
		CommonTitleBar toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		toolbar.setReturnOrRefreshClick(systemBack);
		toolbar.setReturn(true);
		toolbar.setLogoVisible(false);
		toolbar.setTitle(getResources().getString(R.string.changePasswd_title));
		changePwdButton = (Button) findViewById(R.id.change_pwd_button);
		resetPwdLayout = (LinearLayout) findViewById(R.id.reset_pwd_ll);
		changePwdButton.setOnClickListener(submitClickListener);
		resetPwdLayout.setOnClickListener(forgetPwdClickListener);
		oldPwdEdit = (EditText) findViewById(R.id.changePwd_oldPwd_edit);
		newPwdEdit = (EditText) findViewById(R.id.changePwd_newPwd_edit);
		// Each watcher checks its own new text plus the other field, so the button reflects both
		// fields whichever one was edited; clearing either field, including the setText(null)
		// calls after a failed request, disables it again.
		oldPwdEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)
						|| TextUtils.isEmpty(newPwdEdit.getText().toString())) {// 任一密码为空
					changePwdButton.setEnabled(false);
				} else {// 两个密码都不为空
					changePwdButton.setEnabled(true);
				}
			}
		});
		newPwdEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)
						|| TextUtils.isEmpty(oldPwdEdit.getText().toString())) {// 任一密码为空
					changePwdButton.setEnabled(false);
				} else {// 两个密码都不为空
					changePwdButton.setEnabled(true);
				}
			}
		});
		pswVisibleLayout = (RelativeLayout) findViewById(R.id.rl_psw_visible);
		pswVisibleIcon = (ImageView) findViewById(R.id.iv_psw);
		pswVisibleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//密码显隐开关
				if (pswVisible) {
					// Going from visible back to hidden restores the password variation; both
					// branches switch the two fields together because they share this one flag.
					pswVisible = false;
					pswVisibleIcon.setImageResource(R.drawable.psw_invisisble);
					oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}else {
					pswVisible = true;
					pswVisibleIcon.setImageResource(R.drawable.psw_visible);
					// TYPE_CLASS_TEXT on its own drops the password variation, so the typed
					// characters are shown as plain text.
					oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
					newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				}
			}
		});
	}

	/**
	 * Description:提交按钮点击事件
	 * 
	 */
	private View.OnClickListener submitClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String oldPwd = oldPwdEdit.getText().toString();
			String newPwd = newPwdEdit.getText().toString();
			// Whitespace-only input counts as empty here, so a button enabled by the watchers does
			// not by itself let a blank password through.
			if (oldPwd == null || oldPwd.trim().length() == 0) {
				UmeSystem
						.showToast(getString(R.string.changePasswd_pwd_not_null_error));
				return;
			} else if(newPwd == null || newPwd.trim().length() == 0) {
				UmeSystem
						.showToast(getString(R.string.changePasswd_pwd_not_null_error));
				return;
			} else {
				// Length is judged on trimmed text, but the untrimmed strings are what get sent: "
				// abc  " trims to 3 characters and is rejected, while " abc def " trims to 7 and
				// is submitted with its spaces.
				if (newPwd.trim().length() < 6) {
					UmeSystem.showToast("密码长度不小于6位");
					return;
				}else {
					C2sChangePwd c2s = new C2sChangePwd();
					c2s.setRorgpwd(oldPwd);
					c2s.setRnewpwd(newPwd);

					// The body carries both passwords in a C2sChangePwd; the callbacks are bound
					// to this activity, so the dialog, toasts and field resets all act on this
					// page.
					UmeHttp.requestFor(1).rname("changepwd").pid("100011").data(c2s)
							.request(new UmeHttpCallback<S2cParamInf>(ModifyPasswdActivity.this, true) {

								@Override
								public void onRequestSuccess(S2cParamInf responeObj,
										boolean isCache) {
									S2cParamInf response = responeObj;
									showSuccessDialog(
											response,
											isCache);
								}

								@Override
								public void onRequestError(int errType,
										String errMsg) {
									// Only a generic failure string is shown; errType and errMsg
									// are not read, and both fields are emptied so the user must
									// retype them.
									Toast.makeText(
											getApplicationContext(),
											R.string.changePasswd_fail,
											Toast.LENGTH_SHORT).show();
									oldPwdEdit.setText(null);
									newPwdEdit.setText(null);
								}

								@Override
								public void onError(
										Response<CommonResponse<S2cParamInf>> response) {
									// Same handling as onRequestError, for failures delivered as a
									// raw response.
									Toast.makeText(
											getApplicationContext(),
											R.string.changePasswd_fail,
											Toast.LENGTH_SHORT).show();
									oldPwdEdit.setText(null);
									newPwdEdit.setText(null);
								}

								public void showSuccessDialog(
										S2cParamInf response, boolean isCache) {
									// Neither the response nor the cache flag is read; any success
									// shows the same confirmation, and pressing OK finishes the
									// activity.
									DialogUtil.showMaterialDialog(
											ModifyPasswdActivity.this,
											null,
											getString(R.string.changePasswd_success),
											getString(R.string.dialog_ok),
											null,
											new MaterialDialog.SingleButtonCallback() {
												@Override
												public void onClick(
														MaterialDialog dialog,
														DialogAction which) {
													finish();
												}
											}, null);
								}
							});
				}
			}
		}
	};
	/**
	 * Description:忘记密码点击事件
	 * 
	 */
	private View.OnClickListener forgetPwdClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent in = new Intent(ModifyPasswdActivity.this,ForgetPswActivity.class);
			// Request code 0 is what onActivityResult matches to close this page once the reset
			// screen returns.
			startActivityForResult(in, 0);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 for request 0 closes the page; any other result, such as a cancelled
		// reset screen, leaves the user here.
		if (requestCode==0&&resultCode==1) {
			finish();
		}
	}
	@Override
	public String getPageId() {
		return "110002";
	}
}
