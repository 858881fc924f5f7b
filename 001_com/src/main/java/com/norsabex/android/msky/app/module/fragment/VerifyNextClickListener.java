package com.norsabex.android.msky.app.module.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sPwdGet;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.AccountResponse;
import com.norsabex.android.msky.app.R;

/**
 * Weak password, "下一步": the code is checked (1100053); on status 1 the forced password change
 * (ChangePswMandatoryFragment) replaces this step, for the same number; otherwise
 * the server's text shows.
 */
class VerifyNextClickListener implements View.OnClickListener, OkRequestCallBack {
    private final VerifyCodeFragment fragment;

    VerifyNextClickListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        C2sPwdGet check = new C2sPwdGet();
        check.setMobile(fragment.phoneView.getText().toString());
        check.setMobileValidateCode(fragment.verificationCodeEdit.getText().toString());
        OkHttpWrapper wrapper = new OkHttpWrapper(fragment.context);
        wrapper.setCallBack(this);
        wrapper.request(AccountResponse.class, "1100053", true, check);
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof AccountResponse)) {
            return;
        }
        AccountResponse response = (AccountResponse) data;
        if (response.getStatus() == 1) {
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            ChangePswMandatoryFragment changePswFragment = new ChangePswMandatoryFragment();
            Bundle bundle = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
            bundle.putString("phoneNum", fragment.phoneNum);
            changePswFragment.setArguments(bundle);
            transaction.replace(R.id.ll_content, changePswFragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else {
            Toast.makeText(fragment.context.getApplicationContext(), response.getDescription(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
