package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cGetUserInviteCodeRuler;

/** Answer to the invite code request (1100036): the code, its description and rules are shown. */
class InviteHandler extends Handler {
    private final InviteActivity activity;

    InviteHandler(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof S2cGetUserInviteCodeRuler) {
            S2cGetUserInviteCodeRuler ruler = (S2cGetUserInviteCodeRuler) msg.obj;
            activity.inviteRuler = ruler;
            activity.shareInfo = ruler.getShareInfo();
            InviteActivity.showInviteRuler(activity, ruler);
        }
    }
}
