package com.norsabex.android.msky.activity.account;

import android.view.View;
import android.widget.Toast;

/**
 * Tencent Weibo icon: its sign-in page is not part of this program, so the user is told it cannot be used.
 */
class TencentIconListener implements View.OnClickListener {

    private final LoginActivity activity;

    TencentIconListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "腾讯微博登录暂不可用", Toast.LENGTH_SHORT).show();
    }
}
