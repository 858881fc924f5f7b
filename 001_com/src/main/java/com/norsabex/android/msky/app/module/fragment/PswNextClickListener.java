package com.norsabex.android.msky.app.module.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.AccountResponse;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.Tools;

import cn.hx.msky.mob.p1.c2s.param.C2sChangePwdGet;

/**
 * "Next" of the forced password change: an empty or ill-formed password is refused with a toast;
 * otherwise the new password is set for the number (1100054) and the answer goes to
 * handleModifyResult (which logs in again on success).
 */
class PswNextClickListener implements View.OnClickListener, OkRequestCallBack {
    private final ChangePswMandatoryFragment fragment;

    PswNextClickListener(ChangePswMandatoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String password = fragment.pswInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(fragment.getActivity(), "请输入新密码", Toast.LENGTH_LONG).show();
            return;
        }
        if (!Tools.isCheckPwd(password)) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.changePasswd_pwd_format_error),
                    Toast.LENGTH_LONG).show();
            return;
        }
        C2sChangePwdGet request = new C2sChangePwdGet();
        request.setMobile(fragment.phoneNum);
        request.setNewPassWord(password);
        OkHttpWrapper wrapper = new OkHttpWrapper(fragment.getActivity());
        wrapper.setCallBack(this);
        wrapper.request(AccountResponse.class, "1100054", true, request);
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof AccountResponse) {
            fragment.handleModifyResult((AccountResponse) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
