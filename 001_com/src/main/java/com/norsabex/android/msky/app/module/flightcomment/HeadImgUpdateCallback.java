package com.norsabex.android.msky.app.module.flightcomment;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.app.common.util.AppUtils;

import cn.hx.msky.mob.p1.s2c.data.S2cStatus;

/** Answer of the head picture change (1100057): the cropped picture is shown and the user told (as the classic nickname page). */
class HeadImgUpdateCallback implements OkRequestCallBack {
    private final FlightCommentSetNickname activity;

    HeadImgUpdateCallback(FlightCommentSetNickname activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        SysProgress.closeProgress();
        if (data instanceof S2cStatus) {
            if (activity.avatarBitmap != null) {
                activity.headImage.setImageBitmap(activity.avatarBitmap);
            }
            AppUtils.showToast(activity, "头像已更新");
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        SysProgress.closeProgress();
    }
}
