package com.norsabex.android.msky.activity.account;

import android.view.View;

import com.norsabex.android.msky.R;

/**
 * "更多" third-party icon: shows or hides the further sign-in icons (Alipay, Tencent Weibo).
 */
class ThirdIconListener implements View.OnClickListener {

    private final LoginActivity activity;

    ThirdIconListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View alipay = activity.findViewById(R.id.login_icon_alipay);
        View tencent = activity.findViewById(R.id.login_icon_tencent);
        int visibility = alipay.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        alipay.setVisibility(visibility);
        tencent.setVisibility(visibility);
    }
}
