package com.norsabex.android.msky.app.module.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cVerifictionCode;
import com.norsabex.android.msky.app.R;

/**
 * Answer of the SMS code check (1100061): status 0 replaces the phone step by the password step
 * (number, area code and the server's label as "desc"), kept on the back stack; otherwise the
 * server's description is shown.
 */
class RegistCodeCallback implements OkRequestCallBack {
    private final InputPhoneNumFragment fragment;

    RegistCodeCallback(InputPhoneNumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cVerifictionCode) || fragment.getActivity() == null) {
            return;
        }
        S2cVerifictionCode result = (S2cVerifictionCode) data;
        if (result.getStatus() == 0) {
            InputPswFragment pswFragment = new InputPswFragment();
            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", fragment.phoneNumberEdit.getText().toString());
            bundle.putString("desc", result.getLable());
            bundle.putString("areaCode", fragment.areaCodeView.getText().toString());
            pswFragment.setArguments(bundle);
            FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.ll_content, pswFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } else {
            Toast.makeText(fragment.getActivity().getApplicationContext(), result.getDescription(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
