package com.norsabex.android.msky.app.module.account;

import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.c2s.C2sChangePwd;

/**
 * The change button of ModifyPasswdActivity: checks both passwords (not blank, new one at least
 * six characters after trimming) and sends them (changepwd, 100011). Success shows a dialog whose
 * OK closes the screen; failure shows a toast and clears both fields.
 */
class ChangePwdClickListener implements View.OnClickListener {
    private final ModifyPasswdActivity activity;

    ChangePwdClickListener(ModifyPasswdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String oldPwd = activity.oldPwdEt.getText().toString();
        String newPwd = activity.newPwdEt.getText().toString();
        if (oldPwd.trim().length() == 0 || newPwd.trim().length() == 0) {
            ToastUtil.showToast(activity, activity.getString(R.string.changePasswd_pwd_not_null_error));
            return;
        }
        if (newPwd.trim().length() < 6) {
            ToastUtil.showToast(activity, "密码长度不小于6位");
            return;
        }
        C2sChangePwd c2s = new C2sChangePwd();
        c2s.setRorgpwd(oldPwd);
        c2s.setRnewpwd(newPwd);
        OkHttpWrapper http = new OkHttpWrapper(activity);
        http.setCallBack(new OkRequestCallBack() {
            @Override
            public void onSuccess(Object data, String url, String... body) {
                DialogUtil.showMaterialDialog(activity, null, activity.getString(R.string.changePasswd_success),
                        activity.getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                activity.finish();
                            }
                        }, null);
            }

            @Override
            public void onError(String url, Exception e, String... body) {
                Toast.makeText(activity.getApplicationContext(), R.string.changePasswd_fail, Toast.LENGTH_SHORT).show();
                activity.oldPwdEt.setText(null);
                activity.newPwdEt.setText(null);
            }
        });
        http.requestWithRname(S2cEmptyResponse.class, "100011", true, c2s, 1, "changepwd");
    }
}
