package com.norsabex.android.msky.app.module.fragment;

import android.view.View;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cVerifictionCode;

import cn.hx.msky.mob.p1.c2s.param.C2sVerifictionCode;

/**
 * "Next" of the phone step: the area code, number and SMS code as shown are checked by the server
 * (1100061); RegistCodeCallback goes on to the password step.
 */
class RegistNextClickListener implements View.OnClickListener {
    private final InputPhoneNumFragment fragment;

    RegistNextClickListener(InputPhoneNumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        C2sVerifictionCode param = new C2sVerifictionCode();
        param.setAreaCode(fragment.areaCodeView.getText().toString());
        param.setMobile(fragment.phoneNumberEdit.getText().toString());
        param.setValideCode(fragment.verificationCodeEdit.getText().toString());
        OkHttpWrapper wrapper = new OkHttpWrapper(fragment.getActivity());
        wrapper.setCallBack(new RegistCodeCallback(fragment));
        wrapper.request(S2cVerifictionCode.class, "1100061", true, param);
    }
}
