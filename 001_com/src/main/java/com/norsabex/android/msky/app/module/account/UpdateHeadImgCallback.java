package com.norsabex.android.msky.app.module.account;

import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.SysProgress;

import cn.hx.msky.mob.p1.s2c.data.S2cStatus;

/** Answer of the new head photo (1100057): once the server has it the cropped photo is shown and the user told. */
class UpdateHeadImgCallback implements OkRequestCallBack {
    private final AccountSocialCardActivity activity;

    UpdateHeadImgCallback(AccountSocialCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        SysProgress.closeProgress();
        if (data instanceof S2cStatus) {
            if (activity.bitmap != null) {
                activity.headView.setImageBitmap(activity.bitmap);
            }
            Toast.makeText(activity, "头像已更新", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        SysProgress.closeProgress();
    }
}
