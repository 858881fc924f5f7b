package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cUmeShareRewardRuler;

/** Answer to the share reward rules (1100038): the rules are shown. */
class ShareHandler extends Handler {
    private final ShareActivity activity;

    ShareHandler(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof S2cUmeShareRewardRuler) {
            activity.rewardView.setText(((S2cUmeShareRewardRuler) msg.obj).getShareRules());
        }
    }
}
