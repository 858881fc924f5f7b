package com.norsabex.android.msky.activity.community;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;

/** Answer to the nickname update (300342): handed to CommunityInfoActivity.onNicknameUpdated. */
class ResultHandler extends Handler
{
    private final CommunityInfoActivity activity;

    ResultHandler(CommunityInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.obj instanceof S2cUpdateUserInfoItem)
        {
            activity.isSubmitting = false;
            CommunityInfoActivity.onNicknameUpdated(activity, (S2cUpdateUserInfoItem) msg.obj);
        }
    }
}
