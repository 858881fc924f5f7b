package com.norsabex.android.msky.app.module.fragment;

import android.view.View;

import com.braranor.android.lib.common.c2s.C2sGetMobileValidateCode;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;

/**
 * "Get code": a blank number only asks for one; otherwise the SMS code is requested (200230) for
 * the area code and number shown.
 */
class RegistSendCodeClickListener implements View.OnClickListener {
    private final InputPhoneNumFragment fragment;

    RegistSendCodeClickListener(InputPhoneNumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String mobile = fragment.phoneNumberEdit.getText().toString();
        if (mobile.trim().length() == 0) {
            AppUtils.showToast(fragment.hostContext, fragment.hostContext.getString(R.string.attention_user_info_hint));
            return;
        }
        C2sGetMobileValidateCode param = new C2sGetMobileValidateCode();
        param.setAreaCode(fragment.areaCodeView.getText().toString());
        param.setRmob(mobile);
        OkHttpWrapper wrapper = new OkHttpWrapper(fragment.getActivity());
        wrapper.setCallBack(new RegistSendCodeCallback(fragment));
        wrapper.request(S2cGetMobileValidateCode.class, "200230", true, param);
    }
}
