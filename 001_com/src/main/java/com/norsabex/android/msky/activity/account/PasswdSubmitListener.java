package com.norsabex.android.msky.activity.account;

import android.view.View;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.user.account.c2s.C2sChangePwd;

/**
 * The submit button of the password change: both passwords must be given and the new one have at
 * least six characters (after trimming); then they are sent (changepwd, 100011) and
 * PasswdFirstHandler gets the answer.
 */
class PasswdSubmitListener implements View.OnClickListener {
	private final ModifyPasswdActivity activity;

	PasswdSubmitListener(ModifyPasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String oldPwd = activity.oldPasswordInput.getText().toString();
		String newPwd = activity.newPasswordInput.getText().toString();
		if (oldPwd.trim().length() == 0 || newPwd.trim().length() == 0) {
			Toast.makeText(activity, R.string.changePasswd_pwd_not_null_error, Toast.LENGTH_SHORT).show();
			return;
		}
		if (newPwd.trim().length() < 6) {
			Toast.makeText(activity, "密码长度不小于6位", Toast.LENGTH_SHORT).show();
			return;
		}
		C2sChangePwd param = new C2sChangePwd();
		param.setRorgpwd(oldPwd);
		param.setRnewpwd(newPwd);
		activity.doBusiness(new BusinessRequest("changepwd", "100011", param, 1),
				new BusinessCallback(11, activity.getString(R.string.changePasswd_fail),
						S2cEmptyResponse.class.getName(), activity.firstHandler));
	}
}
