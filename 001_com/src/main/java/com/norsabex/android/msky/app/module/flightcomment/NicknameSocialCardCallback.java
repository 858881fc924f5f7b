package com.norsabex.android.msky.app.module.flightcomment;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.common.util.AppUtils;

import cn.hx.msky.mob.p1.s2c.data.S2cSocialCard;

/**
 * Answer of FlightCommentSetNickname's social card request (1100056): the card is kept and its head
 * picture shown, round in the head and plain as the background (as the classic nickname page does).
 */
class NicknameSocialCardCallback implements OkRequestCallBack {
    private final FlightCommentSetNickname activity;

    NicknameSocialCardCallback(FlightCommentSetNickname activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSocialCard) {
            activity.socialCard = (S2cSocialCard) data;
            AppUtils.loadHeadImage(activity, activity.socialCard.getHeadImageBig(), activity.headImage, true);
            AppUtils.loadHeadImage(activity, activity.socialCard.getHeadImageBig(), activity.headBgImage, false);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
