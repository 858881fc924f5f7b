package com.norsabex.android.msky.app.module.boarding;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cFfpBean;

/**
 * Shows the card types that FfpListCallback hands over (msg.obj, an S2cFfpBean array) in
 * CheckinfoFrequentFlyerCardListActivity's list; a message without cards leaves the list as it is.
 */
class CardListHandler extends Handler {
    private final CheckinfoFrequentFlyerCardListActivity activity;

    CardListHandler(CheckinfoFrequentFlyerCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof S2cFfpBean[]) {
            activity.cards = (S2cFfpBean[]) msg.obj;
            activity.adapter.setFfpList(activity.cards);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
