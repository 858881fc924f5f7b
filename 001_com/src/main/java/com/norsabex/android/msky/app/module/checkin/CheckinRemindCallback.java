package com.norsabex.android.msky.app.module.checkin;

import android.text.Html;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetCheckinRemind;

/**
 * Answer of NotCheckinRightNow's notice request: shows when check-in opens and closes, the
 * boarding pass note and the cancel deadline, with the bracketed parts highlighted. Errors are
 * shown by OkHttpWrapper.
 */
class CheckinRemindCallback implements OkRequestCallBack {
    private final NotCheckinRightNow activity;

    CheckinRemindCallback(NotCheckinRightNow activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cGetCheckinRemind)) {
            return;
        }
        S2cGetCheckinRemind remind = (S2cGetCheckinRemind) data;
        activity.noticeText1.setText(Html.fromHtml(activity.formatHighlight(remind.getCheckinBegin())));
        activity.noticeText2.setText(Html.fromHtml(activity.formatHighlight(remind.getCheckinEnd())));
        activity.tipsText.setText(Html.fromHtml(activity.formatHighlight(remind.getBoardingpassMemo())));
        activity.cancelMsgText.setText(Html.fromHtml(activity.formatHighlight(remind.getCancelCheckinEnd())));
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
