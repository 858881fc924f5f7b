package com.norsabex.android.msky.app.module.fragment;

import android.view.View;

import com.braranor.android.lib.common.network.OkHttpWrapper;

import cn.hx.msky.mob.p1.c2s.param.C2sUserRegist;
import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;

/**
 * "Register": the password typed, the invite code and the number and area code of the phone step
 * are sent (1100062); one request at a time.
 */
class RegistConfirmClickListener implements View.OnClickListener {
    private final InputPswFragment fragment;

    RegistConfirmClickListener(InputPswFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.pending) {
            return;
        }
        C2sUserRegist param = new C2sUserRegist();
        param.setPassword(fragment.pswEdit.getText().toString());
        param.setInviteCode(fragment.inviteCodeEdit.getText().toString());
        param.setMobile(fragment.phoneNumber);
        param.setAreaCode(fragment.areaCode);
        fragment.pending = true;
        OkHttpWrapper wrapper = new OkHttpWrapper(fragment.getActivity());
        wrapper.setCallBack(new RegistCallback(fragment));
        wrapper.request(S2cUserRegist.class, "1100062", true, param);
    }
}
